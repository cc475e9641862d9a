package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_HrUserInfoManage;

import java.util.ArrayList;

/**
 * Rows of the users an HR referee manages, with call and SMS buttons. Each row is an
 * Item_HrUserInfoManage. The list is the caller's own: it refills it and calls
 * notifyDataSetChanged.
 */
public class AdapterHrUserInfoManage extends BaseAdapter {
	private Context mContext;
	private ArrayList<WorkerInfo> mData;

	public AdapterHrUserInfoManage(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<WorkerInfo> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_HrUserInfoManage, so a recycled view is always that type.
		Item_HrUserInfoManage item = (Item_HrUserInfoManage) convertView;
		if (item == null) {
			item = new Item_HrUserInfoManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

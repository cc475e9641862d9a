package dino.JianZhi.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.JobInfo;

import java.util.ArrayList;

/**
 * Rows of a company's job management list, each an Item_jobManage. The list is the caller's own:
 * it refills it and calls notifyDataSetChanged.
 */
public class AdapterJobManage extends BaseAdapter {
	private Context mContext;
	private ArrayList<JobInfo> mData;

	public AdapterJobManage(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<JobInfo> data) {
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
		// getView only ever returns Item_jobManage, so a recycled view is always that type.
		Item_jobManage item = (Item_jobManage) convertView;
		if (item == null) {
			item = new Item_jobManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

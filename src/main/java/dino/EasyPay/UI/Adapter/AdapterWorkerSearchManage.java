package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workerSearchManage;

import java.util.ArrayList;

/**
 * Worker rows of a company's worker search results. Each row is an Item_workerSearchManage. The
 * list is the caller's own: it refills it and calls notifyDataSetChanged.
 */
public class AdapterWorkerSearchManage extends BaseAdapter {
	private Context mContext;
	private ArrayList<WorkerInfo> mData;

	public AdapterWorkerSearchManage(Context context) {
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
		// getView only ever returns Item_workerSearchManage, so a recycled view is always that type.
		Item_workerSearchManage item = (Item_workerSearchManage) convertView;
		if (item == null) {
			item = new Item_workerSearchManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

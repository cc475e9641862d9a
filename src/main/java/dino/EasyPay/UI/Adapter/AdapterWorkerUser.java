package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workeruser;

import java.util.ArrayList;

/**
 * Matched worker rows on the company home and match tabs. Each row is an Item_workeruser. The list
 * is the caller's own: it refills it and calls notifyDataSetChanged.
 */
public class AdapterWorkerUser extends BaseAdapter {
	private Context mContext;
	private ArrayList<WorkerInfo> mData;

	public AdapterWorkerUser(Context context) {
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
		// getView only ever returns Item_workeruser, so a recycled view is always that type.
		Item_workeruser item = (Item_workeruser) convertView;
		if (item == null) {
			item = new Item_workeruser(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_userjob;

import java.util.ArrayList;

/**
 * Job rows of the student's job lists (search results, applied, finished, waiting for appraisal).
 * Each row is an Item_userjob. The list is the caller's own: it refills it and calls
 * notifyDataSetChanged.
 */
public class AdapterUserJob extends BaseAdapter {
	private Context mContext;
	private ArrayList<JobInfo> mData;

	public AdapterUserJob(Context context) {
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
		// getView only ever returns Item_userjob, so a recycled view is always that type.
		Item_userjob item = (Item_userjob) convertView;
		if (item == null) {
			item = new Item_userjob(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_SystemMessage;

import java.util.ArrayList;

/**
 * System message rows; a message travels in a JobInfo (publishTime, newsTitle, newsContent). Each
 * row is an Item_SystemMessage. The list is the caller's own: it refills it and calls
 * notifyDataSetChanged.
 */
public class AdapterMessageList extends BaseAdapter {
	private Context mContext;
	private ArrayList<JobInfo> mData;

	public AdapterMessageList(Context context) {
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
		// getView only ever returns Item_SystemMessage, so a recycled view is always that type.
		Item_SystemMessage item = (Item_SystemMessage) convertView;
		if (item == null) {
			item = new Item_SystemMessage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

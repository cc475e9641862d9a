package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.UI.CustomWidget.Item_userarea;

import java.util.ArrayList;

/**
 * Shipping address rows. Each row is an Item_userarea. The list is the caller's own: it refills it
 * and calls notifyDataSetChanged.
 */
public class AdapterUserArea extends BaseAdapter {
	private Context mContext;
	private ArrayList<AreaInfo> mData;

	public AdapterUserArea(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<AreaInfo> data) {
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
		// getView only ever returns Item_userarea, so a recycled view is always that type.
		Item_userarea item = (Item_userarea) convertView;
		if (item == null) {
			item = new Item_userarea(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

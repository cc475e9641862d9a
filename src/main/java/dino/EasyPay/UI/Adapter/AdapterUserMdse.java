package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.UI.CustomWidget.Item_usermdse;

import java.util.ArrayList;

/**
 * Goods rows of the point shop and the physical goods list. Each row is an Item_usermdse. The list
 * is the caller's own: it refills it and calls notifyDataSetChanged.
 */
public class AdapterUserMdse extends BaseAdapter {
	private Context mContext;
	private ArrayList<MdseInfo> mData;

	public AdapterUserMdse(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<MdseInfo> data) {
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
		// getView only ever returns Item_usermdse, so a recycled view is always that type.
		Item_usermdse item = (Item_usermdse) convertView;
		if (item == null) {
			item = new Item_usermdse(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

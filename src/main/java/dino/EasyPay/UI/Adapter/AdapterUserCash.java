package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.CustomWidget.Item_usercash;

import java.util.ArrayList;

/**
 * Rows of cash and order records. Each row is an Item_usercash. The list is the caller's own: it
 * refills it and calls notifyDataSetChanged.
 */
public class AdapterUserCash extends BaseAdapter {
	private Context mContext;
	private ArrayList<CashInfo> mData;

	public AdapterUserCash(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<CashInfo> data) {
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
		// getView only ever returns Item_usercash, so a recycled view is always that type.
		Item_usercash item = (Item_usercash) convertView;
		if (item == null) {
			item = new Item_usercash(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

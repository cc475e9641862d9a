package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.CustomWidget.Item_userchangecash;

import java.util.ArrayList;

/**
 * Rows of balance change records. Each row is an Item_userchangecash. The list is the caller's
 * own: it refills it and calls notifyDataSetChanged.
 */
public class AdapterUserChangeCash extends BaseAdapter {
	private Context mContext;
	private ArrayList<CashInfo> mData;

	public AdapterUserChangeCash(Context context) {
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
		// getView only ever returns Item_userchangecash, so a recycled view is always that type.
		Item_userchangecash item = (Item_userchangecash) convertView;
		if (item == null) {
			item = new Item_userchangecash(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

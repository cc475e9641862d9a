package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.UI.CustomWidget.Item_withdrawOrder;

import java.util.ArrayList;

/**
 * Withdrawal order rows. Each row is an Item_withdrawOrder. The list is the caller's own: it
 * refills it and calls notifyDataSetChanged.
 */
public class AdapterWithdrawOrder extends BaseAdapter {
	private Context mContext;
	private ArrayList<WithdrawInfo> mData;

	public AdapterWithdrawOrder(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<WithdrawInfo> data) {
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
		// getView only ever returns Item_withdrawOrder, so a recycled view is always that type.
		Item_withdrawOrder item = (Item_withdrawOrder) convertView;
		if (item == null) {
			item = new Item_withdrawOrder(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

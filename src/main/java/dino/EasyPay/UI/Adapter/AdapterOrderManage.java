package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.UI.CustomWidget.Item_orderManage;

import java.util.ArrayList;

/**
 * Payment order rows. Each row is an Item_orderManage. The list is the caller's own: it refills it
 * and calls notifyDataSetChanged.
 */
public class AdapterOrderManage extends BaseAdapter {
	private Context mContext;
	private ArrayList<OrderInfo> mData;

	public AdapterOrderManage(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<OrderInfo> data) {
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
		// getView only ever returns Item_orderManage, so a recycled view is always that type.
		Item_orderManage item = (Item_orderManage) convertView;
		if (item == null) {
			item = new Item_orderManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

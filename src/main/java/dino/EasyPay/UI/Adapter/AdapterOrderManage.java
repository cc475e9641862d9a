package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.UI.CustomWidget.Item_orderManage;

/**
 * Payment order rows. Each row is an Item_orderManage.
 */
public class AdapterOrderManage extends ItemListAdapter<OrderInfo> {
	public AdapterOrderManage(Context context) {
		super(context);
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

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WithdrawInfo;
import dino.EasyPay.UI.CustomWidget.Item_withdrawOrder;

/**
 * Withdrawal order rows. Each row is an Item_withdrawOrder.
 */
public class AdapterWithdrawOrder extends ItemListAdapter<WithdrawInfo> {
	public AdapterWithdrawOrder(Context context) {
		super(context);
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

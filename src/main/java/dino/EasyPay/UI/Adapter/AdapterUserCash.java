package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.CustomWidget.Item_usercash;

/**
 * Rows of cash and order records. Each row is an Item_usercash.
 */
public class AdapterUserCash extends ItemListAdapter<CashInfo> {
	public AdapterUserCash(Context context) {
		super(context);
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

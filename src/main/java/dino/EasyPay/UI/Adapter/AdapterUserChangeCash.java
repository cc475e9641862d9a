package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.CustomWidget.Item_userchangecash;

/**
 * Rows of balance change records. Each row is an Item_userchangecash.
 */
public class AdapterUserChangeCash extends ItemListAdapter<CashInfo> {
	public AdapterUserChangeCash(Context context) {
		super(context);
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

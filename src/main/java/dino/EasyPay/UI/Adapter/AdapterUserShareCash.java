package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.UI.CustomWidget.Item_usersharecash;
import dino.EasyPay.UI.CustomWidget.Item_usersharecash_one_money;

/**
 * Rows of share reward records (Item_usersharecash). Built with a title, which CompShareCash does
 * only for its one-yuan ticket list, it shows ticket rows (Item_usersharecash_one_money) instead.
 */
public class AdapterUserShareCash extends ItemListAdapter<CashInfo> {
	private String mTitle;

	public AdapterUserShareCash(Context context) {
		super(context);
	}

	public AdapterUserShareCash(Context context, String title) {
		super(context);
		mTitle = title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One adapter only ever makes one of the two row types, so a recycled view has the right
		// type.
		CashInfo info = mData.get(position);
		if (mTitle != null) {
			Item_usersharecash_one_money item = (Item_usersharecash_one_money) convertView;
			if (item == null) {
				item = new Item_usersharecash_one_money(mContext);
			}
			item.setData(info);
			return item;
		}
		Item_usersharecash item = (Item_usersharecash) convertView;
		if (item == null) {
			item = new Item_usersharecash(mContext);
		}
		item.setData(info);
		return item;
	}

}

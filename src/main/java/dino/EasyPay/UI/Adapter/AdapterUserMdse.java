package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.UI.CustomWidget.Item_usermdse;

/**
 * Goods rows of the point shop and the physical goods list. Each row is an Item_usermdse.
 */
public class AdapterUserMdse extends ItemListAdapter<MdseInfo> {
	public AdapterUserMdse(Context context) {
		super(context);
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

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.UI.CustomWidget.Item_userarea;

/**
 * Shipping address rows. Each row is an Item_userarea.
 */
public class AdapterUserArea extends ItemListAdapter<AreaInfo> {
	public AdapterUserArea(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_userarea, so a recycled view is always that type.
		Item_userarea item = (Item_userarea) convertView;
		if (item == null) {
			item = new Item_userarea(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

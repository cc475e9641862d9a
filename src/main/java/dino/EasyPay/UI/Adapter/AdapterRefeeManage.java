package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_refeeManage;

/**
 * Rows of the users someone has referred, with call and SMS buttons. Each row is an
 * Item_refeeManage.
 */
public class AdapterRefeeManage extends ItemListAdapter<WorkerInfo> {
	public AdapterRefeeManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_refeeManage, so a recycled view is always that type.
		Item_refeeManage item = (Item_refeeManage) convertView;
		if (item == null) {
			item = new Item_refeeManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_HrUserInfoManage;

/**
 * Rows of the users an HR referee manages, with call and SMS buttons. Each row is an
 * Item_HrUserInfoManage.
 */
public class AdapterHrUserInfoManage extends ItemListAdapter<WorkerInfo> {
	public AdapterHrUserInfoManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_HrUserInfoManage, so a recycled view is always that type.
		Item_HrUserInfoManage item = (Item_HrUserInfoManage) convertView;
		if (item == null) {
			item = new Item_HrUserInfoManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

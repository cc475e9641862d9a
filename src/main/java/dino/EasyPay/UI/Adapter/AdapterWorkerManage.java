package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workerManage;

/**
 * Worker rows of a company's apply and employ lists. Each row is an Item_workerManage.
 */
public class AdapterWorkerManage extends ItemListAdapter<WorkerInfo> {
	public AdapterWorkerManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_workerManage, so a recycled view is always that type.
		Item_workerManage item = (Item_workerManage) convertView;
		if (item == null) {
			item = new Item_workerManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

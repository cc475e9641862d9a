package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workerLibManage;

/**
 * Worker rows of a company's talent library. Each row is an Item_workerLibManage.
 */
public class AdapterWorkerLibManage extends ItemListAdapter<WorkerInfo> {
	public AdapterWorkerLibManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_workerLibManage, so a recycled view is always that type.
		Item_workerLibManage item = (Item_workerLibManage) convertView;
		if (item == null) {
			item = new Item_workerLibManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workerSearchManage;

/**
 * Worker rows of a company's worker search results. Each row is an Item_workerSearchManage.
 */
public class AdapterWorkerSearchManage extends ItemListAdapter<WorkerInfo> {
	public AdapterWorkerSearchManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_workerSearchManage, so a recycled view is always that type.
		Item_workerSearchManage item = (Item_workerSearchManage) convertView;
		if (item == null) {
			item = new Item_workerSearchManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

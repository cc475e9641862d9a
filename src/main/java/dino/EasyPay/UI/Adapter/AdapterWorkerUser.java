package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.UI.CustomWidget.Item_workeruser;

/**
 * Matched worker rows on the company home and match tabs. Each row is an Item_workeruser.
 */
public class AdapterWorkerUser extends ItemListAdapter<WorkerInfo> {
	public AdapterWorkerUser(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_workeruser, so a recycled view is always that type.
		Item_workeruser item = (Item_workeruser) convertView;
		if (item == null) {
			item = new Item_workeruser(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

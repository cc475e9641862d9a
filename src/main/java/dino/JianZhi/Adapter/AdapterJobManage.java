package dino.JianZhi.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.Adapter.ItemListAdapter;

/**
 * Rows of a company's job management list, each an Item_jobManage.
 */
public class AdapterJobManage extends ItemListAdapter<JobInfo> {
	public AdapterJobManage(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_jobManage, so a recycled view is always that type.
		Item_jobManage item = (Item_jobManage) convertView;
		if (item == null) {
			item = new Item_jobManage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_userjob;

/**
 * Job rows of the student's job lists (search results, applied, finished, waiting for appraisal).
 * Each row is an Item_userjob.
 */
public class AdapterUserJob extends ItemListAdapter<JobInfo> {
	public AdapterUserJob(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_userjob, so a recycled view is always that type.
		Item_userjob item = (Item_userjob) convertView;
		if (item == null) {
			item = new Item_userjob(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

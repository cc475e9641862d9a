package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_userjob_pipei;

/**
 * Job rows of the matching lists on the student home and match tabs. Each row is an
 * Item_userjob_pipei.
 */
public class AdapterUserJobPiPei extends ItemListAdapter<JobInfo> {
	public AdapterUserJobPiPei(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_userjob_pipei, so a recycled view is always that type.
		Item_userjob_pipei item = (Item_userjob_pipei) convertView;
		if (item == null) {
			item = new Item_userjob_pipei(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

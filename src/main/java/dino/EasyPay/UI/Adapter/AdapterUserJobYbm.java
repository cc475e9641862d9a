package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_userjobybm;

/**
 * Rows of the jobs the student has signed up for. Each row is an Item_userjobybm.
 */
public class AdapterUserJobYbm extends ItemListAdapter<JobInfo> {
	public AdapterUserJobYbm(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_userjobybm, so a recycled view is always that type.
		Item_userjobybm item = (Item_userjobybm) convertView;
		if (item == null) {
			item = new Item_userjobybm(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

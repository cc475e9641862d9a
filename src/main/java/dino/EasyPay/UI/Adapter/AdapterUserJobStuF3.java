package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_userjob_stu3f;

/**
 * Job rows of the student job tab and the job container screen. Each row is an Item_userjob_stu3f.
 */
public class AdapterUserJobStuF3 extends ItemListAdapter<JobInfo> {
	public AdapterUserJobStuF3(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_userjob_stu3f, so a recycled view is always that type.
		Item_userjob_stu3f item = (Item_userjob_stu3f) convertView;
		if (item == null) {
			item = new Item_userjob_stu3f(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

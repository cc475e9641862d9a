package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.UI.CustomWidget.Item_SystemMessage;

/**
 * System message rows; a message travels in a JobInfo (publishTime, newsTitle, newsContent). Each
 * row is an Item_SystemMessage.
 */
public class AdapterMessageList extends ItemListAdapter<JobInfo> {
	public AdapterMessageList(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_SystemMessage, so a recycled view is always that type.
		Item_SystemMessage item = (Item_SystemMessage) convertView;
		if (item == null) {
			item = new Item_SystemMessage(mContext);
		}
		item.setData(mData.get(position));
		return item;
	}

}

package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.UI.CustomWidget.Item_simple_text;

/**
 * The string list of PopRadio, one Item_simple_text per string.
 */
public class AdapterPopSimpleItem extends BaseAdapter {
	private Context mContext;
	private String[] mData;

	public AdapterPopSimpleItem(Context context) {
		mContext = context;
	}

	public void setData(String[] data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView only ever returns Item_simple_text, so a recycled view is always that type.
		Item_simple_text item = (Item_simple_text) convertView;
		if (item == null) {
			item = new Item_simple_text(mContext);
		}
		item.setName(mData[position]);
		return item;
	}

}

/*
 * Feeds a GridView with Item_grid cells built from two parallel arrays, one of labels and one of
 * icon resource ids, which setData must supply before the grid asks for a count or views. getView
 * reuses a recycled cell when one is passed in and only rewrites its text and icon.
 */
package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dino.EasyPay.UI.CustomWidget.Item_grid;

/**
 * GridView的适配器
 *
 */
public class AdapterGridItem extends BaseAdapter {
	private Context mContext;
	private int[] mIcons;
	private String[] mTexts;

	public AdapterGridItem(Context context) {
		mContext = context;
	}

	public void setData(String[] texts, int[] iconResIds) {
		mTexts = texts;
		mIcons = iconResIds;
	}

	@Override
	public int getCount() {
		// The label array alone sets the count, so the icon array must be at least as long.
		return mTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item_grid itemGrid = (Item_grid) convertView;
		if (itemGrid == null) {
			itemGrid = new Item_grid(mContext);
		}
		itemGrid.setText(mTexts[position]);
		itemGrid.setIcon(mIcons[position]);
		return itemGrid;
	}

}

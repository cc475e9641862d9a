package dino.EasyPay.UI.Adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters whose rows are the elements of one list. The list is the caller's own:
 * it refills it and calls notifyDataSetChanged. Subclasses make the row views in getView.
 */
public abstract class ItemListAdapter<E> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<E> mData;

	public ItemListAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<E> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

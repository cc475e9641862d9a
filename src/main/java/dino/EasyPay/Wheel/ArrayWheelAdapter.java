/*
 * Adapts an array to the WheelViewAdapter calls: getItem writes the element at an index into a
 * TextView, reusing the view it is passed when that is already a TextView and otherwise building a
 * new centred, single-line one. Registered observers are held in a DataSetObservable.
 */
package dino.EasyPay.Wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the items of an array in a WheelView, one centred line of text each.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private static final int TEXT_SIZE_SP = 18;
	private static final int PADDING_DP = 8;

	private Context mContext;
	private T[] mItems;
	private DataSetObservable mObservable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View first_view, ViewGroup parent) {
		TextView view = textView(first_view);
		// The index is not range-checked here. WheelView only asks for indices from 0 to
		// getItemsCount() - 1, and a null element shows as empty text.
		T item = mItems[index];
		view.setText(item == null ? "" : item.toString());
		return view;
	}

	@Override
	public View getEmptyItem(View first_view, ViewGroup parent) {
		TextView view = textView(first_view);
		view.setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	private TextView textView(View reuse) {
		// A reused view keeps the styling it was built with, so only its text has to be set by the
		// callers.
		if (reuse instanceof TextView) {
			return (TextView) reuse;
		}
		TextView view = new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextColor(Color.BLACK);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		// Padding is given in dp and converted to pixels, so at density 2.0 the 8 dp become 16 px
		// on each side.
		int padding = (int) (PADDING_DP * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}
}

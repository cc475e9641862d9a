/*
 * A read-only label and value pair inflated into this LinearLayout. Both constructors run initView
 * to bind the two TextViews, and the init methods set the label text with an icon drawn to its
 * left.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;

public class KeyValueTextView extends LinearLayout {

	public TextView tv_key;
	public TextView tv_value;

	public KeyValueTextView(Context context) {
		super(context);
		initView(context);
	}

	public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.key_value_text_view, this, true);

		tv_key = (TextView) findViewById(R.id.key_value_text_view_tv_key);
		tv_value = (TextView) findViewById(R.id.key_value_text_view_tv_value);
	}

	public void initKeyValueTextViewKeyValue(int drawableLeftRes ,String key, String value) {
		// Takes a drawable resource id, where 0 means no icon; the other three sides are cleared.
		tv_key.setCompoundDrawablesWithIntrinsicBounds(drawableLeftRes, 0, 0, 0);
		tv_key.setText(key);
		tv_value.setText(value);
	}

	public void initKeyValueTextViewKey(int drawableLeftRes,String key) {

		tv_key.setCompoundDrawablesWithIntrinsicBounds(drawableLeftRes, 0, 0, 0);
		tv_key.setText(key);
	}

	/**
	 * Changes only the value and keeps the label and its icon.
	 */
	public void setKeyValueTextViewValue(String value) {
		tv_value.setText(value);
	}

}

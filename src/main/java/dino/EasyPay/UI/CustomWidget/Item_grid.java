/*
 * A grid cell that inflates a layout holding a label and an icon view and caches both in initView,
 * so the setters never search the view tree again. The icon is set as the background of a
 * TextView, so it is drawn to fill that view's bounds.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.R;

/**
 * GridView中的子控件定义
 *
 */
public class Item_grid extends RelativeLayout {
	private TextView tvText;
	private TextView tvIcon;

	public Item_grid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Item_grid(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_grid, this, true);

		tvText = (TextView) findViewById(R.id.tvText);
		tvIcon = (TextView) findViewById(R.id.tvIcon);
	}

	public void setText(int resId) {
		tvText.setText(resId);
	}

	public void setText(String text) {
		tvText.setText(text);
	}

	public void setIcon(int resIcon) {
		tvIcon.setBackgroundResource(resIcon);
	}
}

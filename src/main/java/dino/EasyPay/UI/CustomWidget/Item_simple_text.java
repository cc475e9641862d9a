/*
 * A single-label row with a divider. initView inflates the layout once and caches both views, so
 * the setters only change the text, set its colour or hide the divider. Both constructors run the
 * same setup, so the row behaves the same whether it is declared in XML or built in code.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.R;

/**
 * 可显示1个TextView的标准条目控件
 *
 */
public class Item_simple_text extends RelativeLayout {
	private TextView tvName;
	private TextView tvDivider;

	public Item_simple_text(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Item_simple_text(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_simple_text, this,
				true);
		tvName = (TextView) findViewById(R.id.tvName);
		tvDivider = (TextView) findViewById(R.id.tvDivider);
	}

	/**
	 * 设置显示的文字
	 * 
	 * @param captionResId
	 */
	public void setName(int captionResId) {
		tvName.setText(captionResId);
	}

	/**
	 * 设置显示的文字
	 * 
	 * @param name
	 *            要显示的文字
	 */
	public void setName(String name) {
		tvName.setText(name);
	}

	/**
	 * 设置显示文字的颜色
	 * 
	 * @param color
	 */
	public void setColorName(int color) {
		tvName.setTextColor(color);
	}

	/**
	 * 隐藏分隔条
	 */
	public void hideDivider() {
		// GONE takes the divider out of the layout, so the row shrinks rather than leaving an
		// empty gap.
		tvDivider.setVisibility(View.GONE);
	}
}

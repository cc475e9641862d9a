/*
 * A settings-style row with a name, a caption that stays hidden until set, and a divider; initView
 * inflates the layout and caches all three text views. Icons are compound drawables on the name
 * view: setLeftIcon puts the given icon on the left and a fixed arrow on the right, and
 * hideRightIcon clears both sides. ItemListActivity configures these rows by id.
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
 * 可显示1~2个TextView的标准条目控件<br>
 *
 */
public class Item_list extends RelativeLayout {
	private TextView tvName;
	private TextView tvCaption;
	private TextView tvDivider;

	public Item_list(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Item_list(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_list, this, true);
		tvName = (TextView) findViewById(R.id.tvName);
		tvDivider = (TextView) findViewById(R.id.tvDivider);
		tvCaption = (TextView) findViewById(R.id.tvCaption);
	}

	/**
	 * 设置功能名称（左边显示）
	 * 
	 * @param captionResId
	 */
	public void setCaption(int captionResId) {
		// The caption becomes visible on first set; nothing in this class hides it again.
		tvCaption.setVisibility(View.VISIBLE);
		tvCaption.setText(captionResId);
	}

	/**
	 * 设置功能值（右边显示）
	 * 
	 * @param nameResId
	 */
	public void setName(int nameResId) {
		tvName.setText(nameResId);
	}

	/**
	 * 设置功能值（右边显示）
	 * 
	 * @param text
	 */
	public void setName(String text) {
		tvName.setText(text);
	}

	/**
	 * 设置功能名称和值
	 * 
	 * @param captionResId
	 *            功能名称
	 * @param name
	 *            功能值
	 */
	public void setTexts(int captionResId, String name) {
		setCaption(captionResId);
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
	 * 设置左边图标，同时在右边显示“>“
	 * 
	 * @param iconResId
	 */
	public void setLeftIcon(int iconResId) {
		tvName.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0,
				R.drawable.user_me_fragment_right, 0);
	}

	/**
	 * 隐藏右边的图标
	 * 
	 */
	public void hideRightIcon() {
		// Resets all four drawables, so the left icon is removed along with the arrow.
		tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	/**
	 * 隐藏分隔条
	 */
	public void hideDivider() {
		tvDivider.setVisibility(View.GONE);
	}
}

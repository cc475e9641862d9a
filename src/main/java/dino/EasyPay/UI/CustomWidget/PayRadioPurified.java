package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.R;

/**
 * One option of a PayRadioGroup: a title, a description line under it and a check mark on the
 * right.
 */
public class PayRadioPurified extends LinearLayout {

	private TextView tvTitle;
	private TextView tvDesc;
	private ImageView ivCheck;

	public PayRadioPurified(Context context) {
		super(context);
		initView(context);
	}

	public PayRadioPurified(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		tvTitle = new TextView(context);
		tvTitle.setTextColor(Color.parseColor("#333333"));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		texts.addView(tvTitle);
		tvDesc = new TextView(context);
		tvDesc.setTextColor(Color.parseColor("#999999"));
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		texts.addView(tvDesc);
		addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		ivCheck = new ImageView(context);
		ivCheck.setImageResource(R.drawable.check);
		addView(ivCheck, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setTextTitle(String title) {
		tvTitle.setText(title);
	}

	public CharSequence getTextTitle() {
		return tvTitle.getText();
	}

	public void setTextDesc(String desc) {
		tvDesc.setText(desc);
	}

	/** Shows the check mark when checkedId is this row's id, and clears it otherwise. */
	public void setChangeImg(int checkedId) {
		setCheckImg(checkedId == getId());
	}

	/** Sets the check mark only; the group's checked id stays as it was. */
	public void setCheckImg(boolean checked) {
		ivCheck.setImageResource(checked ? R.drawable.checked : R.drawable.check);
	}
}

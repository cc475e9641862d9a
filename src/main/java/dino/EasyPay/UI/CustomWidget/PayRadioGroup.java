package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A radio group of PayRadioPurified rows: tapping a row makes its id the checked id and reports
 * it. The rows redraw their check marks themselves (PayRadioPurified.setChangeImg), which the
 * listener does for each child.
 */
public class PayRadioGroup extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private int mCheckedId = View.NO_ID;
	private OnCheckedChangeListener mOnCheckedChangeListener;

	private OnClickListener mChildClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			check(v.getId());
		}
	};

	public PayRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PayRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Like RadioGroup, the rows stack vertically unless the layout says otherwise.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every way of adding a child, inflation included, ends here.
		if (child instanceof PayRadioPurified) {
			child.setOnClickListener(mChildClick);
		}
		super.addView(child, index, params);
	}

	/** Checks the row with this id; checking the already checked row reports nothing. */
	public void check(int id) {
		if (id == mCheckedId) {
			return;
		}
		mCheckedId = id;
		if (mOnCheckedChangeListener != null) {
			mOnCheckedChangeListener.onCheckedChanged(this, id);
		}
	}

	/** The id of the checked row, or View.NO_ID (-1) before any row has been tapped. */
	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(PayRadioGroup group, int checkedId);
	}
}

/*
 * A labelled text-entry row made of a name label, an EditText and a function view that can serve
 * as a picker button, a text button or a two-state check icon. setInputType chooses the keyboard,
 * and for NUMBER it also registers a watcher that inserts spaces as the user types. The same
 * watcher passes each change to an optional value listener. getValue strips the spaces out again,
 * so callers read the raw characters.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.R;

public class Item_input extends RelativeLayout {
	/**
	 * Values for setInputType; ALL and ID have no case there, so they leave the keyboard as it is.
	 */
	public static final int ALL = 0;// 全部字符
	public static final int NUMBER = 1;// 仅数字
	public static final int MONEY = 2;// 金额
	public static final int ID = 3;// 仅身份证 数字和x
	public static final int PSW = 4;// 密码
	public static final int NUM = 5;// 只能输入数字
	public TextView tvName;
	public TextView tvFunction;
	public EditText etValue;
	private RelativeLayout rlInput;
	private String moneyChars = "123456789.";
	private String numberChars = "0123456789";

	private String IDChars = "0123456789x";
	private int mType = ALL;
	private Context mContext;
	/**
	 * Check state toggled by invokeCheck; mCheckResIds[0] is the checked icon and [1] the
	 * unchecked one, so setCheckValue needs invokeCheck to have stored them first.
	 */
	private boolean mCheckValue = false;
	private int[] mCheckResIds;

	public interface onValueChangedListener {
		public void onValueChanged(String value);
	}

	private onValueChangedListener mValueChangedListener;

	/**
	 * The same watcher is shared with setInputType(NUMBER); it stays registered only once, so
	 * afterTextChanged runs once per edit.
	 */
	public void setOnValueChangedListener(onValueChangedListener listener) {
		mValueChangedListener = listener;
		etValue.removeTextChangedListener(watcher);
		etValue.addTextChangedListener(watcher);
	}

	/**
	 * Adds without removing first, so passing the same watcher twice makes it run twice per edit.
	 */
	public void setTextChangedListener(TextWatcher listener){
		etValue.addTextChangedListener(listener);
	}
	/**
	 * The listener is attached to the EditText only, so taps on the label area do not reach it.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		etValue.setOnClickListener(listener);
	}

	public Item_input(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Item_input(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.item_input, this, true);
		tvName = (TextView) findViewById(R.id.tvName);
		tvFunction = (TextView) findViewById(R.id.tvFunction);
		etValue = (EditText) findViewById(R.id.etValue);
		rlInput = (RelativeLayout) findViewById(R.id.rlInput);
	}

	/**
	 * The argument is used directly as a height in pixels, and the field is switched to
	 * multi-line.
	 */
	public void setrlInput(int resId) {
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlInput
				.getLayoutParams();
		linearParams.height = resId;

		rlInput.setLayoutParams(linearParams);
		etValue.setSingleLine(false);
	}

	public void setName(int resId) {
		tvName.setText(resId);

		// Labels longer than five characters get wrap-content width instead of the width given in
		// the layout; setName(String) skips this check.
		if (tvName.getText().length() > 5) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvName
					.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			tvName.setLayoutParams(lp);
		}

	}

	public void setName(int resId, int hintResId) {
				setName(resId);

		etValue.setHint(hintResId);
	}

	/**
	 * It is this item's own background that is cleared.
	 */
	public void setBackgroundNull() {
		setBackgroundDrawable(null);
	}

	public void setName(String text) {
		tvName.setText(text);
	}

	public void setColorName(int color) {
		tvName.setTextColor(color);
	}

	public void setColorValue(int color) {
		etValue.setTextColor(color);
	}

	/**
	 * 显示功能按键，并设置
	 *
	 * @param resId
	 * @param listener
	 */
	public void invokeFunction(int resId, OnClickListener listener) {
		// 显示图标，点击时以非键盘的方式来选择输入
		if (resId == 0) {
			// A resId of 0 selects the default drop-down icon, which is how the one-argument
			// overload gets it.
			tvFunction.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_drop_down, 0, 0, 0);
		} else {
			tvFunction.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		}
		// Focus is turned off and the same listener is put on three views, so the field cannot be
		// typed into and any tap on the row opens the picker.
		tvFunction.setVisibility(View.VISIBLE);
		tvFunction.setOnClickListener(listener);
		// 设置EditText不能获得焦点
		etValue.setFocusable(false);

		// 点击EditText跳转到选择界面
		etValue.setOnClickListener(listener);
		// 点击空白部分，跳转到选择界面
		rlInput.setOnClickListener(listener);
	}

	/**
	 * 显示按键的文字，和事件
	 *
	 * @param textId
	 * @param listener
	 */
	public void invokeFunctionText(int textId, OnClickListener listener) {
		tvFunction.setText(textId);
		tvFunction.setVisibility(View.VISIBLE);
		// Clears any icon a previous invokeFunction call set, so only the text shows.
		tvFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		tvFunction.setOnClickListener(listener);
	}

	/**
	 * 为EditText的最左方添加一个CheckBox，并获得其默认值的选中状态
	 * 
	 * @param resIds
	 *            CheckBox的选中与未选中图标资源ID
	 * @param defaultValue
	 */
	public void invokeCheck(int[] resIds, boolean defaultValue) {
		// Fewer than two icons leaves the row unchanged, since showCheck reads indices 0 and 1.
		if (resIds == null || resIds.length < 2) {
			return;
		}
		mCheckResIds = resIds;
		mCheckValue = defaultValue;

		tvFunction.setVisibility(View.VISIBLE);
		tvFunction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the state and redraws the icon; getCheckValue returns the current
				// state.
				mCheckValue = !mCheckValue;
				showCheck();
			}
		});
		showCheck();
	}

	/**
	 * 显示功能按键，并设置功能事件。默认图标为下拉图标
	 *
	 * @param listener
	 */
	public void invokeFunction(OnClickListener listener) {
		invokeFunction(0, listener);
	}

	public void setInputType(int inputType) {
		mType = inputType;
		// mType is stored for any value, even without a matching case. The watcher registered for
		// NUMBER stays attached after a later type change, but afterTextChanged only formats while
		// mType is NUMBER.
		switch (inputType) {
		case NUMBER:
			etValue.setInputType(InputType.TYPE_CLASS_PHONE);
			etValue.removeTextChangedListener(watcher);
			etValue.addTextChangedListener(watcher);
			break;
		case MONEY:
			etValue.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case NUM:
			etValue.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case PSW:
			etValue.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			break;
		}
	}

	public void setEditable(boolean enabled) {
		etValue.setEnabled(enabled);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The listener gets the text as shown, including any inserted spaces, and is called
			// again after the reformat below.
			if (mValueChangedListener != null) {
				mValueChangedListener.onValueChanged(s.toString());
			}
			if (mType == NUMBER) {
				String value = s.toString();
				int len = value.length();
				// Deletions and same-length edits only record the length, so backspacing over a
				// space is not undone. Setting the formatted text calls this method again, but
				// then the length equals mLastLen and the first branch ends the recursion.
				if (len <= mLastLen) {
					mLastLen = len;
				} else {
					value = StringFun.insertSpace(value);
					mLastLen = value.length();
					etValue.setText(value);
					etValue.setSelection(mLastLen);
				}
			}
		}
	};
	/**
	 * Length of the text after the last edit or reformat, compared against to tell growth from
	 * deletion; starts at 0.
	 */
	private int mLastLen;

	public void setValue(String value) {
		etValue.setText(value);
	}

	public void setValue(float value) {
		// String.valueOf gives a float's Java text form, so 5 shows as "5.0".
		etValue.setText(new StringBuilder(String.valueOf(value)).toString());
	}

	public void setValue(double value) {
		etValue.setText(new StringBuilder(String.valueOf(value)).toString());
	}

	public void setHint(int hintResId) {
		// An id of 0 keeps the current hint.
		if (hintResId != 0) {
			etValue.setHint(hintResId);
		}
	}

	public void setHint(String text) {
		etValue.setHint(text);
	}

	public String getValue() {
		// Trims, then removes every space, so "138 1234 5678" reads back as "13812345678".
		return etValue.getText().toString().trim().replace(" ", "");
	}

	public EditText getEditText() {
		return etValue;
	}

	public void setMargin(int margin) {
		// The cast requires the row to sit in a LinearLayout; without params, full-width,
		// wrap-height ones are created.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// The margin is given in dp and converted to pixels, then applied to all four sides.
		margin = CommonFun.dip2px(mContext, margin);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.topMargin = margin;
		lp.bottomMargin = margin;

		setLayoutParams(lp);
	}

	public TextView getFunctionButton() {
		return tvFunction;
	}

	public boolean getCheckValue() {
		return mCheckValue;
	}

	public void setCheckValue(boolean value) {
		mCheckValue = value;
		showCheck();
	}

	private void showCheck() {
		if (mCheckValue) {
			tvFunction.setBackgroundResource(mCheckResIds[0]);
		} else {
			tvFunction.setBackgroundResource(mCheckResIds[1]);
		}
	}
}

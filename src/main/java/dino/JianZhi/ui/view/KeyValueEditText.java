/*
 * A labelled input row: it inflates a key label, an optional second label, an edit field and clear
 * and arrow icons into this LinearLayout, then exposes setters that configure them. initView runs
 * from every constructor, so all view fields are bound before any public method can be called.
 * Callers usually pick one mode: setNeedInputKeyValue for an editable row with a clear button,
 * setNotChangeItem for a read-only row, or showBottomArray or showRightArray for a row that opens
 * a chooser. Input limits on the value come from setFilters calls, and each such call replaces the
 * whole filter array, so only the last one applied stays in effect.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.view.depend.CashierInputFilter;

public class KeyValueEditText extends LinearLayout {

	public EditText et_value;
	public ImageView iv_clear;

	public TextView tv_key;
	public TextView tv_key_chang_result;
	private String valueHint;
	private ImageView iv_bottom_array;

	/**
	 * Installed by showClearButton; emptying the field lets the EditText show its hint again.
	 */
	View.OnClickListener clickClear = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			et_value.setText("");
		}
	};
	private ImageView iv_right_array;
	private View inflater;

	public KeyValueEditText(Context context) {
		super(context);
		initView(context);
	}

	public KeyValueEditText(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KeyValueEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// With attachToRoot true the returned view is this layout itself, so a listener set on
		// inflater later covers the whole row.
		inflater = LayoutInflater.from(context).inflate(R.layout.key_value_edittext, this, true);

		tv_key = (TextView) findViewById(R.id.key_value_edittext_tv_key);
		tv_key_chang_result = (TextView) findViewById(R.id.key_value_edittext_tv_key_chang_result);
		et_value = (EditText) findViewById(R.id.key_value_edittext_et_value);
		iv_clear = (ImageView) findViewById(R.id.key_value_edittext_iv_clear);
		iv_bottom_array = (ImageView) findViewById(R.id.key_value_edittext_iv_bottom_array);
		iv_right_array = (ImageView) findViewById(R.id.key_value_edittext_iv_right_array);

	}

	/**
	 * Makes the secondary label visible on first use; nothing in this class hides it again.
	 */
	public void setKeyChangResult(String keyChangResult) {
		tv_key_chang_result.setVisibility(VISIBLE);
		tv_key_chang_result.setText(keyChangResult);
	}

	public String getKeyChangResult() {
		return tv_key_chang_result.getText().toString().trim();
	}


	/**
	 * Keeps the hint and shows the clear button, so the row becomes an editable field with a
	 * one-tap reset.
	 */
	public void setNeedInputKeyValue(String keyText, String valueHint) {
		this.valueHint=valueHint;
		setKeyText(keyText);
		setValueHint(valueHint);
		showClearButton();
	}

	/**
	 * Only clears the text; the hint set earlier reappears because the field is now empty.
	 */
	public void recoverValueHint(){
		et_value.setText("");
	}

	/**
	 * The value becomes a single space, so the field is not empty and no hint shows, while
	 * getValueText still returns an empty string after trim.
	 */
	public void setNotChangeItem(String itemString) {
		setKeyText(itemString);
		setValueText(" ");
		valueClearFocus();
	}


	/**
	 * Unlike the one-argument form, this also hides the clear button, so the read-only value
	 * cannot be wiped.
	 */
	public void setNotChangeItem(String itemString, String alueText) {
		iv_clear.setVisibility(GONE);
		setKeyText(itemString);
		setValueText(alueText);
		valueClearFocus();
	}

	public void setKeyTextColorGrey() {
		tv_key.setTextColor(getResources().getColor(R.color.grey));
	}

	public void setValueTextColorGrey() {
		et_value.setTextColor(getResources().getColor(R.color.grey));
	}

	public void showBottomArray(View.OnClickListener clickArray) {
		iv_bottom_array.setVisibility(VISIBLE);
		iv_bottom_array.setOnClickListener(clickArray);
	}

	/**
	 * The listener goes on the whole row, not on the arrow icon, so a tap anywhere in it fires.
	 */
	public void showRightArray(View.OnClickListener clickArray) {
		iv_right_array.setVisibility(VISIBLE);
		inflater.setOnClickListener(clickArray);
	}

	public View.OnClickListener setOnArrayClickListener() {
		return null;
	}

	public void showClearButton() {
		iv_clear.setVisibility(VISIBLE);
		iv_clear.setOnClickListener(clickClear);
	}

	public void setKeyText(String keyText) {
		tv_key.setText(keyText);
	}

	public void setValueHint(String valueHint) {
		et_value.setHint(valueHint);
	}


	public void setValueText(String valueText) {
		et_value.setText(valueText);
		// The caret moves to the end only for non-empty text; for null or empty text setSelection
		// is skipped.
		if (!TextUtils.isEmpty(valueText))
			et_value.setSelection(valueText.length());
	}

	public String getValueText() {
		return et_value.getText().toString().trim();
	}

	/**
	 * 最大输入长度
	 */
	public void setValueMaxLength(int valueMaxLength) {
		// Replaces every filter, including a money filter set earlier, so calling this after a
		// money setter drops that filter.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(valueMaxLength);
		InputFilter[] inputFilters = {lengthFilter};
		et_value.setFilters(inputFilters);
	}

	/**
	 * 输入金额
	 */
	public void setValueMoneyCashierInputFilter() {
		// Caps input at eight characters and adds CashierInputFilter; this also replaces any
		// filters set before.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(8);
		CashierInputFilter cashierInputFilter = new CashierInputFilter();
		InputFilter[] inputFilters = {lengthFilter, cashierInputFilter};
		et_value.setFilters(inputFilters);
	}

	public void valueClearFocus() {
		et_value.clearFocus();
		// Besides dropping focus, this makes the field unfocusable so it cannot be edited, and no
		// method here makes it focusable again.
		et_value.setFocusable(false);
	}

	private final int EDITTEXT_TYPE_MONEY = 9923;

	/**
	 * 设置输入类型,EDITTEXT_TYPE_MONEY按小数输入处理
	 */
	public void setValueInputType(int type) {
		// TYPE_NUMBER_FLAG_DECIMAL and EDITTEXT_TYPE_MONEY both map to number plus decimal; any
		// other value, including TYPE_CLASS_TEXT, leaves the current input type unchanged.
		switch (type) {
			case InputType.TYPE_CLASS_NUMBER:
				et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case InputType.TYPE_NUMBER_FLAG_DECIMAL:
				et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			case EDITTEXT_TYPE_MONEY:
				et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			default:
				break;
		}
	}


	/**
	 * 输入金额类型限制,maxlength是限制输入长度
	 */
	public void setValueInputTypeMoneyAndMaxLength(int maxLength) {
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
		// The length limit runs before InputMoney, and the number-with-decimal keyboard is set
		// alongside it.
		InputFilter[] inputFilters = {lengthFilter, new InputMoney(et_value)};
		et_value.setFilters(inputFilters);
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * Limits the fraction to two digits and rewrites a leading dot as "0."; returning null accepts
	 * the typed text unchanged, and returning an empty string drops it.
	 */
	private class InputMoney implements InputFilter {
		private final EditText et_value;

		public InputMoney(EditText et_value) {
			this.et_value = et_value;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if ((source.toString()).equals(".")) {//第一位输入点
				// Only an insertion at the very start, with dstart and dend both 0, is rewritten:
				// typing "." before "5" sets the text to "0.5" with the caret after the dot.
				if (dstart == 0 && dend == 0) {
					et_value.setText("0" + source + dest);
					et_value.setSelection(2);
				}
			}
			// 小数点后已有两位时,不再接受小数部分的输入
			if (dest.toString().indexOf(".") != -1) {
				// For dest "12.34" the dot is at 2 and 5 - 2 = 3 > 2, so two decimals already
				// exist; an insert at dstart 3 or later gives 5 - dstart < 3 and is rejected,
				// while an insert at 0 to 2, in the integer part, is still allowed.
				if (dest.length() - (dest.toString().indexOf(".")) > 2) {
					if (dest.length() - dstart < 3) {
						return "";
					}
				}
			}
			return null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}

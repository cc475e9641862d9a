/*
 * A labelled input row built from a separate material-style layout that uses the same view ids,
 * offering nearly the same setters as the plain edit row. initView runs from every constructor and
 * binds the key label, the secondary label, the edit field and the clear and arrow icons. Unlike
 * the plain row, setNotChangeItem with a value does not hide the clear button, money input is set
 * up by setValueInputTypeMoney with a ten-character limit, and setValueInputType knows only the
 * two standard number types. Each filter setter replaces the whole filter array, so the last one
 * called wins.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.view.depend.CashierInputFilter;

public class KeyValueMaterialEditText extends LinearLayout {

	public EditText et_value;
	private ImageView iv_clear;

	public TextView tv_key;
	public TextView tv_key_chang_result;

	private ImageView iv_bottom_array;

	/**
	 * Installed by showClearButton; emptying the field brings the hint back.
	 */
	View.OnClickListener clickClear = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			et_value.setText("");
		}
	};
	private ImageView iv_right_array;
	private View inflater;

	public KeyValueMaterialEditText(Context context) {
		super(context);
		initView(context);
	}

	public KeyValueMaterialEditText(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KeyValueMaterialEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot true returns this layout, so inflater is the whole row.
		inflater = LayoutInflater.from(context).inflate(R.layout.key_value_material_edittext, this, true);

		tv_key = (TextView) findViewById(R.id.key_value_edittext_tv_key);
		tv_key_chang_result = (TextView) findViewById(R.id.key_value_edittext_tv_key_chang_result);
		et_value = (EditText) findViewById(R.id.key_value_edittext_et_value);
		iv_clear = (ImageView) findViewById(R.id.key_value_edittext_iv_clear);
		iv_bottom_array = (ImageView) findViewById(R.id.key_value_edittext_iv_bottom_array);
		iv_right_array = (ImageView) findViewById(R.id.key_value_edittext_iv_right_array);

	}

	public void setKeyChangResult(String keyChangResult) {
		tv_key_chang_result.setVisibility(VISIBLE);
		tv_key_chang_result.setText(keyChangResult);
	}

	public String getKeyChangResult() {
		return tv_key_chang_result.getText().toString().trim();
	}


	/**
	 * Does not store the hint; it only sets it on the field and shows the clear button.
	 */
	public void setNeedInputKeyValue(String keyText, String valueHint) {
		setKeyText(keyText);
		setValueHint(valueHint);
		showClearButton();
	}

	/**
	 * A single space keeps the hint hidden, yet getValueText trims it to an empty string.
	 */
	public void setNotChangeItem(String itemString) {
		setKeyText(itemString);
		setValueText(" ");
		valueClearFocus();
	}

	/**
	 * Leaves the clear button's visibility as it is, so if it is shown it can still empty the
	 * field even though the field becomes unfocusable.
	 */
	public void setNotChangeItem(String itemString, String alueText) {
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
	 * The click listener is attached to the whole row rather than to the arrow icon.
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
		// The caret goes to the end of the text as stored, read back after filters have run, so a
		// shortened value still gets a valid position; only null skips this.
		if (valueText != null)
			et_value.setSelection(et_value.getText().length());
	}

	public String getValueText() {
		return et_value.getText().toString().trim();
	}

	/**
	 * 输入金额类型限制,最大输入长度为10
	 */
	public void setValueInputTypeMoney() {
		// Installs a single ten-character length filter, replacing any others, then switches to
		// the number-with-decimal keyboard; no fraction-digit check is added.
		setValueMaxLength(10);
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * 最大输入长度
	 */
	public void setValueMaxLength(int valueMaxLength) {
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(valueMaxLength);
		InputFilter[] inputFilters = {lengthFilter};
		et_value.setFilters(inputFilters);
	}

	/**
	 * 输入金额
	 */
	public void setValueMoneyCashierInputFilter() {
		// Eight-character cap plus CashierInputFilter, replacing whatever filters were set before.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(8);
		CashierInputFilter cashierInputFilter = new CashierInputFilter();
		InputFilter[] inputFilters = {lengthFilter, cashierInputFilter};
		et_value.setFilters(inputFilters);
	}

	public void valueClearFocus() {
		et_value.clearFocus();
		// Makes the field unfocusable; nothing in this class restores focusability.
		et_value.setFocusable(false);
	}

	/**
	 * 设置输入类型
	 */
	public void setValueInputType(int type) {
		// TYPE_NUMBER_FLAG_DECIMAL is expanded to number plus decimal; other values, including
		// TYPE_CLASS_TEXT, leave the input type unchanged.
		switch (type) {
			case InputType.TYPE_CLASS_NUMBER:
				et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case InputType.TYPE_NUMBER_FLAG_DECIMAL:
				et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}

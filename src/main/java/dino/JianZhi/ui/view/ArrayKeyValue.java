/*
 * Shows a key label beside a value that starts as a grey hint and turns into black data once set.
 * valueTextEmpty records whether tv_value still shows the hint, so getValueText can tell hint from
 * data without comparing strings.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;

public class ArrayKeyValue extends LinearLayout {

    private View inflate;
    private String stringValue;
    public TextView tv_key;
    public TextView tv_value;
    /**
     * True while tv_value shows the hint from initKeyValueArray or recoverValueHint, false after
     * setValueData stores real data.
     */
    private boolean valueTextEmpty = true;

    public ArrayKeyValue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArrayKeyValue(Context context, String stringKey, String stringValue, OnClickListener clickArrayItemListent) {
        super(context);
        initView(context);
        initKeyValueArray(stringKey, stringValue);
        clickArrayItem(clickArrayItemListent);
    }

    private void initView(Context context) {
        inflate = LayoutInflater.from(context).inflate(R.layout.key_value_array, this, true);
        tv_key = (TextView) findViewById(R.id.key_value_array_tv_key);
        tv_value = (TextView) findViewById(R.id.key_value_array_tv_value);
    }

    public void initKeyValueArray(String stringKey, String stringValue) {
        this.stringValue = stringValue;
        setKeyValueHint(stringKey, stringValue);
        valueTextEmpty = true;
    }

    public void recoverValueHint() {
        if (stringValue != null) {
            tv_value.setTextColor(getResources().getColor(R.color.right_array_gray));
            tv_value.setText(stringValue);
        }
        valueTextEmpty = true;
    }

    public String getValueText() {
        // Example: after initKeyValueArray("Colour", "Choose") this returns "", and after
        // setValueData("Blue") it returns "Blue".
        String value = (valueTextEmpty) ? "" : tv_value.getText().toString().trim();
        return value;
    }

    private void clickArrayItem(OnClickListener clickArrayItemListent) {
        // inflate is the root returned by inflating with attachToRoot true, that is this view
        // itself, so a tap anywhere on the row fires the listener.
        inflate.setOnClickListener(clickArrayItemListent);
    }

    private void setKeyValueHint(String stringKey, String stringValue) {
        tv_key.setText(stringKey);
        tv_value.setText(stringValue);
    }

    public void setValueData(String stringValue) {
        // An empty string is ignored and leaves the shown text, its colour and the flag unchanged;
        // any other value becomes data.
        if (!"".equals(stringValue)) {
            tv_value.setTextColor(getResources().getColor(R.color.black));
            tv_value.setText(stringValue);
            valueTextEmpty = false;
        }
    }
}

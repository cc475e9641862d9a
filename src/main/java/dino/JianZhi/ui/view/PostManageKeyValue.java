/*
 * Row view showing a key label and a value label inflated into itself. The XML constructor only
 * inflates, while the code constructor also fills both texts and makes the whole row clickable
 * through the given listener.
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

public class PostManageKeyValue extends LinearLayout {


    /**
     * Public so callers can change either text after construction.
     */
    public TextView tv_key ;
    public TextView tv_value;
    public PostManageKeyValue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * The listener is attached to the whole row, not to either label.
     */
    public PostManageKeyValue(Context context, String stringKey, String stringValue, View.OnClickListener clickArrayItemListent) {
        super(context);
        initView(context);
        initKeyValue(stringKey, stringValue);
        setOnClickListener(clickArrayItemListent);
    }


    private void initView(Context context) {
        // Attaching to this makes the inflated layout a child of this LinearLayout, so
        // findViewById on this view finds both labels.
        LayoutInflater.from(context).inflate(R.layout.key_value_post_manage, this, true);
        tv_key = (TextView) findViewById(R.id.key_value_post_manage_tv_key);
        tv_value = (TextView) findViewById(R.id.key_value_post_manage_tv_value);

    }


    public void initKeyValue(String stringKey, String stringValue ) {
        setKeyValueHint(stringKey, stringValue);
    }


    private void setKeyValueHint(String stringKey, String stringValue) {
        tv_key.setText(stringKey);
        tv_value.setText(stringValue);

    }
}

/*
 * Inflates a titled section with a clickable title row, a coloured description text and a content
 * container that callers fill. The initView overloads chain from most to fewest arguments. Each
 * one adds one step on top of the inflation done by initView(String).
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;

public class ApplyDetailsLinearLayout extends LinearLayout {

    /**
     * Public so callers can add the section's body views once initView has run.
     */
    public LinearLayout ll_content_con;
    private final Context context;
    private TextView tv_title_des;

    public ApplyDetailsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * titleDesColor is a colour resource id, resolved through getResources().
     */
    public void initView(String titleName, int titleDesColor, OnClickListener clickTitle) {
        initView(titleName, clickTitle);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }

    public void initView(String titleName, OnClickListener clickTitle) {
        initView(titleName);

        LinearLayout ll_title = (LinearLayout) findViewById(R.id.apply_details_item_ll_title);
        ll_title.setOnClickListener(clickTitle);
    }

    /**
     * Must run before setTitleDesColor or any use of ll_content_con, since it inflates the layout
     * and fills those fields.
     */
    public void initView(String titleName) {
        LayoutInflater.from(context).inflate(R.layout.apply_details_item_linear_layout, this, true);
        LinearLayout layout = (LinearLayout) findViewById(R.id.apply_details_item_ll_title);
        TextView tv_title_name = (TextView) findViewById(R.id.apply_details_item_tv_title_name);
        tv_title_des = (TextView) findViewById(R.id.apply_details_item_tv_title_des);
        ll_content_con = (LinearLayout) findViewById(R.id.apply_details_item_ll_content_con);
        tv_title_name.setText(titleName);
    }

    public void setTitleDesColor(String des, int titleDesColor) {
        tv_title_des.setText(des);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }
}

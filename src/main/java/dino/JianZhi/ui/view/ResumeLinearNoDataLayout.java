/*
 * Resume section block with a title row, optional description with a right arrow, and content
 * container, inflated from the no-data layout and its own view ids. Nothing is inflated until an
 * initView overload runs, so that call must precede setTitleDesColor or use of ll_content_con. The
 * color overload calls the click overload, which calls the base overload that inflates and binds
 * the views.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;

public class ResumeLinearNoDataLayout extends LinearLayout {



    private final Context context;
    private TextView tv_title_des;
    /**
     * Public so callers can place their own child views in the section.
     */
    public LinearLayout ll_content_con ;

    public ResumeLinearNoDataLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

    }


    /**
     * titleDesColor is a color resource id, not a color value.
     */
    public void initView(String titleName, String titleDes, int titleDesColor , View.OnClickListener clickTitle){
        initView(titleName, titleDes , clickTitle);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }



    /**
     * The listener covers the whole title row.
     */
    public void initView(String titleName, String titleDes , View.OnClickListener clickTitle){
        initView(titleName, titleDes );

        LinearLayout ll_title = (LinearLayout) findViewById(R.id.resume_item_no_data_ll_title);
        ll_title.setOnClickListener( clickTitle );
    }

    public void initView(String titleName , String titleDes ){
        LayoutInflater.from(context).inflate(R.layout.resume_item_linear_no_data_layout,  this, true);
        LinearLayout layout = (LinearLayout) findViewById(R.id.resume_item_no_data_ll_title);
        TextView tv_title_name = (TextView) findViewById(R.id.resume_item_no_data_tv_title_name);
        tv_title_des = (TextView) findViewById(R.id.resume_item_no_data_tv_title_des);
        ll_content_con = (LinearLayout) findViewById(R.id.resume_item_no_data_ll_content_con);

        tv_title_name.setText(titleName);

        // Without a description the text view keeps its layout defaults and shows no arrow.
        if (!TextUtils.isEmpty(titleDes)) {
            tv_title_des.setText(titleDes);
            tv_title_des.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.small_arrow_right_xiaof, 0);
        }
    }


    /**
     * Updates text and color but never adds the arrow drawable.
     */
    public void setTitleDesColor( String des ,  int titleDesColor) {
        tv_title_des.setText(des);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }

}

/*
 * Resume section block made of a title row, an optional description with a right arrow, and a
 * content container for callers to fill. The constructor inflates nothing; one initView overload
 * must be called before setTitleDesColor or ll_content_con is used. The overloads chain: the color
 * version calls the click version, which calls the base version that inflates and binds.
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

public class ResumeLinearLayout extends LinearLayout {



    private final Context context;
    private TextView tv_title_des;
    /**
     * Public so callers can add the section's child views after initView.
     */
    public LinearLayout ll_content_con ;

    public ResumeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

    }


    /**
     * titleDesColor is a color resource id, resolved through getResources().
     */
    public void initView(String titleName, String titleDes, int titleDesColor , View.OnClickListener clickTitle){
        initView(titleName, titleDes , clickTitle);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }



    /**
     * The click listener goes on the whole title row.
     */
    public void initView(String titleName, String titleDes , View.OnClickListener clickTitle){
        initView(titleName, titleDes );

        LinearLayout ll_title = (LinearLayout) findViewById(R.id.resume_item_ll_title);
        ll_title.setOnClickListener( clickTitle );
    }

    /**
     * Inflates the item layout into this view and binds the title, description and content views.
     */
    public void initView(String titleName , String titleDes ){
        LayoutInflater.from(context).inflate(R.layout.resume_item_linear_layout,  this, true);
        LinearLayout layout = (LinearLayout) findViewById(R.id.resume_item_ll_title);
        TextView tv_title_name = (TextView) findViewById(R.id.resume_item_tv_title_name);
        tv_title_des = (TextView) findViewById(R.id.resume_item_tv_title_des);
        ll_content_con = (LinearLayout) findViewById(R.id.resume_item_ll_content_con);

        tv_title_name.setText(titleName);

        // An empty description leaves the text view with its layout defaults and no arrow.
        if (!TextUtils.isEmpty(titleDes)) {
            tv_title_des.setText(titleDes);
            tv_title_des.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.small_arrow_right_xiaof, 0);
        }
    }


    /**
     * Sets text and color whether or not initView got a description, but adds no arrow.
     */
    public void setTitleDesColor( String des ,  int titleDesColor) {
        tv_title_des.setText(des);
        tv_title_des.setTextColor(getResources().getColor(titleDesColor));
    }

}

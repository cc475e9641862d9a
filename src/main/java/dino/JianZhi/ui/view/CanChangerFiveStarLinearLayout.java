/*
 * Draws a five-star rating in which each slot holds a solid TextView and a hollow TextView. A
 * rating is shown by choosing which view of each pair is visible. offerSolidStarForNumber switches
 * the pairs for slots 1 through N, and only case 0 touches every pair.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;

/**
 * Fields come in pairs, one solid and one hollow, one pair per star slot from 1 to 5.
 */
public class CanChangerFiveStarLinearLayout extends LinearLayout {
    private TextView tv1_solid;
    private TextView tv2_solid;
    private TextView tv3_solid;
    private TextView tv4_solid;
    private TextView tv5_solid;
    private TextView tv1_hollow;
    private TextView tv2_hollow;
    private TextView tv3_hollow;
    private TextView tv4_hollow;
    private TextView tv5_hollow;

    /**
     * Both constructors inflate the star layout, so views built in code and views built from XML
     * both hold all ten star views.
     */
    public CanChangerFiveStarLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public CanChangerFiveStarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Attaches the layout to this view, then looks up each of the ten star views by id;
     * offerSolidStarForNumber relies on every one of them being found.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_layout_five_star_can_change, this, true);
        //solid 为实心， hollow 为空心
        tv1_solid = (TextView) findViewById(R.id.five_star_layout_tv1_solid);
        tv2_solid = (TextView) findViewById(R.id.five_star_layout_tv2_solid);
        tv3_solid = (TextView) findViewById(R.id.five_star_layout_tv3_solid);
        tv4_solid = (TextView) findViewById(R.id.five_star_layout_tv4_solid);
        tv5_solid = (TextView) findViewById(R.id.five_star_layout_tv5_solid);
        tv1_hollow = (TextView) findViewById(R.id.five_star_layout_tv1_hollow);
        tv2_hollow = (TextView) findViewById(R.id.five_star_layout_tv2_hollow);
        tv3_hollow = (TextView) findViewById(R.id.five_star_layout_tv3_hollow);
        tv4_hollow = (TextView) findViewById(R.id.five_star_layout_tv4_hollow);
        tv5_hollow = (TextView) findViewById(R.id.five_star_layout_tv5_hollow);
    }

    /**
     * @param starNumber 设置多少个空心实心的star
     *                   //实心的可见，则隐藏其他的
     */

    public void offerSolidStarForNumber(int starNumber) {
        // Stars are only ever turned solid, never back to hollow, except by 0, which shows all
        // five hollow. Calling 4 then 2 on the same view still shows four solid stars. Values
        // outside 0 to 5 change nothing.
        switch (starNumber) {
            // The only reset: hides every solid star and shows every hollow one. To lower a
            // rating, call 0 first; for example 0 then 2 leaves slots 1 and 2 solid and slots 3 to
            // 5 hollow.
            case 0:
                tv1_solid.setVisibility(GONE);
                tv2_solid.setVisibility(GONE);
                tv3_solid.setVisibility(GONE);
                tv4_solid.setVisibility(GONE);
                tv5_solid.setVisibility(GONE);
                tv1_hollow.setVisibility(VISIBLE);
                tv2_hollow.setVisibility(VISIBLE);
                tv3_hollow.setVisibility(VISIBLE);
                tv4_hollow.setVisibility(VISIBLE);
                tv5_hollow.setVisibility(VISIBLE);
                break;
            // Cases 1 to 5 touch only slots 1 through N, showing the solid view and hiding the
            // hollow one, and leave the higher slots as they were.
            case 1:
                tv1_solid.setVisibility(VISIBLE);
                tv1_hollow.setVisibility(GONE);
                break;
            case 2:
                tv1_solid.setVisibility(VISIBLE);
                tv2_solid.setVisibility(VISIBLE);
                tv1_hollow.setVisibility(GONE);
                tv2_hollow.setVisibility(GONE);
                break;
            case 3:
                tv1_solid.setVisibility(VISIBLE);
                tv2_solid.setVisibility(VISIBLE);
                tv3_solid.setVisibility(VISIBLE);
                tv1_hollow.setVisibility(GONE);
                tv2_hollow.setVisibility(GONE);
                tv3_hollow.setVisibility(GONE);
                break;
            case 4:
                tv1_solid.setVisibility(VISIBLE);
                tv2_solid.setVisibility(VISIBLE);
                tv3_solid.setVisibility(VISIBLE);
                tv4_solid.setVisibility(VISIBLE);
                tv1_hollow.setVisibility(GONE);
                tv2_hollow.setVisibility(GONE);
                tv3_hollow.setVisibility(GONE);
                tv4_hollow.setVisibility(GONE);
                break;
            case 5:
                tv1_solid.setVisibility(VISIBLE);
                tv2_solid.setVisibility(VISIBLE);
                tv3_solid.setVisibility(VISIBLE);
                tv4_solid.setVisibility(VISIBLE);
                tv5_solid.setVisibility(VISIBLE);
                tv1_hollow.setVisibility(GONE);
                tv2_hollow.setVisibility(GONE);
                tv3_hollow.setVisibility(GONE);
                tv4_hollow.setVisibility(GONE);
                tv5_hollow.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}

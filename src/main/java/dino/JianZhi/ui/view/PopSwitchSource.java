/*
 * Shows a full-width popup with two source rows, highlights the row matching the value passed in,
 * and reports the tapped row's text to a listener before dismissing. The constructor inflates the
 * layout, wires the clicks and paints the initial selection, so the listener only needs to be set
 * before a row is tapped. A row tap repaints the selection at once and posts a 100 ms task that
 * reads the shared fields, calls onClickAffirm and dismisses. If the popup was opened with no
 * source, the first row is shown selected but an empty string is reported unless the user switches
 * rows.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.List;

public class PopSwitchSource extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private View popupView;  //需要加载的布局文件
    private OnClickAffirmListent onClickAffirmListent;


    private List<TextView> textViewsAllEduList = new ArrayList<>();


    private TextView tv_good;
    private ImageView iv_good ;
    private TextView tv_xf;
    private ImageView iv_xf ;
    /**
     * Text of the highlighted row, compared with a tapped row's trimmed text to decide whether the
     * selection changed.
     */
    private String mSelectSource ;
    /**
     * Set when the popup opened with a null or empty source, and cleared only when a tap changes
     * the selection; the pending task then reports "" instead of the shown default.
     */
    private boolean isEmptyEnter;
    /** True while a delayed confirmation is posted and has not run yet. */
    private boolean isAffirmPending;


    /** * 自定义回调接口，用于处理popwindow弹出框里面的点击事件的监听 * */
    public interface OnClickAffirmListent {
        void onClickAffirm(String selectSource);
    }



    /**
     * selectSource may be null or empty; it is matched against the literals 优选 and 推荐 only.
     */
    public PopSwitchSource(Context context , String selectSource ) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mSelectSource = selectSource ;
        initFilterFluidPopView();
    }



    private void initFilterFluidPopView() {
        popupView = mInflater.inflate(R.layout.pop_switch_source_dialog, null);
        this.setContentView(popupView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        initPopView();
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.SelectDialog);
        this.update();
    }



    private void initPopView() {

        LinearLayout ll_good = (LinearLayout) popupView.findViewById(R.id.switch_source_dialog_ll_good);
        tv_good  = (TextView) popupView.findViewById(R.id.switch_source_dialog_tv_good);
        iv_good  = (ImageView) popupView.findViewById(R.id.switch_source_dialog_iv_good);
        LinearLayout ll_xf = (LinearLayout) popupView.findViewById(R.id.switch_source_dialog_ll_xf);
        tv_xf = (TextView) popupView.findViewById(R.id.switch_source_dialog_tv_xf);
        iv_xf = (ImageView) popupView.findViewById(R.id.switch_source_dialog_iv_xf);

        ll_good.setOnClickListener(this);
        ll_xf.setOnClickListener(this);

        // Defaults to the first row for display, but remembers the empty entry so it can be
        // reported back unchanged.
        if ( TextUtils.isEmpty(mSelectSource)   ){
            isEmptyEnter =true;
            mSelectSource = "优选" ;

        }

        // Both rows are reset first, so a source matching neither literal leaves both rows grey
        // with no check mark.
        clearAllSelect();

        if ("优选".equals(mSelectSource)){
            tv_good .setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
            iv_good .setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_item_checked));

        }else if("推荐".equals(mSelectSource)){
            tv_xf .setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
            iv_xf .setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_item_checked));

        }

        TextView tv_masking = (TextView) popupView.findViewById(R.id.switch_source_dialog_tv_masking);
        tv_masking.setOnClickListener(this);
    }

    private void clearAllSelect() {

        tv_good  .setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
        iv_good .setImageDrawable(null);
        tv_xf .setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
        iv_xf .setImageDrawable(null);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.switch_source_dialog_ll_good:
                String stringGood = tv_good.getText().toString().trim();

                // Re-tapping the row that is already selected skips this block, so isEmptyEnter
                // stays true and an empty opening still reports "".
                if (!mSelectSource.equals(stringGood)){
                    isEmptyEnter = false ;

                    clearAllSelect();
                    tv_good  .setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                    iv_good .setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_item_checked));
                    mSelectSource = stringGood ;
                }

                // A second tap inside the 100 ms window still updates the highlight above but
                // schedules no second callback; the already-posted task reads mSelectSource when
                // it runs, so it reports the latest choice.
                if (isAffirmPending) break ;
                isAffirmPending = true ;
                // The delay keeps the new check mark visible briefly before the window closes.
                iv_good .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAffirmPending = false ;
                        if (isEmptyEnter){
                            mSelectSource = "" ;
                        }
                        onClickAffirmListent.onClickAffirm(mSelectSource);
                        dismiss();
                    }
                }, 100);
                break ;


            case R.id.switch_source_dialog_ll_xf:
                String stringXf = tv_xf.getText().toString().trim();

                if (!mSelectSource.equals(stringXf)){
                    isEmptyEnter = false ;

                    clearAllSelect();
                    tv_xf  .setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                    iv_xf .setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_item_checked));
                    mSelectSource = stringXf;
                }

                if (isAffirmPending) break ;
                isAffirmPending = true ;
                // Same task as the first row's branch; it reads the shared fields, so the view it
                // is posted on does not change what is reported.
                iv_good .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAffirmPending = false ;
                        if (isEmptyEnter){
                            mSelectSource = "" ;
                        }
                        onClickAffirmListent.onClickAffirm(mSelectSource);
                        dismiss();
                    }
                }, 100);
                break ;

            // The masking area closes the popup without calling the listener, leaving the caller's
            // value untouched.
            case R.id.switch_source_dialog_tv_masking:
                dismiss();
                break ;
        }
    }







    /**
     * Must be set before any row is tapped; the callback runs from the posted task on the view's
     * handler.
     */
    public void setOnClickAffirmListent(OnClickAffirmListent onClickAffirmListent) {
        this.onClickAffirmListent = onClickAffirmListent;
    }

}

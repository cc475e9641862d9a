/*
 * Builds a popup holding one titled group of single-choice chips whose labels come from
 * ConstantRequestKey.offerUpdataList(), with the chip matching the initial value shown
 * highlighted. Chip listeners and the clear button share mSelectUpdata and the list of every chip,
 * repainting all chips grey before marking at most one. Tapping a chip selects it, or deselects it
 * when it was already selected; clear resets without closing. Only the affirm button passes the
 * current value to the listener and dismisses; the masking area dismisses silently.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.List;

public class PopUpdataDes extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private View popupView;  //需要加载的布局文件
    private OnClickAffirmListent onClickAffirmListent;


    /**
     * Holds every chip created, so a tap or the clear button can repaint all of them grey.
     */
    private List<TextView> textViewsAllEduList = new ArrayList<>();
    /**
     * Label of the selected chip, or empty when none; stays null if the constructor got null and
     * nothing was tapped.
     */
    private String mSelectUpdata;


    /** * 自定义回调接口，用于处理popwindow弹出框里面的点击事件的监听 * */
    public interface OnClickAffirmListent {
        void onClickAffirm(String updataTime);

    }



    /**
     * selectUpdata may be null or empty, in which case no chip starts highlighted.
     */
    public PopUpdataDes(Context context , String selectUpdata ) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mSelectUpdata = selectUpdata ;
        initFilterFluidPopView();
    }



    private void initFilterFluidPopView() {
        popupView = mInflater.inflate(R.layout.pop_money_dialog, null);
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
        LinearLayout ll_con = (LinearLayout) popupView.findViewById(R.id.pop_money_ll_con);

        String name = "更新时间";
        List<String> stringList = ConstantRequestKey.offerUpdataList();

        // Only this single group is added to the container.
        View horizontalView = crectHorizontalView(name, stringList);
        ll_con.addView(horizontalView);


        TextView tv_clear = (TextView) popupView.findViewById(R.id.pop_comp_tv_clear);
        TextView tv_affirm = (TextView) popupView.findViewById(R.id.pop_comp_tv_affirm);
        TextView tv_masking = (TextView) popupView.findViewById(R.id.pop_comp_tv_masking);

        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_masking.setOnClickListener(this);
    }

    /**
     * name 组件标题 * stringList 数据列表
     */
    private View crectHorizontalView(String name, List<String> stringList) {
        View inflateHorizontal = mInflater.inflate(R.layout.pop_all_job_type_horizontal_view, null);
        TextView tv_title = (TextView) inflateHorizontal.findViewById(R.id.job_type_horizontal_tv_title);

        FluidLayout fluidLayout = (FluidLayout) inflateHorizontal.findViewById(R.id.job_type_horizontal_flowlayout);
        tv_title.setText(name);

        for (int i = 0; i < stringList.size(); i++) {
            String typeName = stringList.get(i);
            View inflateTextView = mInflater.inflate(
                    R.layout.layout_flow_item_text_view, null);
            TextView textView = (TextView) inflateTextView
                    .findViewById(R.id.flow_item_text_view);
            textView.setText(typeName);
            Log.d("mylog", "crectHorizontalSexView: mSelectUpdata " + mSelectUpdata);
            // With no initial selection no chip is highlighted, but every chip still gets a
            // listener.
            if (!TextUtils.isEmpty(mSelectUpdata)) {
                if (typeName.equals(mSelectUpdata)) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                    textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                }
            }
            textView.setOnClickListener(clickItemTextView(textView));
            textViewsAllEduList.add(textView);


            fluidLayout.addView(inflateTextView);
        }

        return inflateHorizontal;
    }

    /**
     * Each listener closes over its own chip, so a tap knows which label was chosen without
     * inspecting the clicked view.
     */
    private View.OnClickListener clickItemTextView(final TextView textView) {

        View.OnClickListener onClickItemTextView = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selectTextString = textView.getText().toString();

                // Clearing every chip first guarantees at most one highlighted chip after the tap.
                for (int i = 0; i < textViewsAllEduList.size(); i++) {
                    TextView textViewChild = textViewsAllEduList.get(i);
                    textViewChild
                            .setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textViewChild.setTextColor(mContext.getResources().getColor(
                            R.color.text_gray_02));
                }

                // Toggles the selection: with "A" selected, tapping "A" leaves all chips grey and
                // mSelectUpdata ""; tapping "B" instead makes "B" orange and stores "B".
                if (TextUtils.isEmpty(mSelectUpdata) || !mSelectUpdata.equals(selectTextString)) {
                    mSelectUpdata = selectTextString;
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                    textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                } else {
                    mSelectUpdata = "";
                }
            }
        };

        return onClickItemTextView;
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Resets only the local selection; the listener is not called and the popup stays
            // open.
            case R.id.pop_comp_tv_clear://清除
                for (int i = 0; i < textViewsAllEduList.size(); i++) {
                    TextView textViewChild = textViewsAllEduList.get(i);
                    textViewChild
                            .setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textViewChild.setTextColor(mContext.getResources().getColor(
                            R.color.text_gray_02));
                }
                mSelectUpdata = "" ;

                break ;
            case  R.id.pop_comp_tv_affirm://完成
                // May pass "" after a clear or toggle-off, or null if the popup opened with null
                // and nothing was tapped.
                onClickAffirmListent.onClickAffirm(mSelectUpdata );
                dismiss();
                break ;
            // Closes without reporting, so any chip changes are discarded.
            case R.id.pop_comp_tv_masking:
                dismiss();
                break ;
        }
    }





    /**
     * Must be set before the affirm button is tapped.
     */
    public void setOnClickAffirmListent(OnClickAffirmListent onClickAffirmListent) {
        this.onClickAffirmListent = onClickAffirmListent;
    }

}

/*
 * A single-choice salary popup whose options come from ConstantRequestKey.offerSalaryMoneyList();
 * it reports the chosen text, or an empty string when nothing is chosen. The constructor inflates
 * the layout and adds one titled row with a chip per option, highlighting the one equal to the
 * initial selection. mSelectMoney holds the current choice, and textViewsAllList holds every chip
 * so a tap can grey all of them before highlighting the one tapped. Clear, confirm and the masking
 * view share this class's onClick, and confirm needs a listener set through
 * setOnClickAffirmListent first.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资单选
 */

public class PopMoney extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;
    private LayoutInflater mInflater;
    /**
     * Every chip is kept here, not just the selected one, so a tap or clear can reset them all.
     */
    private List<TextView> textViewsAllList = new ArrayList<>();
    /**
     * Current choice; an empty string means none, and it stays null if null was passed in and the
     * user never tapped a chip or clear.
     */
    private String mSelectMoney;

    private OnClickAffirmListent onClickAffirmListent;

    public PopMoney(Context context, String selectMoney) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mSelectMoney = selectMoney;
        initFilterFluidPopView();
    }

    private void initFilterFluidPopView() {
        popupView = mInflater.inflate(R.layout.pop_money_dialog, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.SelectDialog);
        update();
    }

    private void initPopView() {
        LinearLayout ll_con = (LinearLayout) popupView.findViewById(R.id.pop_money_ll_con);

        String name = "薪资";
        // Option texts are compared by exact string equality with the stored selection.
        List<String> list = ConstantRequestKey.offerSalaryMoneyList();
        View horizontalView = crectHorizontalView(name, list);
        ll_con.addView(horizontalView);

        TextView tv_clear = (TextView) popupView.findViewById(R.id.pop_comp_tv_clear);
        TextView tv_affirm = (TextView) popupView.findViewById(R.id.pop_comp_tv_affirm);
        TextView tv_masking = (TextView) popupView.findViewById(R.id.pop_comp_tv_masking);

        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_masking.setOnClickListener(this);

    }

    /**
     * Builds the titled row with one chip per option in list order; only an exact match to the
     * initial selection is highlighted.
     */
    private View crectHorizontalView(String name, List<String> stringList) {
        View inflateHorizontal = mInflater.inflate(R.layout.pop_all_job_type_horizontal_view, null);
        TextView tv_title = (TextView) inflateHorizontal.findViewById(R.id.job_type_horizontal_tv_title);
        FluidLayout fluidLayout = (FluidLayout) inflateHorizontal.findViewById(R.id.job_type_horizontal_flowlayout);
        tv_title.setText(name);

        for (int i = 0; i < stringList.size(); i++) {
            String typeName = stringList.get(i);
            View inflateTextView = mInflater.inflate(R.layout.layout_flow_item_text_view, null);
            TextView textView = (TextView) inflateTextView.findViewById(R.id.flow_item_text_view);
            textView.setText(typeName);

            Log.d("mylog", "crectHorizontalSexView: mSelectMoney " + mSelectMoney);
            // Null or empty initial selection leaves every chip grey.
            if (!TextUtils.isEmpty(mSelectMoney) && typeName.equals(mSelectMoney)) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
            }
            textView.setOnClickListener(clickItemTextView(textView));
            textViewsAllList.add(textView);
            fluidLayout.addView(inflateTextView);
        }
        return inflateHorizontal;
    }

    private View.OnClickListener clickItemTextView(TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String selectTextString = textView.getText().toString();
                // All chips are greyed first so at most one stays highlighted after the tap.
                for (int i = 0; i < textViewsAllList.size(); i++) {
                    TextView textViewChild = textViewsAllList.get(i);
                    textViewChild.setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textViewChild.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
                }

                // Tapping the chip already chosen clears the choice to "" and leaves every chip
                // grey; tapping any other chip makes it the single choice.
                if (!TextUtils.isEmpty(mSelectMoney) && mSelectMoney.equals(selectTextString)) {
                    mSelectMoney = "";
                }else {
                    mSelectMoney = selectTextString;
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                    textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                }

            }
        };
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_comp_tv_clear:
                for (int i = 0; i < textViewsAllList.size(); i++) {
                    TextView textViewChild = textViewsAllList.get(i);
                    textViewChild.setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textViewChild.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
                }
                // Clear only resets state; the popup stays open until confirm or the masking view
                // is tapped.
                mSelectMoney = "";
                break;
            case R.id.pop_comp_tv_affirm:

                // Sends "" when nothing is chosen; the listener is called without a null check, so
                // it must be registered before this tap.
                onClickAffirmListent.onClickAffirm(mSelectMoney);
                dismiss();
                break;
            case R.id.pop_comp_tv_masking:
                // Closes without notifying the listener.
                dismiss();
                break;
            default:
                break;
        }
    }


    public void setOnClickAffirmListent(OnClickAffirmListent onClickAffirmListent) {
        this.onClickAffirmListent = onClickAffirmListent;
    }

    /**
     * Receives the chosen salary text, possibly empty.
     */
    public interface OnClickAffirmListent {
        void onClickAffirm(String selectedMoney);
    }

}

/*
 * A popup that lists job types grouped under parent categories and lets the user pick up to three
 * child types across all groups, then hands back the picks as a map from parent name to chosen
 * child names. The constructor builds the whole view at once, one row per parent with a chip per
 * child. Each chip's Boolean tag holds its selected flag and its hint holds its parent name.
 * textViewsStlectList holds the highlighted chips and enforces the cap, while
 * mSelectedParentNameListMap records the same selection by parent; each toggle updates both, and
 * clear resets both. Confirm passes the map to the listener registered through
 * setOnClickAffirmListent.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.bean.JobTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopAllJobType extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;
    private LayoutInflater mInflater;
    /**
     * Chips currently shown as selected, including ones preselected from the incoming map; its
     * size is what the three-item cap checks.
     */
    private List<TextView> textViewsStlectList = new ArrayList<>();
    private final List<JobTypeBean.DataBean> mListData;

    /**
     * Parent name to selected child names; the incoming map and its lists are changed in place by
     * chip taps until clear replaces it with a new map.
     */
    private Map<String, List<String>> mSelectedParentNameListMap;

    private OnClickAffirmListent onClickAffirmListent;

    public PopAllJobType(Context context, List<JobTypeBean.DataBean> listData, Map<String, List<String>> selectedParentNameListMap) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListData = listData;
        mSelectedParentNameListMap = selectedParentNameListMap;
        initFilterFluidPopView();
    }

    private void initFilterFluidPopView() {
        // With no data the method returns before any content view, size or touch setting is
        // applied, so the window is left without content.
        if (mListData == null || mListData.size() == 0) {
            return;
        }
        popupView = mInflater.inflate(R.layout.pop_all_job_type_dialog, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable on older platform versions before outside
        // touches and the back key will dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.SelectDialog);
        update();
    }

    /**
     * Builds one group row: the parent title plus a chip per child, highlighting children already
     * listed under this parent's name in the selection map.
     */
    private View crectHorizontalView(String name, List<JobTypeBean.DataBean.ListBean> list) {
        View inflateHorizontal = mInflater.inflate(R.layout.pop_all_job_type_horizontal_view, null);
        TextView tv_title = (TextView) inflateHorizontal.findViewById(R.id.job_type_horizontal_tv_title);
        FluidLayout fluidLayout = (FluidLayout) inflateHorizontal.findViewById(R.id.job_type_horizontal_flowlayout);
        tv_title.setText(name);

        List<String> stringList = null;
        if (mSelectedParentNameListMap != null && mSelectedParentNameListMap.containsKey(name)) {
            stringList = mSelectedParentNameListMap.get(name);
        }

        for (int i = 0; i < list.size(); i++) {
            JobTypeBean.DataBean.ListBean listBean = list.get(i);
            View inflateTextView = mInflater.inflate(R.layout.layout_flow_item_text_view, null);
            TextView textView = (TextView) inflateTextView.findViewById(R.id.flow_item_text_view);
            String typeName = listBean.name;
            // The hint carries the parent name so the click handler can find the map key; it stays
            // hidden because text is always set.
            textView.setHint(name);
            textView.setText(typeName);
            // Every chip gets a Boolean tag here because the click handler casts the tag to
            // boolean and would fail on a missing one.
            textView.setTag(Boolean.valueOf(false));
            if (stringList != null && stringList.contains(typeName)) {
                textView.setTag(Boolean.valueOf(true));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));
                // Preselected chips are tracked so they count toward the cap and are reset by
                // clear.
                textViewsStlectList.add(textView);
            }
            textView.setOnClickListener(clickItemTextView(textView));
            fluidLayout.addView(inflateTextView);
        }
        return inflateHorizontal;
    }

    private void initPopView() {
        LinearLayout ll_con = (LinearLayout) popupView.findViewById(R.id.all_job_type_ll_con);

        // Rows are added in the order of mListData, one per parent.
        for (int i = 0; i < mListData.size(); i++) {
            JobTypeBean.DataBean dataBean = mListData.get(i);
            int id = dataBean.id;
            String name = dataBean.name;
            List<JobTypeBean.DataBean.ListBean> list = dataBean.list;

            View horizontalView = crectHorizontalView(name, list);
            ll_con.addView(horizontalView);
        }


        TextView tv_clear = (TextView) popupView.findViewById(R.id.pop_comp_tv_clear);
        TextView tv_affirm = (TextView) popupView.findViewById(R.id.pop_comp_tv_affirm);
        TextView tv_masking = (TextView) popupView.findViewById(R.id.pop_comp_tv_masking);

        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_masking.setOnClickListener(this);

    }

    /**
     * Returns a toggle handler bound to one chip; it reads the chip's tag for its state and its
     * hint for the parent key.
     */
    private View.OnClickListener clickItemTextView(TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean tvTag = (boolean) textView.getTag();
                String textViewText = textView.getText().toString();
                String parentName = textView.getHint().toString();

                if (!tvTag) {   //点击选中状态
                    // With three chips selected, tapping a fourth unselected chip only shows the
                    // message and changes nothing; selected chips take the else branch, so they
                    // can always be deselected.
                    if (textViewsStlectList.size() >= 3) {
                        Snackbar.make(view, "最多可选三个", Snackbar.LENGTH_SHORT).show();
                    } else {
                        textView.setTag(Boolean.valueOf(true));
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_xiaofeng_33_side_solid));
                        textView.setTextColor(mContext.getResources().getColor(R.color.xiaofeng_orange));

                        // The new list is used only when the parent has no entry; otherwise the
                        // existing list is appended in place, e.g. {"A":["x"]} becomes
                        // {"A":["x","y"]} after tapping "y" under "A".
                        List<String> stringList = new ArrayList<>();
                        if (mSelectedParentNameListMap == null) {
                            mSelectedParentNameListMap = new HashMap<>();
                        }
                        if (mSelectedParentNameListMap.containsKey(parentName)) {
                            stringList = mSelectedParentNameListMap.get(parentName);
                        }
                        stringList.add(textViewText);
                        mSelectedParentNameListMap.put(parentName, stringList);
                        textViewsStlectList.add(textView);
                    }
                } else {  //取消选中状态
                    // The chip turns grey even if its text is not found; the list and map are only
                    // updated when the parent's list contains the text.
                    textView.setTag(Boolean.valueOf(false));
                    textView.setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
                    if (mSelectedParentNameListMap != null && mSelectedParentNameListMap.containsKey(parentName)) {
                        List<String> stringList = mSelectedParentNameListMap.get(parentName);

                        if (stringList != null && stringList.contains(textViewText)) {
                            // The parent key stays in the map after its last child is removed,
                            // leaving an empty list under that key.
                            stringList.remove(textViewText);
                            textViewsStlectList.remove(textView);
                            mSelectedParentNameListMap.put(parentName, stringList);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_comp_tv_clear:
                // Only tracked chips need resetting, because every highlighted chip is in this
                // list.
                if (textViewsStlectList != null) {
                    for (int i = 0; i < textViewsStlectList.size(); i++) {
                        TextView textViewChild = textViewsStlectList.get(i);
                        textViewChild.setTag(Boolean.valueOf(false));
                        textViewChild.setBackgroundResource(R.drawable.shape_box_solid_grey);
                        textViewChild.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
                    }
                }
                // New empty collections replace the old ones, so a confirm after clear sends an
                // empty map and the map given to the constructor is no longer updated.
                textViewsStlectList = new ArrayList<>();
                mSelectedParentNameListMap = new HashMap<>();
                break;
            case R.id.pop_comp_tv_affirm:

                // The listener is called without a null check, so setOnClickAffirmListent must be
                // called before confirm is tapped.
                onClickAffirmListent.onClickAffirm(mSelectedParentNameListMap);
                dismiss();
                break;
            case R.id.pop_comp_tv_masking:
                // The masking view closes the popup without calling the listener.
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
     * Receives the selection map when the user confirms.
     */
    public interface OnClickAffirmListent {
        void onClickAffirm(Map<String, List<String>> selectedParentNameMap);
    }

}

/*
 * Popup of tappable chip TextViews, one per key of mMapDatas, laid out in a FluidLayout for
 * multi-selection. Each chip's tag holds its selected state as a Boolean, and selectedTvDataMap
 * (key to value) and selectedTextViewList track the selection in step with that tag. Chips are
 * toggled by tap, preset from an optional map of keys already chosen, and reset by the clear
 * button. The confirm button hands selectedTvDataMap to the listener set through
 * setOnClickAffirmListent.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************************
 * Description :  筛选子部件-日常工作的所有特点-流布局多选弹窗
 * <p>
 * 集成OnClickListent功能，点击确定按钮返回已经选择的UID 和 文本内容，还需要外部接口
 *************************************************************************/
public class FilterFluidPop extends PopupWindow implements View.OnClickListener {

    private View popupView;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The key is the chip text; the value is what is reported for that key on confirm.
     */
    private final Map<String, String> mMapDatas;

    /**
     * Keys to preselect; null when the popup is built with the two-argument constructor.
     */
    private Map<String, String> selectedMapDatas;

    /**
     * This live map, not a copy, is passed to the confirm listener, so a later clear or toggle
     * also changes what the listener's holder sees.
     */
    private final Map<String, String> selectedTvDataMap = new HashMap<>();

    private final List<TextView> selectedTextViewList = new ArrayList<>();

    private FluidLayout flowLayout;

    AdapterView.OnItemClickListener itemClickListener;

    private FilterFluidPop.OnClickAffirmListent onClickAffirmListent;

    public FilterFluidPop(Context mContext, final Map<String, String> mMapDatas) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mMapDatas = mMapDatas;
        initFilterFluidPopView();
    }

    public FilterFluidPop(Context mContext, final Map<String, String> mMapDatas, final Map<String, String> selectedMapDatas) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mMapDatas = mMapDatas;
        this.selectedMapDatas = selectedMapDatas;
        initFilterFluidPopView();
    }

    private void initFilterFluidPopView() {
        popupView = mInflater.inflate(R.layout.filter_fluid_pop_dialog, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.SelectPopupWindowAnimation);
        update();
    }

    private void initPopView() {
        flowLayout = popupView.findViewById(R.id.filter_fluid_pop_flowlayout);
        // Chip order follows the map's iteration order, for example insertion order for a
        // LinkedHashMap and no fixed order for a HashMap.
        for (final String key : mMapDatas.keySet()) {
            final TextView textView = new TextView(mContext);
            final FluidLayout.LayoutParams params =
                    new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not dp, so chips look smaller on denser screens.
            params.setMargins(16,12,16,12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxEms(10);//设置控件显示最多的字符数
            textView.setSingleLine(true);

            textView.setPadding(16, 12, 16, 12);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
            // The tag must be a Boolean before the click listener runs, because the listener
            // unboxes it.
            textView.setTag(false);
            textView.setBackgroundResource(R.drawable.shape_box_solid_grey);
            textView.setText(key);

            flowLayout.addView(textView, params);
            textView.setOnClickListener(clickItemTextView(textView));

            if(selectedMapDatas != null
                    && selectedMapDatas.size() != 0){
                // Only keys present in both maps are preselected, and the stored value comes from
                // mMapDatas, not from selectedMapDatas.
                if(selectedMapDatas.containsKey(key)){
                    textView.setTag(true);
                    textView.setBackgroundResource(R.drawable.shape_box_solid_xiaofeng);
                    textView.setTextColor(Color.WHITE);
                    selectedTvDataMap.put(key, mMapDatas.get(key));
                    selectedTextViewList.add(textView);
                }
            }
        }
        //控制按钮
        final TextView tv_clear = popupView.findViewById(R.id.filter_fluid_pop_tv_clear);
        final TextView tv_affirm = popupView.findViewById(R.id.filter_fluid_pop_tv_affirm);
        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_fluid_pop_tv_clear:
                clearFilterFluidPopAllSelect();
                break;
            case R.id.filter_fluid_pop_tv_affirm:
                // Throws NullPointerException if no listener was set before confirm is tapped.
                onClickAffirmListent.onClickAffirm(selectedTvDataMap);
                break;
        }
    }

    public void clearFilterFluidPopAllSelect() {
        // Clearing restyles only the chips in the selection list, which holds every selected chip,
        // so unselected chips are left as they are.
        if (selectedTextViewList != null && selectedTextViewList.size() != 0) {
            for (TextView textView : selectedTextViewList) {
                textView.setTag(false);
                textView.setBackgroundResource(R.drawable.shape_box_solid_grey);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
            }
            selectedTextViewList.clear();
            selectedTvDataMap.clear();
        }
    }

    public interface OnClickAffirmListent {
        void onClickAffirm(Map<String, String> selectedDatas);
    }

    public void setOnClickAffirmListent(FilterFluidPop.OnClickAffirmListent onClickAffirmListent) {
        this.onClickAffirmListent = onClickAffirmListent;
    }

    /**
     * Builds one listener per chip that closes over that chip and toggles it between the grey
     * style and the highlighted white-text style.
     */
    private View.OnClickListener clickItemTextView(final TextView textView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip's text doubles as its key: selecting stores the text with its mMapDatas
                // value, and deselecting removes that entry and drops this exact TextView from the
                // list by reference.
                boolean tvTag = (boolean) textView.getTag();
                String textViewText = textView.getText().toString();
                if (!tvTag) {
                    textView.setTag(true);
                    textView.setBackgroundResource(R.drawable.shape_box_solid_xiaofeng);
                    textView.setTextColor(Color.WHITE);
                    selectedTvDataMap.put(textViewText, mMapDatas.get(textViewText));
                    selectedTextViewList.add(textView);
                } else {
                    textView.setTag(false);
                    textView.setBackgroundResource(R.drawable.shape_box_solid_grey);
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_02));
                    selectedTvDataMap.remove(textViewText);
                    selectedTextViewList.remove(textView);
                }
            }
        };
    }

}

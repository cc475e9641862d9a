/*
 * Full-width dropdown popup that lists strings through PopListAdapter. The constructor picks one
 * of two layouts by list size, and an item click listener has to be attached afterwards with
 * setOnItemSelectedListener.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.lv.PopListAdapter;

import java.util.ArrayList;
import java.util.List;

/*************************************************************************
 * Description :  筛选子部件-日常工作-长期、短期、单次 的下拉列表弹窗
 * <p>
 * 不带有OnClickListent功能，需要自己设置滚动列表监听
 *************************************************************************/
public class FilterFixationLengthListPop extends PopupWindow {

    private View popupView;

    private Context mContext;
    private ListView contentLv;
    private List<String> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    PopListAdapter adapter;

    AdapterView.OnItemClickListener itemClickListener;

    /**
     * mDatas must be non-null; with 9 or more items the fixed-height layout is used so the list
     * scrolls, and with 8 or fewer the popup wraps its content.
     */
    public FilterFixationLengthListPop(Context mContext, List<String> mDatas) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;

        if (mDatas.size() > 8) {//大于8条数据固定滚动高度
            popupView = mInflater.inflate(R.layout.common_popup_fixation_length_list_dialog, null);
        } else {//不超过8条数据高度随文本内容而定
            popupView = mInflater.inflate(R.layout.common_popup_list_dialog, null);
        }
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopView();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.SelectPopupWindowAnimation);
        update();
    }

    private void initPopView() {
        // Both layouts must contain this ListView id, since it is looked up whichever one was
        // inflated.
        contentLv = popupView.findViewById(R.id.common_popup_fixation_length_lv);
        adapter = new PopListAdapter(mContext, mDatas);
        contentLv.setAdapter(adapter);
    }

    //设置item的被选监听
    public void setOnItemSelectedListener(AdapterView.OnItemClickListener itemClickListener) {
        // A null listener is ignored, so passing null cannot remove a listener already set.
        if (itemClickListener != null && contentLv != null) {
            contentLv.setOnItemClickListener(itemClickListener);
        }
    }

}

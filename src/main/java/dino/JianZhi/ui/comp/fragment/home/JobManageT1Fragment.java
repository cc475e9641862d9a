/*
 * Job-management tab for jobs awaiting review. It returns an empty state, so the base class
 * queries the checking-list endpoint; it builds rows with the wait-audit holder and opens details
 * with the wait-audit source tag. Its views are built only when a tab-selection event names its
 * position.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageWaitAuditViewHolder;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.model.bean.event.EventBusChangJobManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobManageT1Fragment extends JobManageBaseFragment {
    @Override
    protected BaseViewHolder offerViewHolder(Activity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        return new PostManageWaitAuditViewHolder(activity, clickItemListent, parent);
    }

    @Override
    protected int offerStartSource() {
        return CompPostDetails.TAG_SOURCE_WAIT_AUDIT;
    }

    @Override
    protected String offerState() {
        //待审核 只有这种状态 需要单独写接口，没有state字段全部一样都这样掉该接口就可以了
        return "";
    }

    /**
     * 选择底部条目的位置记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangJobManage eventBusChangJobManage) {
        // Negative positions are ignored. When the selected position equals this fragment's own
        // and nothing has loaded yet, isLoding is set and initViews runs; later matching events
        // return early until onDestroy clears the flag.
        int selectPosition = eventBusChangJobManage.selectPosition;
        if (selectPosition >= 0) {
            if (oneselfPosition == selectPosition) {
                if (!isLoding) {
                    isLoding = true;
                    initViews();
                } else {
                    return;
                }
            }
            Log.d("mylog", "Event: selectPosition  JobManageBaseFragment JobManageT1Fragment " + selectPosition);
        }

    }

}

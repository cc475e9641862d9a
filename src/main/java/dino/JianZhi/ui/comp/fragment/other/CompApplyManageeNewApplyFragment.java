/*
 * New-application tab of the applicant manager: it gives the base fragment state code "0" and its
 * start source. Unlike the sibling tabs it starts loading from initOtherData instead of waiting
 * for an event; EventBus events for its position only trigger initData, and only when a change has
 * been flagged and the event asks for a refresh.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompApplyManageBaseFragment;
import dino.model.bean.event.EventBusChangApplyManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新申请
 */

public class CompApplyManageeNewApplyFragment extends CompApplyManageBaseFragment {
    private boolean isChang;

    @Override
    protected String offerState() {
        return "0";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_New_Apply;
    }

    @Override
    protected void initOtherData() {
        // isLoding keeps initViews to a single run, and that run happens before the base
        // initOtherData.
        if (!isLoding) {
            isLoding = true;
            initViews();
        }
        super.initOtherData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangApplyManage eventBusChangApplyManage) {
        int selectPosition = eventBusChangApplyManage.selectPosition;
        // No check for a negative position here; an event acts only when its position equals
        // oneselfPosition.
        if (oneselfPosition == selectPosition) {
            Log.d("mylog", "Event: oneselfPosition " + oneselfPosition + "  eventBusChangApplyManage " + eventBusChangApplyManage.toString());
            if (eventBusChangApplyManage.isChang) {
                isChang = eventBusChangApplyManage.isChang;
            }
            boolean isRefresh = eventBusChangApplyManage.isRefresh;
            if (isChang && isRefresh) {
                initData();
                isChang = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isChang = false;
    }
}

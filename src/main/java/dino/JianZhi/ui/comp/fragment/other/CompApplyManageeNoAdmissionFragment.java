/*
 * No-admission tab of the applicant manager: it gives the base fragment state code "2" and its
 * start source, and reloads on EventBus events for its own position. The first refresh event runs
 * initViews once, guarded by the inherited isLoding flag; later refresh events call initData only
 * if an event since the last reload flagged a change.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompApplyManageBaseFragment;
import dino.model.bean.event.EventBusChangApplyManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未录用
 *
 */

public class CompApplyManageeNoAdmissionFragment extends CompApplyManageBaseFragment {
    private boolean isChang;

    @Override
    protected String offerState() {
        return "2";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_No_Admission;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangApplyManage eventBusChangApplyManage) {
        int selectPosition = eventBusChangApplyManage.selectPosition;
        if (selectPosition >= 0) {
            if (oneselfPosition == selectPosition) {
                Log.d("mylog", "Event: oneselfPosition " + oneselfPosition + "  eventBusChangApplyManage " + eventBusChangApplyManage.toString());
                // Only true is copied: for example, an event with isChang true and isRefresh false
                // sets the flag, and a following event with isChang false and isRefresh true then
                // runs initData.
                if(eventBusChangApplyManage.isChang){
                    isChang = eventBusChangApplyManage.isChang;
                }
                boolean isRefresh = eventBusChangApplyManage.isRefresh;
                if (!isLoding&&isRefresh) {
                    isLoding = true;
                    isChang = false;
                    initViews();
                }else if(isChang&&isRefresh){
                    initData();
                    isChang = false;
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isChang = false;
    }
}

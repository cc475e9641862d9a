/*
 * In-offer tab of the applicant manager: it gives the base fragment state code "1" and its start
 * source, and reloads on EventBus events for its own position. The first refresh event runs
 * initViews once, guarded by the inherited isLoding flag; after that a refresh calls initData only
 * when some event since the last reload carried isChang true.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompApplyManageBaseFragment;
import dino.model.bean.event.EventBusChangApplyManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 面试
 *
 */

public class CompApplyManageeInOfferFragment extends CompApplyManageBaseFragment {
    /**
     * Stays true from a changed event until a refresh consumes it or onDestroy clears it.
     */
    private boolean isChang;

    @Override
    protected String offerState() {
        return "1";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_In_Offer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangApplyManage eventBusChangApplyManage) {
        int selectPosition = eventBusChangApplyManage.selectPosition;
        if (selectPosition >= 0) {
            if (oneselfPosition == selectPosition) {
                Log.d("mylog", "Event: oneselfPosition " + oneselfPosition + "  eventBusChangApplyManage " + eventBusChangApplyManage.toString());
                if (eventBusChangApplyManage.isChang) {
                    isChang = eventBusChangApplyManage.isChang;
                }
                boolean isRefresh = eventBusChangApplyManage.isRefresh;
                if (!isLoding && isRefresh) {
                    isLoding = true;
                    // The full first load covers any pending change, so the flag is dropped.
                    isChang = false;
                    initViews();
                } else if (isChang && isRefresh) {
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

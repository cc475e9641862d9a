/*
 * Dove-fly tab of the applicant manager: it gives the base fragment state code "4" and its start
 * source. The first EventBus event carrying this tab's position calls initViews once, guarded by
 * the inherited isLoding flag.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompApplyManageBaseFragment;
import dino.model.bean.event.EventBusChangApplyManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 鸽子
 *
 */

public class CompApplyManageeDoveFlyFragment extends CompApplyManageBaseFragment {

    @Override
    protected String offerState() {
        return "4";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_APPLY_MANAGE_Dove_Fly;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangApplyManage eventBusChangApplyManage) {
        int selectPosition = eventBusChangApplyManage.selectPosition;
        if (selectPosition >= 0) {
            // isRefresh and isChang are not read here, so after the first load later events cause
            // no reload.
            if (oneselfPosition == selectPosition && !isLoding){
                isLoding = true;
                initViews();
            }
            Log.d("mylog", "Event: selectPosition  JobManageBaseFragment JobManageT1Fragment " +selectPosition);
        }
    }
}

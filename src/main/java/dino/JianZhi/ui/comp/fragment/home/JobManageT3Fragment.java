/*
 * Runs the sold-out tab of the company job-management list, whose rows offer re-posting a job. A
 * row's pull-post click stores the pull id and page title in public fields and fetches that job's
 * detail on channel 03, tagged "SoldOutJobDetail". connectNet03toMainActivity then parses the
 * reply with Gson and opens PullPostActivity with the detail and the stored values. Tab-change
 * events from EventBus reload the list only when this tab is the one selected.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageSoldOutViewHolder;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.PullPostActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.JobDetailBean;
import dino.model.bean.JobDetailDataBean;
import dino.model.bean.event.EventBusChangJobManage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobManageT3Fragment extends JobManageBaseFragment{

    @Override
    protected BaseViewHolder offerViewHolder(Activity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        PostManageSoldOutViewHolder postManageSoldOutViewHolder = new PostManageSoldOutViewHolder(activity,clickItemListent,parent);
        // Only the job id travels with the request, so the pull id and title are kept on the
        // fragment until the reply arrives.
        postManageSoldOutViewHolder.setOnToPullPostClickListener(new PostManageSoldOutViewHolder.OnToPullPostClickListener() {// 点击 重新拉取
            @Override
            public void toPullPostActivity(long jobId, long pullJobId,String pullPostActivityTitle) {
                JobManageT3Fragment.this.pullJobId = pullJobId;
                JobManageT3Fragment.this.pullPostActivityTitle = pullPostActivityTitle;
                netData(jobId);
            }
        });
        return postManageSoldOutViewHolder;
    }


    private CustomProgressDialog customProgressDialog;
    /**
     * Held between the pull-post click and the detail reply, then passed to PullPostActivity.
     */
    public long pullJobId;
    public String pullPostActivityTitle;
    private void netData(long jobId) {
        if (customProgressDialog==null){
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id",String.valueOf(jobId));
        String requestUrl = "compJob/jobDetail.jhtml";
        request_t3 = "SoldOutJobDetail";// 获取需要重新拉取岗位数据
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    @Override
    protected int offerStartSource() {
        return CompPostDetails.TAG_SOURCE_ALREADY_SOLDOUT;
    }

    @Override
    protected String offerState() {
        // Fixed state code for this tab; the approved tab returns "0".
        return "3";
    }

    @Override

    public void connectNet03toMainActivity(String success) {
        super.connectNet03toMainActivity(success);
        // Replies with any other tag are left to the base-class call above. If the reply has no
        // data field, PullPostActivity receives null detail.
        if ("SoldOutJobDetail".equals(request_t3)) {
            customProgressDialog.dismissDialog();
            JobDetailBean jobDetailBean = new Gson().fromJson(success, JobDetailBean.class);
            JobDetailDataBean data = jobDetailBean.data;// 成功获取 详情数据

            PullPostActivity.startPullPostActivity(mCompMainActivity,data,pullJobId,pullPostActivityTitle);
        }
    }


    /**
     * Same tab-selection guard as the approved tab, but here the log line runs for any positive
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusChangJobManage eventBusChangJobManage) {
        int selectPosition = eventBusChangJobManage.selectPosition;
        if (selectPosition > 0) {
            if (oneselfPosition == selectPosition) {
                if (isLoding) return;
                isLoding = true;
                initViews();
            }
            Log.d("mylog", "Event: selectPosition  JobManageBaseFragment JobManageT3Fragment " + selectPosition);
        }
    }
}

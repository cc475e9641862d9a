/*
 * Runs the sold-out jobs tab and lets a sold-out job be posted again. When the view holder reports
 * a repost tap, the fragment saves pullJobId and the page title in fields and fetches the old
 * job's details on channel 03 tagged "SoldOutJobDetail". On the reply it opens PullPostActivity
 * with those details and the saved values. The list reloads on later resumes only while the pager
 * shows index 2.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageSoldOutViewHolder;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.comp.activity.PullPostActivity;
import dino.JianZhi.ui.comp.fragment.other.bf.PostManageBaseFragment;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.JobDetailBean;
import dino.model.bean.JobDetailDataBean;

import java.util.HashMap;
import java.util.Map;

public class PostManageAlreadySoldOutFragment extends PostManageBaseFragment {

    private CustomProgressDialog customProgressDialog;
    private boolean oneOnResume = true;

    @Override
    protected String offerState() {
        // State value this tab supplies to the base class.
        return "3";
    }

    @Override
    protected int offerStartSource() {
        return CompPostDetails.TAG_SOURCE_ALREADY_SOLDOUT;
    }

    @Override
    protected BaseViewHolder offerViewHolder(PostManageActivity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        PostManageSoldOutViewHolder postManageSoldOutViewHolder = new PostManageSoldOutViewHolder(activity, clickItemListent, parent);
        postManageSoldOutViewHolder.setOnToPullPostClickListener(new PostManageSoldOutViewHolder.OnToPullPostClickListener() {
            @Override
            public void toPullPostActivity(long jobId, long pullJobId, String pullPostActivityTitle) {
                // Both values must be stored before the request, because the reply handler reads
                // them from these fields rather than from the response.
                PostManageAlreadySoldOutFragment.this.pullJobId = pullJobId;
                PostManageAlreadySoldOutFragment.this.pullPostActivityTitle = pullPostActivityTitle;
                netData(jobId);
            }
        });

        return postManageSoldOutViewHolder;
    }

    /**
     * Creates the progress dialog on first use, then requests the job's detail by id on channel
     * 03.
     */
    private void netData(long jobId) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mPostManageActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", String.valueOf(jobId));
        String requestUrl = "compJob/jobDetail.jhtml";
        request_t3 = "SoldOutJobDetail";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mPostManageActivity);
    }

    /**
     * 再次发布岗位
     */
    public long pullJobId;
    public String pullPostActivityTitle;

    @Override
    public void connectNet03toMainActivity(String success) {
        super.connectNet03toMainActivity(success);
        // Handles only its own tag; replies with any other tag get only the superclass handling
        // above.
        if ("SoldOutJobDetail".equals(request_t3)) {
            customProgressDialog.dismissDialog();
            // Converts the JSON reply into the detail bean and passes its data object to the
            // repost screen.
            JobDetailBean jobDetailBean = new Gson().fromJson(success, JobDetailBean.class);
            JobDetailDataBean data = jobDetailBean.data;
            PullPostActivity.startPullPostActivity(mPostManageActivity, data, pullJobId, pullPostActivityTitle);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; later ones reload only while the pager shows index 2.
        if (oneOnResume) {
            oneOnResume = false;
        } else {
            int currentItem = mPostManageActivity.view_pager.getCurrentItem();
            Log.d("mylog", "PostManageAlreadySoldOutFragment-- 10D --onResume: currentItem :" + currentItem);
            if (currentItem == 2) {
                initData();
            }
        }
    }
}

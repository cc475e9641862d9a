/*
 * Drives the student's first job tab: on creation it checks the daily sign-in, and on location
 * events it fetches banners and customized jobs through the NetPresenter from its base class.
 * Several requests share channel 01, so requestOneNumber records which one was sent last and
 * toMainActivity parses the reply by that tag. Event code 200 fetches banners, whose reply chains
 * into the customized-job request; 202 fetches customized jobs only. The job-list reply builds a
 * multi-section adapter from banners, customized jobs and job rows. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.MoreItemStudentFragmentT1Adapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseBannerHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseNotMoreHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherTitleHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobInfoNewViewHolder;
import dino.JianZhi.ui.student.fragment.other.bf.StudentT1TabBaseFragment;
import dino.JianZhi.ui.view.SingInDialog;
import dino.model.bean.BannerBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.LocationResultEventBus;
import dino.model.bean.StudentShareTaskBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentT1TabT1Fragment extends StudentT1TabBaseFragment {

    private View inflate;
    private RecyclerView referee_recycler_view;
    /**
     * Loading overlay, hidden once the job-list adapter is set.
     */
    public RelativeLayout rv_loading;


    /**
     * False while a job-list request is outstanding and true once its adapter is in place.
     */
    private boolean loadDataEnd;

    private List<JobHeadlineBean.DataBean.ResultBean> superJobData;
    private List<JobHeadlineBean.DataBean.ResultBean> result;

    /**
     * Area code sent with job requests; this default is used until a location event replaces it.
     */
    private String admCodeToOwn = "350100";
    private int PAGE_NUM = 10;
    /**
     * Tags naming the last request sent on channel 01 and on channel 03; a second request before
     * the first reply overwrites the tag.
     */
    private String requestOneNumber, requestThreeNumber;

    private List<BannerBean.DataBean> bannerData;

    private MoreItemStudentFragmentT1Adapter adapter;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a second unregister from running when the fragment was never registered
        // or already removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the handler can start requests and the replies can update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void useAdmCodeEvent(LocationResultEventBus locationResultEventBus) {
        admCodeToOwn = locationResultEventBus.admCode;
        String area = locationResultEventBus.area;
        int code = locationResultEventBus.code;
        Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "useAdmCodeEvent: " + code + " admCode " + admCodeToOwn + " area " + area);
        //200 加载全部数据（含 banner），202 不重新加载 banner
        switch (code) {
            case 200:
                initListAllData();
                break;
            case 202:
                initListNotBannerData();
                break;
            // Other codes still replace admCodeToOwn but start no request.
            default:
                break;
        }

    }

    private void initListAllData() {
        initBannerData();
    }

    private void initListNotBannerData() {
        initSuperJobData();
    }

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.layout_linear_fragment_student_t1_tab1, container, false);
        // Events posted before the view is created are not received; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return inflate;
    }

    /**
     * Only the sign-in check runs at start; the lists wait for a location event.
     */
    private void initData() {
        //自动签到一次
        autoSignIn();
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Channel 03 carries only the sign-in request here, and the tag check ignores any other
        // reply.
        if ("sign_in".equals(requestThreeNumber)) {
            DataStringBean dataStringBean = new Gson().fromJson(success, DataStringBean.class);
            //0是用户今日未签到，1是用户今日已签到
            String data = dataStringBean.data;
            // Only "0" opens the dialog; "1", null or any other value shows nothing.
            if ("1".equals(data)) {
                //已签到，不弹出对话框
            } else if ("0".equals(data)) {
                showSignInDialog();
            }
        }
    }

    private void autoSignIn() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", "1");
        String requestUrl = "user/sign_in.jhtml";
        requestThreeNumber = "sign_in";
        // Sends user type 1 and tags channel 03 so connectNet03toMainActivity knows to parse a
        // sign-in reply.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentMainActivity);
    }

    private void showSignInDialog() {
        SingInDialog dialog = new SingInDialog(mStudentMainActivity);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Its reply starts initSuperJobData, so banners and customized jobs are fetched one after the
     * other and each reply finds its own tag.
     */
    private void initBannerData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", "0");
        String requestUrl = "banner/query.jhtml";
        requestOneNumber = "bannerQuery";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentMainActivity);
    }

    private void initSuperJobData() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        // Asks for the first 5 customized jobs for the current area code.
        requestMap.put("pageSize", "5");
        requestMap.put("admCode", admCodeToOwn);

        String requestUrl = "job/customizeJob.jhtml";
        requestOneNumber = "superJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentMainActivity);

    }

    /**
     * Clears loadDataEnd before asking for page 1 of PAGE_NUM jobs; the reply is parsed by the
     * initRecyclerData branch.
     */
    private void initRecyclerViewData() {
        loadDataEnd = false;
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("admCode", admCodeToOwn);

        String requestUrl = "job/userJobList.jhtml";
        requestOneNumber = "initRecyclerData";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentMainActivity);
    }


    @Override
    public void toMainActivity(String success) {
        // The branch is chosen by the last tag sent, not by the reply itself, so only the reply to
        // the latest channel 01 request is parsed as intended.
        if ("bannerQuery".equals(requestOneNumber)) {
            BannerBean bannerBean = new Gson().fromJson(success, BannerBean.class);
            bannerData = bannerBean.data;
            initSuperJobData();
        } else if ("superJob".equals(requestOneNumber)) {
            //超级职位的返回结果不做处理
        } else if ("initRecyclerData".equals(requestOneNumber)) {
            // A parse failure is only logged; jobHeadlineBean stays null and the views are left
            // unchanged.
            JobHeadlineBean jobHeadlineBean = null;
            try {
                jobHeadlineBean = new Gson().fromJson(success, JobHeadlineBean.class);
            } catch (Exception e) {
                Log.d("mylog", this.mStudentMainActivity.LOGTAG + "--toMainActivity: " + e.toString());
            }
            if (jobHeadlineBean != null) {
                JobHeadlineBean.DataBean data = jobHeadlineBean.data;
                if (data != null) {
                    result = data.result;
                    if (result != null && result.size() == 0) {
                    }
                    // The adapter is given the banner and customized-job lists as they stand when
                    // the job list arrives, plus the job rows, and builds one holder type per
                    // section.
                    adapter = new MoreItemStudentFragmentT1Adapter<JobHeadlineBean.DataBean.ResultBean>(mStudentMainActivity, bannerData, superJobData, result, referee_recycler_view) {
                        @Override
                        public BaseViewHolder getHolder(ViewGroup parent) {

                            StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(mStudentMainActivity, null, parent);
                            studentJobInfoNewViewHolder.setOnClickShareTaskListent(new StudentJobInfoNewViewHolder.OnClickShareTaskListent() {
                                @Override
                                public void onClickShareTask(StudentShareTaskBean studentApplyListBean) {
                                }
                            });
                            return studentJobInfoNewViewHolder;
                        }

                        @Override
                        protected BaseBannerHolder getBannerHolder(ViewGroup parent) {
                            return new BaseBannerHolder(mStudentMainActivity, parent);
                        }

                        @Override
                        protected BaseOtherTitleHolder getOtherTitleHolder(ViewGroup parent) {
                            BaseOtherTitleHolder baseOtherTitleHolder = new BaseOtherTitleHolder(mStudentMainActivity, parent);
                            baseOtherTitleHolder.setOnClickSwitchJobListent(new BaseOtherTitleHolder.OnClickSwitchJobListent() {
                                @Override
                                public void onClickSwitchJobListent(int tobNum) {
                                }
                            });
                            baseOtherTitleHolder.setOnClickSelectListent(new BaseOtherTitleHolder.OnClickSelectListent() {
                                @Override
                                public void onClickSelectListent(int selectTabNum) {
                                }
                            });
                            return baseOtherTitleHolder;
                        }

                        @Override
                        protected BaseNotMoreHolder getNotMoreHolder(ViewGroup parent) {
                            return new BaseNotMoreHolder(mStudentMainActivity, parent);
                        }

                        @Override
                        protected BaseOtherHolder getOtherHolder(ViewGroup parent) {
                            BaseOtherHolder baseOtherHolder = new BaseOtherHolder(mStudentMainActivity, parent);

                            //职位定制
                            baseOtherHolder.setOnClickOtherHolderCustomizeListent(new BaseOtherHolder.OnClickOtherHolderCustomizeListent() {
                                @Override
                                public void onClickOtherHolderCustomize() {
                                }
                            });
                            //匹配大厅
                            baseOtherHolder.setOnClickToStudentMatchingActivityListent(new BaseOtherHolder.OnClickToStudentMatchingActivityListent() {
                                @Override
                                public void onClickToStudentMatchingActivity() {
                                }
                            });
                            return baseOtherHolder;
                        }
                    };

                    referee_recycler_view.setAdapter(adapter);

                    // The overlay is hidden once; later job-list replies find it already gone.
                    if (rv_loading.getVisibility() == View.VISIBLE) {
                        rv_loading.setVisibility(View.GONE);
                    }
                    loadDataEnd = true;
                }
            }
        }
    }



    /**
     * Only finds views and sets a vertical layout manager; the adapter is set later from the
     * job-list reply.
     */
    protected void initView() {

        rv_loading = inflate.findViewById(R.id.av_indicator_view_rv_loading);

        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.student_t1_tab1_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mStudentMainActivity, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(linearLayoutManager);
    }




    /**
     * No request here uses channel 02.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    /**
     * Failures change nothing, so the loading overlay stays as it was.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {

    }
}

/*
 * Shows a paged list of recommended jobs filtered by the admCode and optional taskProperty extras,
 * and lets the student share a job through WeChat or QQ or as a copyable text link. Three channels
 * of the network presenter split the work: channel 01 loads page 1 into toMainActivity, channel 02
 * appends later pages in connectNet02toMainActivity, and channel 03 carries share requests whose
 * replies are routed by the requestThreeNumber tag. Each first-page load rebuilds the list and its
 * adapter, while load-more appends to that same list behind a null placeholder row.
 * Pull-to-refresh, a result from the custom-job screen and a failed request each reset or unwind
 * this paging state.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobInfoNewViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.constant.ConstantRequestKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 优选岗位
 */
public class StudentMatchingActivity extends NetWorkTwoBaseActivity {

    /**
     * Request code for opening StudentCustomJob; RESULT_CUSTOM_JOB_CODE is both the reply that
     * screen must send to trigger a refresh here and the result this screen hands back to its own
     * caller on exit.
     */
    private static final int REQUEST_CUSTOM_JOB_CODE = 3982;
    private static final int RESULT_CUSTOM_JOB_CODE = 2242;
    private RecyclerView referee_recycler_view;
    /**
     * Set true once the first page has been handled, and the load-more listener ignores scrolling
     * until then; loadMoreEnd is set when a later page comes back shorter than PAGE_NUM.
     */
    private boolean loadDataEnd;
    private boolean loadMoreEnd;
    /**
     * Next page to request; it starts at 2 because initRecyclerViewData always asks for page 1
     * itself.
     */
    private int pageNo = 2;
    /**
     * Page size sent with every list request; a reply with fewer rows than this means there are no
     * further pages.
     */
    private int PAGE_NUM = 10;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * Backing list shared by reference with the adapter and mutated in place, so it may end with a
     * null placeholder row during a load-more.
     */
    private List<JobHeadlineBean.DataBean.ResultBean> result;
    /**
     * True while the null placeholder row sits at the end of result, so that a second one is not
     * added while a request is out.
     */
    private boolean showProgressBar = false;
    /**
     * Tag of the most recent channel-03 request; connectNet03toMainActivity dispatches on it, so a
     * reply is read as whichever share request was started last.
     */
    private String requestThreeNumber;
    private LinearLayout ll_empty_container;
    /**
     * Job id of the last share tapped, reused by netLinkDialog when the dialog's link option is
     * chosen.
     */
    private String linkDialogJobId;
    private String intentTaskProperty;
    private String intentAdmCode;
    private LinearLayout ll_container;
    /**
     * Share code taken from the shareUrl reply and sent back by netToWorkShareSuccess once a QQ
     * share completes.
     */
    private String shareJobShareCode;
    private Tencent tencent;
    private IWXAPI wxapi;
    private QQShareIUiListener iUiListener;
    private SwipeRefreshLayout swipe_refresh_layout;
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes result directly, so the list and the adapter must stay in step
            // after every add or remove.
            StudentApplyDetails.startStudentApplyDetailsActivity(StudentMatchingActivity.this, "STUDENT_T1", result.get(position).jobId);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentTaskProperty = intent.getStringExtra("taskProperty");
        intentAdmCode = intent.getStringExtra("admCode");
    }

    /**
     * Reports a completed share with status "0"; nothing is sent until a shareJob reply has stored
     * a non-empty share code.
     */
    private void netToWorkShareSuccess() {
        Map<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestNetUrl = "share/changeShare.jhtml";
            requestThreeNumber = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap,
                    requestNetUrl, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_matching);
        //注册微信
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); //初始化一个 WXAPIFactory 对象

        wxapi.registerApp("YOUR_WECHAT_APP_ID"); //将该 app 注册到微信

        //注册QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        iUiListener = new QQShareIUiListener();
        // Views must exist before the first load, because its reply touches the refresh layout,
        // the recycler view and the containers.
        initViews();
        initRecyclerViewData();   //获取数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CUSTOM_JOB_CODE:
                if (resultCode == RESULT_CUSTOM_JOB_CODE) {
                    // The spinner is switched on by hand here because this refresh comes from code
                    // rather than a pull gesture.
                    swipe_refresh_layout.setRefreshing(true);
                    refreshData();
                }
                break;
        }
    }

    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("定制岗位");
        activity_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentMatchingActivity.this, StudentCustomJob.class);
                startActivityForResult(intent, REQUEST_CUSTOM_JOB_CODE);
            }
        });
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);

        ll_container = (LinearLayout) findViewById(R.id.student_matching_ll_container);
        referee_recycler_view = (RecyclerView) findViewById(R.id.student_matching_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.student_matching_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The list starts with the refresh spinner on; toMainActivity switches it off when page 1
        // arrives.
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());
        swipe_refresh_layout.setRefreshing(true);
    }

    /**
     * Clears and notifies before reloading so no stale rows show, then resets paging so the next
     * load-more asks for page 2; loadDataEnd is left as it is.
     */
    private void refreshData() {
        if (result != null) {
            result.clear();
            adapter.notifyDataSetChanged();
        }
        loadMoreEnd = false;
        pageNo = 2;
        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        // 查询岗位，第一页
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        // admCode is put even when the extra is missing, while taskProperty is only sent when
        // non-empty.
        requestMap.put("admCode", intentAdmCode);
        if (!TextUtils.isEmpty(intentTaskProperty)) {
            requestMap.put("taskProperty", intentTaskProperty);
        }
        String requestUrl = "job/customizeJob.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap,
                requestUrl, this);
    }

    /**
     * Stores the job id before the request so a later copy-link request from the same dialog
     * targets the same job.
     */
    private void netToShareJob(String taskid) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
//        分享
        linkDialogJobId = taskid;
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "1");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        requestThreeNumber = "shareJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap,
                requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // The progress dialog is dismissed for every channel-03 reply, whichever of the three tags
        // is set.
        customProgressDialog.dismissDialog();
        if ("shareJob".equals(requestThreeNumber)) {
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                shareJobShareCode = data.shareCode;
                // The last argument is built as "workShare##<jobId>##<shareCode>##", e.g. job 15
                // with code abc gives "workShare##15##abc##"; the dialog receives iUiListener so a
                // QQ completion returns to QQShareIUiListener.
                new ShareDialog(this, data.title, data.desc, data.url, wxapi, iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {
                    @Override
                    protected void clickShareLink() {
                        // Choosing the link option starts a second channel-03 request whose reply
                        // arrives under the "shareLink" tag.
                        netLinkDialog();
                    }
                };
            }
        } else if ("shareLink".equals(requestThreeNumber)) {
            ShareJobLinkBean shareJobLinkBean = new Gson().fromJson(success, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // The job's taskProperty code is turned into a display label through the map
                // before being joined with the title, address, apply link and registration link.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);
                stringBuffer.append(taskProperty).append("：").append(data.title)
                        .append("\n地址：").append(data.addr)
                        .append("\n报名地址：").append(data.jobUrl)
                        .append("\n小蜂找事注册链接：").append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if ("shareJobShareSuccess".equals(requestThreeNumber)) {

            showToastShort(StudentMatchingActivity.this, "QQ成功分享岗位,恭喜您获得蜂币奖励！");
        }
    }

    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(this, resultmsg);
        linkDialog.setCancelable(true);
        linkDialog.show();
    }

    private void netLinkDialog() {
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        // 分享链接
        requestMap.put("jobId", linkDialogJobId);
        String requestUrl = "job/getShareUrl.jhtml";
        requestThreeNumber = "shareLink";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap,
                requestUrl, this);
    }

    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
    }

    @Override
    public void toMainActivity(String success) {
        // Handles the page-1 reply; a parse failure is only logged, leaving the list untouched
        // apart from stopping the spinner.
        swipe_refresh_layout.setRefreshing(false);
        JobHeadlineBean jobHeadlineBean = null;
        try {
            jobHeadlineBean = new Gson().fromJson(success, JobHeadlineBean.class);
        } catch (Exception e) {
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
        if (jobHeadlineBean != null) {

            JobHeadlineBean.DataBean data = jobHeadlineBean.data;
            if (data != null) {
                // Replaces the list reference; the adapter built just below wraps this same list,
                // so later appends show up through it.
                result = data.result;
                if (result == null || result.size() == 0) {
                    showEmptyView("岗位头条为空");
                } else {

                    ll_container.setVisibility(View.VISIBLE);
                    ll_empty_container.setVisibility(View.GONE);
                }
                // A new adapter is built for every first-page load, so any load-more listener set
                // on the previous adapter goes away with it.
                adapter = new BaseLoadMoreClickItemAdapter<JobHeadlineBean.DataBean.ResultBean>(result, referee_recycler_view) {

                    @Override
                    public BaseViewHolder getHolder(ViewGroup parent) {
                        StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(StudentMatchingActivity.this, recyclerViewItemListener, parent);
                        studentJobInfoNewViewHolder.setOnClickShareTaskListent(new StudentJobInfoNewViewHolder.OnClickShareTaskListent() {
                            @Override
                            public void onClickShareTask(StudentShareTaskBean studentApplyListBean) {
                                netToShareJob(studentApplyListBean.taskid);
                            }
                        });
                        return studentJobInfoNewViewHolder;
                    }

                };
                referee_recycler_view.setAdapter(adapter);
                // With PAGE_NUM 10, a page of 10 rows registers the load-more listener, while a
                // page of 6 registers none and the list simply ends.
                if (result == null || result.size() < PAGE_NUM) {
                    Log.d("mylog", "loadMoreData: result---end");
                } else {
                    adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                        @Override
                        public void loadMoreData() {
                            // Scroll events before the first page has been handled are ignored.
                            if (loadDataEnd) {
                                // 末尾加一个空项显示加载进度
                                if (!showProgressBar) {
                                    result.add(null);
                                    adapter.notifyDataSetChanged();
                                    showProgressBar = true;
                                }
                                if (!loadMoreEnd) {
                                    netToLoadMoreData();
                                } else {
                                    Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                                    // When all pages are in, the placeholder just added is taken
                                    // off again so no spinner row stays at the end.
                                    result.remove(result.size() - 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }

                    });
                }
                loadDataEnd = true;
            }
        }
    }

    /**
     * pageNo is advanced after the request is sent: the first load-more sends 2 and leaves 3,
     * which connectNetFailed steps back on failure.
     */
    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        // 查询岗位，下一页
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("admCode", intentAdmCode);
        if (!TextUtils.isEmpty(intentTaskProperty)) {
            requestMap.put("taskProperty", intentTaskProperty);
        }
        String requestUrl = "job/customizeJob.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap,
                requestUrl, this);
        pageNo++;
    }

    @Override
    protected String offerActivityTitle() {
        return "优选岗位";
    }

    @Override
    protected boolean baseClickHomeFinish() {
        onBack();
        return true;
    }

    /**
     * Both the toolbar home button and the back key end here, returning RESULT_CUSTOM_JOB_CODE to
     * the caller.
     */
    private void onBack() {
        setResult(RESULT_CUSTOM_JOB_CODE, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // An empty or null list means no placeholder to remove, so the reply is dropped.
        if (result==null||result.size()==0){
            return;
        }
        showProgressBar = false;
        // 移除加载进度的空项
        result.remove(result.size() - 1);
        adapter.notifyDataSetChanged();

        JobHeadlineBean jobHeadlineBeanLodeMore = null;
        try {
            jobHeadlineBeanLodeMore = new Gson().fromJson(success, JobHeadlineBean.class);
        } catch (Exception e) {
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
        if (jobHeadlineBeanLodeMore != null) {

            JobHeadlineBean.DataBean dataLodeMore = jobHeadlineBeanLodeMore.data;
            List<JobHeadlineBean.DataBean.ResultBean> resultLodeMore = dataLodeMore == null ? null : dataLodeMore.result;
            // e.g. 10 rows returned keeps paging open, while 4 rows or an empty data block sets
            // loadMoreEnd.
            if (resultLodeMore == null || resultLodeMore.size() < PAGE_NUM) {
                loadMoreEnd = true;
            }
            if (resultLodeMore != null) {
                result.addAll(resultLodeMore);
            }
            adapter.notifyDataSetChanged();
            // setLoaded follows each parsed reply, matching what connectNetFailed does after a
            // failure.
            adapter.setLoaded();
        }
    }

    private void showEmptyView(String emptyDes) {
        // The description view is looked up on each call rather than kept in a field.
        TextView empty_tv_des = (TextView) findViewById(R.id.recycler_view_empty_tv_des);

        ll_container.setVisibility(View.GONE);
        ll_empty_container.setVisibility(View.VISIBLE);
        empty_tv_des.setText(emptyDes);
    }

    /**
     * Shared failure handler for all three channels; it stops the spinner if it is running.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        if (swipe_refresh_layout != null) {
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
        }
        // A pending load-more leaves its placeholder row at the end; take it off and step the
        // page counter back so the same page is asked for again.
        if (showProgressBar && result != null && !result.isEmpty() && result.get(result.size() - 1) == null) {
            showProgressBar = false;
            result.remove(result.size() - 1);
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
            pageNo--;
        }
        // Local cleanup runs first, then the base class handles the failure.
        super.connectNetFailed(call, e);
    }

    /**
     * QQ分享的监听
     */
    class QQShareIUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object o) {
            // Reuses shareJobShareCode from the latest shareJob reply, so it reports the job most
            // recently opened for sharing.
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {

            showToastShort(StudentMatchingActivity.this, "QQShare--" + "分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);

        }
    }
}

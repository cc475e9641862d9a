/*
 * Lets a student search jobs by keyword, keep a local search history, and share a job from the
 * results. Submitting a query moves it to the top of the in-memory history, saves the history to
 * preferences as one "-"-joined string, swaps the history panel for the results panel and requests
 * the first page of matching jobs. Network replies come back through numbered callbacks: channel
 * 01 fills the result list, channel 03 opens the share dialog, and channel 02 serves both the link
 * text and the share-reward report, told apart by requestTwo. The job id and share code from the
 * share step are kept in fields that the later link and reward requests read.
 */
package dino.JianZhi.ui.student.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StringViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobInfoNewViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.StringBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：搜索
 */
public class StudentSearch extends NetWorkTwoBaseActivity implements IToUiChangView {

    private SearchView calSearchView;
    /**
     * Handles submit and typing in the search box. The history list it edits is built by
     * initSearchHistory, which onCreate runs before the listener is attached.
     */
    SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {


        // Index of the history entry equal to the submitted text, or -1. It is reset after each
        // removal so the next submit starts from -1.
        private int repetitionPosition = -1;
        @Override
        public boolean onQueryTextSubmit(String s) {

            /**
             * 判断重复搜索,如果输入的搜索字符串和本地搜索历史有相同的字符串则移除该字符串,重新存搜索历史
             */
            for (int mm = 0; mm < stringHistoryList.size(); mm++) {
                if (stringHistoryList.get(mm).history.equals(s)) {
                    repetitionPosition = mm;
                }
            }
            // Removing by index before inserting at 0 keeps the found index valid.
            if (repetitionPosition != -1) {
                stringHistoryList.remove(repetitionPosition);
                repetitionPosition = -1;
            }
            StringBean stringBean = new StringBean();
            stringBean.history = s;
            // The newest query goes first. The history adapter wraps this same list, so notifying
            // it is enough to redraw.
            stringHistoryList.add(0, stringBean);
            adapter_rv_history.notifyDataSetChanged();
            // Rebuilds the whole saved string from the list, so ["b","a"] is stored as "b-a-".
            StringBuilder stringBuilder = new StringBuilder();
            for (StringBean historyBean : stringHistoryList) {
                // Each entry is written with a trailing "-", which is also the separator used when
                // loading. A query that itself contains "-" is therefore kept only for this screen
                // and is not stored.
                if (historyBean.history != null && null != historyBean.history && !"".equals(historyBean.history) && !historyBean.history.contains("-")) {
                    stringBuilder.append(historyBean.history + "-");
                }
            }
            SPUtils.put(StudentSearch.this, SEARCH_HISTORY, stringBuilder.toString());
            calSearchView.clearFocus();
            ll_details_con.setVisibility(View.VISIBLE);
            ll_history_con.setVisibility(View.GONE);
            // Returning true tells SearchView the submit was handled here.
            netToSearchDetailsData(s);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {

            //当输入有变化就显示搜索历史,隐藏搜索结果
            if (View.GONE == ll_history_con.getVisibility()) {
                ll_history_con.setVisibility(View.VISIBLE);
                ll_details_con.setVisibility(View.GONE);
            }

            // Returning false leaves SearchView's default handling of text changes in place.
            return false;
        }
    };

    RecyclerViewItemListener rv_history_ItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            StringBean stringBean = stringHistoryList.get(position);
            // Passing true submits the query, which runs onQueryTextSubmit. That moves this entry
            // to the top and runs the search again.
            calSearchView.setQuery(stringBean.history, true);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
    private LinearLayout ll_history_con;
    private LinearLayout ll_details_con;
    private RecyclerView rv_details;
    private LinearLayout ll_empty_container;
    private TextView empty_tv_des;

    /**
     * Preferences key under which the "-"-joined history string is stored.
     */
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    @Override
    public boolean hindActivityTitle() {
        return true;
    }

    @Override
    protected String offerActivityTitle() {
        return "";
    }

    private IWXAPI wxapi;
    private Tencent tencent;
    private QQShareIUiListener iUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_search);

        // The WeChat and QQ handles are made once here and handed to each ShareDialog. iUiListener
        // receives the outcome of QQ shares.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        iUiListener = new QQShareIUiListener();

        // Area code sent as admCode with every search. It is null when the intent carries no such
        // extra.
        areainfoid = getIntent().getStringExtra("areainfoid");
        initViews();
    }

    private void initViews() {
        initTitle();
        initSearchHistory();
        initSearchDetails();
    }

    private BaseLoadMoreClickItemAdapter adapter_rv_history;

    private void initTitle() {
        ImageView iv_back = (ImageView) findViewById(R.id.student_search_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calSearchView = (SearchView) findViewById(R.id.student_search_sv_search_text);
        if (calSearchView != null) {
            try {
                // Reads SearchView's private mSearchPlate view by reflection to make its
                // background transparent. If the field cannot be found or read, the exception is
                // printed and the default look stays.
                Field ownField = calSearchView.getClass().getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(calSearchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (calSearchView != null) {
            // Looks up the framework id of the query text field so its text size can be set to
            // 14sp.
            int id = calSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) calSearchView.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            calSearchView.setOnQueryTextListener(onQueryTextListener);
        }

    }

    private String areainfoid;
    private CustomProgressDialog customProgressDialog;

    private void netToSearchDetailsData(String taskname) {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Always asks for the first page of 20 results. No later pages are requested in this
        // class.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "20");
        requestMap.put("admCode", areainfoid);
        requestMap.put("keyWord", taskname);
        String requestUrl = "job/userJobList.jhtml";
        // The reply arrives in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    private List<JobHeadlineBean.DataBean.ResultBean> result;

    @Override
    public void toMainActivity(String success) {
        calSearchView.clearFocus();
        // The dialog was created by netToSearchDetailsData before this request was sent.
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        JobHeadlineBean jobHeadlineBean = gson.fromJson(success, JobHeadlineBean.class);
        JobHeadlineBean.DataBean data = jobHeadlineBean.data;
        result = data.result;
        // A null or empty result list shows the empty message in place of the list.
        if (null == result || 0 == result.size()) {
            rv_details.setVisibility(View.GONE);
            ll_empty_container.setVisibility(View.VISIBLE);
            empty_tv_des.setText("抱歉，没有搜到匹配的岗位");
        } else {
            if (rv_details.getVisibility() == View.GONE) {
                rv_details.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            }
            // A new adapter is built for each search over this result list. The details item
            // listener indexes the same field, so a tapped position maps into the latest result.
            BaseLoadMoreClickItemAdapter<JobHeadlineBean.DataBean.ResultBean> adapter_rv_details = new BaseLoadMoreClickItemAdapter<JobHeadlineBean.DataBean.ResultBean>(result, rv_details) {

                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(StudentSearch.this, rv_details_ItemListener, parent);
                    studentJobInfoNewViewHolder.setOnClickShareTaskListent(new StudentJobInfoNewViewHolder.OnClickShareTaskListent() {
                        @Override
                        public void onClickShareTask(StudentShareTaskBean studentApplyListBean) {
                            //进行分享
                            netToShareJob(studentApplyListBean.taskid);
                        }
                    });
                    return studentJobInfoNewViewHolder;
                }
            };
            rv_details.setAdapter(adapter_rv_details);
        }
    }

    private String linkDialogJobId;

    private void netToShareJob(String taskid) {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        // Kept because the link request and the share tag both need the job id after this reply
        // returns.
        linkDialogJobId = taskid;
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "1");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        // The reply arrives in connectNet03toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        ShareDesBean shareDesBean = gson.fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean shareDesData = shareDesBean.data;
        if (null != shareDesData) {
            // Stored for the reward report sent after a QQ share completes.
            shareJobShareCode = shareDesData.shareCode;
            // The last argument joins the job id and share code between "##" markers. Choosing the
            // link option starts netLinkDialog.
            new ShareDialog(this, shareDesData.title, shareDesData.desc, shareDesData.url, wxapi, iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {
                @Override
                protected void clickShareLink() {
                    netLinkDialog();
                }
            };
        }
    }

    private void netLinkDialog() {
        if(null == customProgressDialog){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", linkDialogJobId);
        String requestUrl = "job/getShareUrl.jhtml";
        // Marks this channel-02 request so connectNet02toMainActivity parses its reply as link
        // data.
        requestTwo = "shareLink";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    private void netToWorkShareSuccess() {
        if(null == customProgressDialog){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        Map<String, String> requestMap = new HashMap<>();
        // Without a share code there is nothing to report, so no request is sent and no progress
        // dialog is shown.
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            customProgressDialog.showDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestNetUrl = "share/changeShare.jhtml";
            // Marks this channel-02 request so its reply shows the reward message.
            requestTwo = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestNetUrl, this);
        }
    }

    /**
     * Tag for requests on channel 02. The value set last before a reply arrives decides how that
     * reply is read.
     */
    private String requestTwo;

    @Override
    public void connectNet02toMainActivity(String success) {
        // Each channel-02 sender creates the dialog first, so it exists here.
        customProgressDialog.dismissDialog();
        if ("shareLink".equals(requestTwo)) {
            Gson gson = new Gson();
            ShareJobLinkBean shareJobLinkBean = gson.fromJson(success, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean shareJobDatas = shareJobLinkBean.data;
            if (null != shareJobDatas) {
                StringBuffer stringBuffer = new StringBuffer();
                // Builds multi-line text: task-property label and title, then address, sign-up URL
                // and registration URL. The label comes from ConstantRequestKey's code-to-label
                // map.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(shareJobDatas.taskProperty);
                stringBuffer.append(taskProperty)
                        .append("：")
                        .append(shareJobDatas.title)
                        .append("\n地址：")
                        .append(shareJobDatas.addr)
                        .append("\n报名地址：")
                        .append(shareJobDatas.jobUrl)
                        .append("\n小蜂找事注册链接：")
                        .append(shareJobDatas.registUrl);
                showLinkDialog(stringBuffer.toString());
            }

        } else if ("shareJobShareSuccess".equals(requestTwo)) {
            showToastShort(StudentSearch.this, "QQ成功分享岗位,恭喜您获得蜂币奖励！");
        }
    }

    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(StudentSearch.this, resultmsg);
        linkDialog.setCancelable(true);
        linkDialog.show();
    }

    RecyclerViewItemListener rv_details_ItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes result from the latest search, the same list the details
            // adapter shows.
            StudentApplyDetails.startStudentApplyDetailsActivity(StudentSearch.this, "STUDENT_T1", result.get(position).jobId);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
    private String string_search_history;
    private List<StringBean> stringHistoryList;
    private String shareJobShareCode;

    private void initSearchHistory() {
        ll_history_con = (LinearLayout) findViewById(R.id.student_search_ll_history_con);
        RecyclerView rv_history = (RecyclerView) findViewById(R.id.student_search_rv_history);
        TextView tv_clear_history = (TextView) findViewById(R.id.student_search_tv_clear_history);
        tv_clear_history.setOnClickListener(click_clear_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentSearch.this, LinearLayoutManager.VERTICAL, false);
        rv_history.setLayoutManager(layoutManager);
        stringHistoryList = new ArrayList<>();
        // The stored string is split on "-". Empty pieces, such as those left by the "-" written
        // on clearing, are skipped.
        string_search_history = (String) SPUtils.get(this, SEARCH_HISTORY, "");
        String[] split = string_search_history.split("-");
        for (int i = 0; i < split.length; i++) {
            StringBean stringBean = new StringBean();
            String splitString = split[i];
            if (!TextUtils.isEmpty(splitString)) {
                stringBean.history = splitString;
                stringHistoryList.add(stringBean);
            }
        }
        adapter_rv_history = new BaseLoadMoreClickItemAdapter<StringBean>(stringHistoryList, rv_history) {

            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new StringViewHolder(StudentSearch.this, rv_history_ItemListener, parent);
            }
        };
        rv_history.setAdapter(adapter_rv_history);
    }

    View.OnClickListener click_clear_history = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing an empty history only shows a toast.
            if (null == stringHistoryList || stringHistoryList.size() == 0) {
                showToastShort(StudentSearch.this, "没有搜索历史");
            } else {
                // Writes "-" instead of removing the key. That string splits into only empty
                // pieces, so the next load starts with no history.
                SPUtils.put(StudentSearch.this, SEARCH_HISTORY, "-");
                stringHistoryList.clear();
                adapter_rv_history.notifyDataSetChanged();
            }
        }
    };

    private void initSearchDetails() {
        ll_details_con = (LinearLayout) findViewById(R.id.student_search_ll_details_con);
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        empty_tv_des = (TextView) findViewById(R.id.recycler_view_empty_tv_des);
        rv_details = (RecyclerView) findViewById(R.id.student_search_rv_details);
        // Only the layout manager is set here. The adapter is attached for each search in
        // toMainActivity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentSearch.this, LinearLayoutManager.VERTICAL, false);
        rv_details.setLayoutManager(layoutManager);
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
    /**
     * QQ分享返回
     */
    class QQShareIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A completed QQ share reports the stored share code so the reward can be granted.
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's error code, detail and message in one toast.
            showToastShort(StudentSearch.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    }


}

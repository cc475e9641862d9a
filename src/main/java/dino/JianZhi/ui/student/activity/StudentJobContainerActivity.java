/*
 * Shows a paged, filterable list of jobs for one task property and lets the user share a job.
 * Requests go through netPresenter on three channels. Channel 01 loads page 1 into a new adapter
 * (toMainActivity), and channel 02 appends later pages (connectNet02toMainActivity). Channel 03
 * serves the share and filter-list requests, which connectNet03toMainActivity tells apart by the
 * tag in requestNetUrl3. The filter bar stores the chosen city, job types, salary range or
 * settlement periods in fields that both list requests read, and each filter change goes through
 * clearRefresh so the list restarts from page 1. While a later page is in flight, a null entry at
 * the end of result stands for the loading row; the load-more reply and the failure handler both
 * remove it.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import dino.JianZhi.ui.view.FilterFixationLengthListPop;
import dino.JianZhi.ui.view.FilterFluidPop;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.JobContainerJobTypeBean;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.ProvinceBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.constant.ConstantRequestKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StudentJobContainerActivity extends NetWorkTwoBaseActivity implements View.OnClickListener {

    private Context context = this;
    private RecyclerView referee_recycler_view;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Page size sent as pageSize. A reply with fewer items than this is taken as the last page,
     * both for the first page and for later ones.
     */
    private int PAGE_NUM = 10;//每页条目数
    /**
     * Starts at 2 because initRecyclerViewData always asks for page 1. netToLoadMoreData
     * increments it right after sending, and connectNetFailed steps it back when a load-more
     * request fails, so a retry asks for the same page.
     */
    private int pageNo = 2;//下一次加载更多时请求的页码
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * Set once a later page comes back short. The load-more callback then removes its loading row
     * instead of requesting again; clearRefresh resets it.
     */
    private boolean loadMoreEnd;
    /**
     * Backing list shared with the adapter. Each page-1 reply replaces it, later pages are
     * appended to it, and while a page loads it may end with a null loading row.
     */
    private List<JobHeadlineBean.DataBean.ResultBean> result;
    private LinearLayout ll_empty_container;
    private RelativeLayout ll_container;
    private View pop_head_view;//顶部三个下拉筛选的父控件
    private TextView tv_place, tv_type, tv_time;
    private LinearLayout ll_shadow;//半透明阴影所在的布局


    private List<ProvinceBean.DataBean> addrCityData;//城市选择集合
    private String selectCityCode;//选择城市集合的条目对应的城市编码
    private String selectMinMoney, selectMaxMoney;//选择薪资范围的条目对应的金额
    private String selectJobType;//选择的工作类别id（多个时用英文逗号隔开）
    private List<JobContainerJobTypeBean.DataBean> jobTypeData;//城市工作类别择集合
    /**
     * Holds the last confirmed job-type choice (name to id) so the next type popup opens with it
     * preselected; null when nothing is chosen.
     */
    public Map<String, String> selectJobTypeMap;//类别选择框中被选中的类别集合
    /**
     * Both come from the launching intent and go into every list request. taskProperty also
     * decides whether the third tab filters by settlement period (JZ) or by salary range.
     */
    private String taskProperty, admCodeToOwn;
    private String activityTitle;//当前界面标题
    private FilterFixationLengthListPop filterFixationLengthListPop = null;//长度固定的下拉框
    private String requestNetUrl3;//本次网络请求操作行为的标识--方便多次网络请求的区分--网络的操作执行与返回结果的方法
    /**
     * Read by netToWorkShareSuccess; while it is empty, no share report is sent.
     */
    private String shareJobShareCode;//成功分享后跟pt返回的分享id


    /**
     * Puts the three values under the keys that initIntentData reads back. The title becomes the
     * screen title and part of the empty-list text.
     */
    public static void startStudentJobContainerActivity(Context context, String taskProperty,
                                                        String title, String admCodeToOwn) {
        Intent intent = new Intent(context, StudentJobContainerActivity.class);
        intent.putExtra("taskProperty", taskProperty);
        intent.putExtra("title", title);
        intent.putExtra("admCodeToOwn", admCodeToOwn);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        taskProperty = intent.getStringExtra("taskProperty");
        activityTitle = intent.getStringExtra("title");
        admCodeToOwn = intent.getStringExtra("admCodeToOwn");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_job_container);
        // The WeChat handle, the QQ instance and the QQ listener are all handed to each
        // ShareDialog built in connectNet03toMainActivity.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // 创建QQ分享的实例
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        iUiListener = new QQShareIUiListener();
        // initViews starts the first page request at once; initScreenView then wires the three
        // filter tabs.
        initViews();
        initScreenView();
    }

    private Tencent tencent;
    private IWXAPI wxapi;
    private QQShareIUiListener iUiListener;

    //显示自定义的dialog
    private void showCustomProgressDialog() {
        // The dialog is created once and reused by every request that shows it;
        // connectNet03toMainActivity dismisses it when a reply arrives.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
    }

    /**
     * Job id of the job being shared. netToShareJob sets it, and netLinkDialog and the tag passed
     * to ShareDialog reuse it.
     */
    private String linkDialogJobId;

    /**
     * 在准备分享前通过网络从pt获取文字以及其他跟该兼职有关的文字记录用于本界面的分享功能
     *
     * @param workId
     */
    private void netToShareJob(String workId) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Saved before the request so that the reply handler and a later link request know which
        // job this share is for.
        linkDialogJobId = workId;
        requestMap.put("jobId", workId);
        requestMap.put("userType", "1");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        // Tag that connectNet03toMainActivity reads to pick the share-dialog branch. Another
        // channel-03 request started before this reply arrives replaces the tag.
        requestNetUrl3 = "shareJob";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Fetches the job's link text for the share dialog's link option. It takes no parameter and
     * uses linkDialogJobId from the last netToShareJob call.
     */
    private void netLinkDialog() {
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", linkDialogJobId);
        String requestUrl = "job/getShareUrl.jhtml";
        requestNetUrl3 = "shareLink";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }


    private void netToWorkShareSuccess() {
        Map<String, String> requestMap = new HashMap<>();
        // Reports a completed share for the code received with the share text. With no saved code
        // it sends nothing and shows no progress dialog.
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestUrl = "share/changeShare.jhtml";
            requestNetUrl3 = "shareJobShareSuccess";

            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
        }
    }


    /**
     * 3号通道网络请求操作，处理对应请求的返回结果
     * requestNetUrl3的值决定本方法内步骤
     */

    @Override
    public void connectNet03toMainActivity(String success) {
        // The dialog is dismissed first for every reply on this channel, whichever branch then
        // runs.
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        // Branches follow the tag set by whichever channel-03 request was sent last. An unknown
        // tag only dismisses the dialog.
        if ("shareJobShareSuccess".equals(requestNetUrl3)) {//成功分享
            showToastShort(this, "QQ成功分享岗位,恭喜您获得蜂币奖励！");

        } else if ("shareJob".equals(requestNetUrl3)) {//分享方法


            ShareDesBean shareDesBean;

            shareDesBean = new Gson().fromJson(success, ShareDesBean.class);

            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                // Saved so that netToWorkShareSuccess can report this share once the QQ listener
                // sees it complete.
                shareJobShareCode = data.shareCode;
                // The last argument joins the job id and share code with ## separators; for
                // example, job 42 with code ab gives workShare##42##ab##. clickShareLink is
                // overridden so the dialog's link option calls netLinkDialog.
                new ShareDialog(this, data.title, data.desc, data.url, wxapi, iUiListener, tencent
                        , "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {
                    @Override
                    protected void clickShareLink() {
                        netLinkDialog();
                    }
                };

            }
        } else if ("shareLink".equals(requestNetUrl3)) {//分享链接

            ShareJobLinkBean shareJobLinkBean;
            shareJobLinkBean = new Gson().fromJson(success, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                String taskProperty;
                // The raw task property code from the reply is turned into its display label
                // through the map.
                taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);

                // Builds a plain-text message with the label, title, address, sign-up URL and
                // registration URL on separate lines, which showLinkDialog displays.
                stringBuffer.append(taskProperty).append("：").append(data.title)
                        .append("\n地址：").append(data.addr).append("\n报名地址：")
                        .append(data.jobUrl).append("\n小蜂找事注册链接：")
                        .append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if ("netToCityAddr".equals(requestNetUrl3)) {//城市集合
            customProgressDialog.dismissDialog();
            ProvinceBean provinceBean = new Gson().fromJson(success, ProvinceBean.class);
            // Cached so later taps on the place tab reuse it without a new request. An empty or
            // missing list shows no popup and is fetched again on the next tap.
            addrCityData = provinceBean.data;
            if (addrCityData != null && addrCityData.size() != 0)
                showCityAddrPop(addrCityData);

        } else if ("netToJobType".equals(requestNetUrl3)) {//类别集合
            customProgressDialog.dismissDialog();
            JobContainerJobTypeBean jobContainerJobTypeBean = new Gson().fromJson(success, JobContainerJobTypeBean.class);
            // Cached the same way as the city list: only an empty or missing list makes the next
            // tap on the type tab fetch again.
            jobTypeData = jobContainerJobTypeBean.data;
            if (jobTypeData != null && jobTypeData.size() != 0) showJjobTypeDataPop(jobTypeData);

        }
    }

    /**
     * 显示类别选择框
     *
     * @param jobTypeData 用来构建类别集合的原始数据
     */
    private void showJjobTypeDataPop(List<JobContainerJobTypeBean.DataBean> jobTypeData) {
        //把网络请求得到的数据转为所需型号
        Map<String, String> sMapDatas = new HashMap<>();
        // Maps each type's name to its id as a string. Two types with the same name keep only the
        // last id.
        for (JobContainerJobTypeBean.DataBean dataBean : jobTypeData) {
            sMapDatas.put(dataBean.name, String.valueOf(dataBean.id));
        }
        /**
         * 点击确定按钮的回调
         */
        FilterFluidPop.OnClickAffirmListent onClickAffirmListent = new FilterFluidPop.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(Map<String, String> setingMap) {
                //处理对应逻辑
                if (setingMap != null && setingMap.size() != 0) {
                    selectJobTypeMap = setingMap;
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbId = new StringBuffer();
                    // Names and ids are joined in the map's iteration order with a comma after
                    // each, so A mapped to 3 and B mapped to 7 gives 3,7, after the substring
                    // below drops the final comma. The map is non-empty here, so the substring end
                    // is never negative.
                    for (String key : setingMap.keySet()) {
                        sb.append(key).append(",");
                        sbId.append(setingMap.get(key)).append(",");
                        Log.d("mylog", "onClickAffirm: " + key + " -- " + setingMap.get(key));
                    }
                    String ids = sbId.substring(0, sbId.length() - 1);
                    selectJobType = ids;
                    String s = sb.substring(0, sb.length() - 1);
                    selectedTextView(tv_type, s);
                } else {
                    selectJobTypeMap = null;
                    selectNormalTextView(tv_type, "岗位类别");
                    selectJobType = "";
                }
                // Each confirm closes the popup and reloads from page 1 with the new filter.
                filterFluidPop.dismiss();
                clearRefresh();
            }
        };

        // The previous choice is passed in so the popup can open with it selected.
        showFilterFluidPop(pop_head_view, sMapDatas, onClickAffirmListent,selectJobTypeMap);
    }

    /**
     * 显示城市列表
     *
     * @param cityAddrData 互联网拉取到的城市列表的原始数据
     */
    private void showCityAddrPop(List<ProvinceBean.DataBean> cityAddrData) {
        List<String> dialogString = new ArrayList<>();
        // The list texts and cityAddrData share the same order, so the clicked index i picks the
        // matching city.
        for (ProvinceBean.DataBean dataBean : cityAddrData) {
            dialogString.add(dataBean.name);
        }
        /**
         * 条目点击
         */

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //               **处理选择数据**
                ProvinceBean.DataBean dataBean = cityAddrData.get(i);
                Log.d("mylog", "onItemClick: " + dataBean.name + " -- " +
                        dataBean.id + " -- " + dataBean.pinyin);
                // The city id is kept as text, and both list requests send it as the city
                // parameter.
                selectCityCode = String.valueOf(dataBean.id);
                selectedTextView(tv_place, dataBean.name);
                filterFixationLengthListPop.dismiss();
                clearRefresh();
            }
        };
        showFilterFixationLengthListPop(pop_head_view, dialogString, itemClickListener);
    }

    /**
     * 证明筛选条中的条目被选择时把textView变为对应样式
     *
     * @param textView
     * @param selectText
     */
    private void selectedTextView(TextView textView, String selectText) {
        // Orange text with an up arrow marks a tab that holds a choice; selectNormalTextView
        // restores gray text with a down arrow.
        textView.setText(selectText);
        textView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_xioafeng, 0);
    }

    /**
     * 未被选择时把textView变为对应样式
     *
     * @param textView
     * @param selectText
     */
    private void selectNormalTextView(TextView textView, String selectText) {
        textView.setText(selectText);
        textView.setTextColor(getResources().getColor(R.color.text_gray_02));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_black, 0);
    }

    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(this, resultmsg);
        // Cancelable, so the back key closes it.
        linkDialog.setCancelable(true);
        linkDialog.show();
    }


    @Override
    protected String offerActivityTitle() {
        // Title from the launching intent, returned to the base class.
        return activityTitle;
    }

    @Override
    public void onClick(View view) {
        // The place and type tabs fetch their list on first use and reuse the cached list
        // afterwards. The third tab needs no request because its choices come from
        // ConstantRequestKey.
        switch (view.getId()) {
            case R.id.student_job_container_ll_place_tab://地点
                if (addrCityData == null || addrCityData.size() == 0)
                    //获取城市列表数据
                    netToCityList();
                else showCityAddrPop(addrCityData);
                break;
            case R.id.student_job_container_ll_type_tab://类别
                if (jobTypeData == null || jobTypeData.size() == 0)
                    //获取工作类别列表数据
                    netToJobTypeList();
                else showJjobTypeDataPop(jobTypeData);
                break;
            case R.id.student_job_container_ll_time_tab://时间（薪资or结算周期）筛选框
                clickSelectTime();
                break;
        }
    }

    /**
     * Last confirmed settlement-period choice, passed back to the popup so it opens preselected;
     * null when nothing is chosen.
     */
    private Map<String, String> jzSelsctMap;//结算周期选择框中被选中的条目集合
    /**
     * Comma-joined ids of the chosen periods, sent as settlementPeriod only when non-empty.
     */
    private String selectSettlementPeriod;

    /**
     * 点击筛选框中时间处的x区域时
     */
    private void clickSelectTime() {

        // JZ lists get a multi-select settlement-period popup; every other task property gets a
        // single-choice salary-range list.
        if ("JZ".equals(taskProperty)) {
            Map<String, String> sMapDatas = ConstantRequestKey.offerJobContainerSettlementPeriodMap();

            FilterFluidPop.OnClickAffirmListent onClickAffirmListent = new FilterFluidPop.OnClickAffirmListent() {
                @Override
                public void onClickAffirm(Map<String, String> setingMap) {
                    //处理对应逻辑
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbId = new StringBuffer();
                    if (setingMap != null && setingMap.size() != 0) {
                        jzSelsctMap = setingMap;
                        for (String key : setingMap.keySet()) {
                            sb.append(key).append(",");
                            sbId.append(setingMap.get(key)).append(",");
                            Log.d("mylog", "onClickAffirm:  JZJZJZJZ " + key + "-- " + setingMap.get(key));
                        }
                        // Same join as in the job-type popup: a comma is added after each entry,
                        // and the final one is dropped here.
                        String Id = sbId.substring(0, sbId.length() - 1);
                        selectSettlementPeriod = Id;
                        String s = sb.substring(0, sb.length() - 1);
                        selectedTextView(tv_time, s);
                    } else {
                        jzSelsctMap = null;
                        selectSettlementPeriod = "";
                        selectNormalTextView(tv_time, "筛选");
                    }
                    filterFluidPop.dismiss();
                    clearRefresh();
                }
            };
            showFilterFluidPop(pop_head_view, sMapDatas, onClickAffirmListent,jzSelsctMap);
        } else {
            // The list gives the row texts in display order, and the map turns each text into a
            // min_max value pair.
            List<String> dialogString = ConstantRequestKey.offerMinMaxMoneyList();
            Map<String, String> stringStringMap = ConstantRequestKey.offerMinMaxMoneyMap();
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //               **处理选择数据**
                    String textViewString = dialogString.get(i);
                    String mapValue = stringStringMap.get(textViewString);
                    Log.d("mylog", "onItemClick: " + textViewString + " -- " +
                            mapValue);
                    // The value is split on the underscore into minimum and maximum; for example,
                    // 1000_2000 gives 1000 and 2000. A bound of 0 on either side is later left out
                    // of the list request.
                    String[] split = mapValue.split("_");
                    selectMinMoney = split[0];
                    selectMaxMoney = split[1];
                    selectedTextView(tv_time, textViewString);
                    filterFixationLengthListPop.dismiss();
                    clearRefresh();
                }
            };
            showFilterFixationLengthListPop(pop_head_view, dialogString, itemClickListener);
        }
    }

    /**
     * 初始化顶部的筛选条
     */
    private void initScreenView() {
        pop_head_view = findViewById(R.id.student_job_container_pop_head_view);
        LinearLayout ll_stay_visit_selsect = (LinearLayout) findViewById(R.id.student_job_container_ll_stay_visit_selsect);
        LinearLayout ll_place_tab = (LinearLayout) findViewById(R.id.student_job_container_ll_place_tab);
        LinearLayout ll_type_tab = (LinearLayout) findViewById(R.id.student_job_container_ll_type_tab);
        LinearLayout ll_time_tab = (LinearLayout) findViewById(R.id.student_job_container_ll_time_tab);
        tv_place = ((TextView) findViewById(R.id.student_job_container_ll_cb_place));
        tv_type = ((TextView) findViewById(R.id.student_job_container_ll_cb_type));
        tv_time = ((TextView) findViewById(R.id.student_job_container_ll_cb_time));
        // Non-JZ lists use this tab for salary range, so its label changes; JZ keeps the label set
        // in the layout.
        if (!"JZ".equals(taskProperty))
            tv_time.setText("薪资范围");
        ll_place_tab.setOnClickListener(this);
        ll_type_tab.setOnClickListener(this);
        ll_time_tab.setOnClickListener(this);

    }

    /**
     * 获取城市列表
     */
    private void netToCityList() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Cities are requested for the admCode passed in with the intent.
        requestMap.put("admCode", admCodeToOwn);
        String requestUrl = "job/addrList.jhtml";
        requestNetUrl3 = "netToCityAddr";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);


    }

    /**
     * 获取岗位类别列表
     */
    private void netToJobTypeList() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // The job-type request sends the type code mapped from taskProperty.
        requestMap.put("type", ConstantRequestKey.offerJobTypeMap().get(taskProperty));
        String requestUrl = "dict/jobTypeList.jhtml";
        requestNetUrl3 = "netToJobType";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);

    }

    /**
     * Clicks open the detail screen for the job at that position; a negative position is ignored.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {

        @Override
        public void onItemClick(int position) {

            if (position >= 0) {
                StudentApplyDetails.startStudentApplyDetailsActivity(StudentJobContainerActivity.this, "STUDENT_T1",
                        result.get(position).jobId);
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }


    };

    private void showFilterFixationLengthListPop(View parentView, List<String> itemTexts,
                                                 AdapterView.OnItemClickListener itemClickListener) {

        // An open popup is closed and dropped before a new one is built, so a second call does not
        // stack a list popup on top of an open one.
        if (filterFixationLengthListPop != null && filterFixationLengthListPop.isShowing()
                ) {

            filterFixationLengthListPop.dismiss();
            filterFixationLengthListPop = null;

        }

        filterFixationLengthListPop = new FilterFixationLengthListPop(this, itemTexts
        );
        // Whenever the popup is dismissed, the shadow layer goes back to transparent.
        filterFixationLengthListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency));
                ll_shadow.setBackgroundDrawable(dw);
            }
        });

        filterFixationLengthListPop.setOnItemSelectedListener(itemClickListener);
        // The shadow under the filter bar is darkened while the popup is open, then the popup
        // drops down below parentView.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency_11));
        ll_shadow.setBackgroundDrawable(dw);
        filterFixationLengthListPop.showAsDropDown(parentView);


    }

    private FilterFluidPop filterFluidPop;

    private void showFilterFluidPop(View parentView, Map<String, String> mMapDatas,
                                    FilterFluidPop.OnClickAffirmListent onClickAffirmListent,
                                    Map<String, String> selectJobTypeMap) {

        // Same single-popup rule as for the list popup: a showing one is closed before a new one
        // is built.
        if (filterFluidPop != null && filterFluidPop.isShowing()
                ) {

            filterFluidPop.dismiss();
            filterFluidPop = null;

        }

        filterFluidPop = new FilterFluidPop(this, mMapDatas,selectJobTypeMap);
        filterFluidPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // On dismissal the shadow goes back to transparent, matching the list popup.
                ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency));
                ll_shadow.setBackgroundDrawable(dw);
            }
        });

        filterFluidPop.setOnClickAffirmListent(onClickAffirmListent);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency_11));
        ll_shadow.setBackgroundDrawable(dw);
        filterFluidPop.showAsDropDown(parentView);
    }

    /**
     * 在onCreate中初始化一系列view
     */
    private void initViews() {
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        ll_container = (RelativeLayout) findViewById(R.id.student_job_container_ll_container);
        ll_shadow = (LinearLayout) findViewById(R.id.student_job_container_ll_shadow);
        referee_recycler_view = (RecyclerView) findViewById(R.id.student_job_container_recycler_view);

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.student_job_container_swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        // Pull-to-refresh uses the same reset as a filter change, reloading page 1.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearRefresh();
            }
        });

        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        // Runs the first page-1 request as soon as the views are found, so swipe_refresh_layout
        // must be set before this call.
        initRecyclerViewData();
    }

    /**
     * 被筛选选项按钮点击或者下拉刷新后对列表初始化，再执行网络请求获取新数据
     */
    private void clearRefresh() {
        // Clears the shared list in place, so the current adapter shows nothing until the new
        // page-1 reply builds a fresh adapter. pageNo and loadMoreEnd go back to their start
        // values.
        if (result != null) result.clear();
        pageNo = 2;
        if (adapter != null) adapter.notifyDataSetChanged();
        loadMoreEnd = false;
        initRecyclerViewData();
    }

    /**
     * 访问网络得到数据集合初始化数据
     */
    private void initRecyclerViewData() {
        // Shows the refresh spinner; toMainActivity or connectNetFailed hides it.
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> requestMap = new HashMap<>();
        // Always page 1 on channel 01; later pages come from netToLoadMoreData on channel 02 with
        // the same filters.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("admCode", admCodeToOwn);
        requestMap.put("taskProperty", taskProperty);
        // Each filter is sent only when set. An empty string, as left by clearing a popup, counts
        // as no filter.
        if (!TextUtils.isEmpty(selectCityCode)) {
            requestMap.put("city", selectCityCode);
        }
        // A salary bound of 0 counts as no bound and is left out.
        if (!TextUtils.isEmpty(selectMinMoney) && !"0".equals(selectMinMoney))
            requestMap.put("minMoney", selectMinMoney);
        if (!TextUtils.isEmpty(selectMaxMoney) && !"0".equals(selectMaxMoney))
            requestMap.put("maxMoney", selectMaxMoney);
        if (!TextUtils.isEmpty(selectJobType))
            requestMap.put("jobType", selectJobType);
        if (!TextUtils.isEmpty(selectSettlementPeriod))
            requestMap.put("settlementPeriod", selectSettlementPeriod);
        String requestUrl = "job/userJobList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // The spinner stops even when parsing fails. A parse error is logged, and the current list
        // stays on screen.
        swipe_refresh_layout.setRefreshing(false);
        JobHeadlineBean jobHeadlineBean = null;
        try {
            jobHeadlineBean = new Gson().fromJson(success, JobHeadlineBean.class);
        } catch (Exception e) {
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
        if (jobHeadlineBean != null) {
            JobHeadlineBean.DataBean data = jobHeadlineBean.data;
            // The reply's list replaces result and gets a new adapter, so a load-more listener
            // from an earlier page-1 load stays with the old adapter.
            result = data.result;
            adapter = new BaseLoadMoreClickItemAdapter<JobHeadlineBean.DataBean.ResultBean>(result, referee_recycler_view) {
                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    // Each row holder gets the shared click listener and a share callback that
                    // starts netToShareJob with the row's task id.
                    StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(StudentJobContainerActivity.this, recyclerViewItemListener, parent);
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

            // No data switches to the empty view; otherwise the list container is shown and the
            // empty view hidden.
            if (result == null || result.size() == 0) {
                showEmptyView(activityTitle + "数据为空");
            } else {
                ll_container.setVisibility(View.VISIBLE);
                ll_empty_container.setVisibility(View.GONE);
            }
            // A first page shorter than PAGE_NUM (10) is the whole list, so no load-more listener
            // is added; a full page of 10 enables paging.
            if (result == null || result.size() < PAGE_NUM) {
                Log.d("ssss", "loadMoreData: studentJobListData---end");
            } else {
                adapter.setOnMoreDataLoadListener(new BaseLoadMoreClickItemAdapter.OnLoadMoreDataListener() {
                    @Override
                    public void loadMoreData() {

                        // A null is appended as the loading row unless the last item is already
                        // null, so repeated triggers do not stack loading rows.
                        if (result != null && result.size() > 0) {
                            JobHeadlineBean.DataBean.ResultBean resultBean = result.get(result.size() - 1);

                            if (resultBean != null) {
                                result.add(null);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // When the last page is already known, the loading row just added is
                        // removed again and nothing is requested.
                        if (!loadMoreEnd) {
                            netToLoadMoreData();
                        } else {
                            result.remove(result.size() - 1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    private void netToLoadMoreData() {
        Map<String, String> requestMap = new HashMap<>();
        // Uses the same filter parameters as initRecyclerViewData but the current pageNo, for
        // example 2 for the first load-more after a reset.
        requestMap.put("pageNo", String.valueOf(pageNo));
        requestMap.put("pageSize", String.valueOf(PAGE_NUM));
        requestMap.put("admCode", admCodeToOwn);
        requestMap.put("taskProperty", taskProperty);
        if (!TextUtils.isEmpty(selectCityCode)) {
            requestMap.put("city", selectCityCode);
        }
        if (!TextUtils.isEmpty(selectMinMoney) && !"0".equals(selectMinMoney))
            requestMap.put("minMoney", selectMinMoney);
        if (!TextUtils.isEmpty(selectMaxMoney) && !"0".equals(selectMaxMoney))
            requestMap.put("maxMoney", selectMaxMoney);
        if (!TextUtils.isEmpty(selectJobType))
            requestMap.put("jobType", selectJobType);
        if (!TextUtils.isEmpty(selectSettlementPeriod))
            requestMap.put("settlementPeriod", selectSettlementPeriod);
        String requestUrl = "job/userJobList.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        // Incremented right after the request is handed off, before its reply arrives;
        // connectNetFailed decrements it if the request fails.
        pageNo++;
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Does nothing if the list was emptied in the meantime, for example by a refresh.
        if (result != null && result.size() != 0) {
            // Removes the last item, which is the null loading row added by the load-more
            // callback, before the new page is appended.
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
                List<JobHeadlineBean.DataBean.ResultBean> resultLodeMore = dataLodeMore.result;
                // A missing list counts as an empty page, which also marks the end.
                if (resultLodeMore == null) {
                    resultLodeMore = new ArrayList<>();
                }

                // A short page, for example 4 items when PAGE_NUM is 10, means no page follows.
                if (resultLodeMore.size() < PAGE_NUM) {
                    loadMoreEnd = true;
                }
                result.addAll(resultLodeMore);
                adapter.notifyDataSetChanged();
                // setLoaded lets the adapter fire the load-more callback again.
                adapter.setLoaded();
            }
        }

    }


    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        // Worked out on the calling thread from the request path. Both the page-1 and the
        // load-more requests use userJobList.jhtml.
        final boolean isJobListCall = call != null && call.request().url().encodedPath().endsWith("userJobList.jhtml");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UI changes run on the main thread, and the spinner is stopped whichever request
                // failed.
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.setRefreshing(false);
                // Only a failed list request that left the null loading row at the end is undone.
                // The row is removed and pageNo rolled back, so the next scroll asks for the same
                // page again.
                if (isJobListCall && result != null && result.size() != 0
                        && result.get(result.size() - 1) == null) {
                    result.remove(result.size() - 1);
                    pageNo--;
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }
            }
        });

    }

    private void showEmptyView(String emptyDes) {
        // Hides the whole list container and shows the empty view with the given text.
        TextView empty_tv_des = (TextView) findViewById(R.id.recycler_view_empty_tv_des);
        ll_container.setVisibility(View.GONE);
        ll_empty_container.setVisibility(View.VISIBLE);
        empty_tv_des.setText(emptyDes);
    }

    abstract class CustomerDismissListener implements PopupMenu.OnDismissListener {

    }


    /**
     * Passed to each ShareDialog as the QQ share callback.
     */
    class QQShareIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {//操作成功

            // A completed share reports the saved share code through netToWorkShareSuccess, whose
            // reply shows the reward toast.
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {//分享操作异常

            // Shows the SDK's error code, detail and message in a short toast.
            showToastShort(StudentJobContainerActivity.this, "QQShare--分享异常"
                    + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {//取消分享

        }
    }


}

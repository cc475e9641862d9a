/*
 * Drives the student home tab: it resolves the student's area code from a location event, then
 * loads banners, a short list of customized jobs and a paged job list into one RecyclerView, and
 * lets the user narrow that list by category tab, city, job type, settlement period or pay range.
 * Network work goes through netPresenter on three channels, and each reply handler picks its
 * branch from the name last stored in requestOneNumber, requestTwoNumber or requestThreeNumber.
 * The main chain runs from the location event to the DW geocode request, then initSuperJobData,
 * then initRecyclerViewData, whose reply builds a fresh adapter. Filter fields such as
 * taskProperty and selectCityCode are shared by the first-page and load-more requests, and job
 * shares through the WeChat and QQ SDKs report success back to the server.
 */
package dino.JianZhi.ui.student.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.MoreItemMainFragmentAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseBannerHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseNotMoreHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseOtherTitleHolder;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobInfoNewViewHolder;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.common.LocationBaseActivity;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.student.activity.ProvinceListActivity;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.JianZhi.ui.student.activity.StudentCustomJob;
import dino.JianZhi.ui.student.activity.StudentJobContainerActivity;
import dino.JianZhi.ui.student.activity.StudentMatchingActivity;
import dino.JianZhi.ui.student.activity.StudentSearch;
import dino.JianZhi.ui.view.BannerCycleView;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.FilterFixationLengthListPop;
import dino.JianZhi.ui.view.FilterFluidPop;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.JianZhi.ui.view.SingInDialog;
import dino.JianZhi.ui.view.pinnedheader.PinnedHeaderItemDecoration;
import dino.model.account.LonginAccountData;
import dino.model.bean.BannerBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.JobContainerJobTypeBean;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.LocationBean;
import dino.model.bean.LocationResultEventBus;
import dino.model.bean.ProvinceBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.bean.event.LocationEventBus;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentT1Fragment extends BaseStudentFragment implements View.OnClickListener {

    /**
     * onActivityResult accepts this request only with result code 666 and with code and name
     * extras attached.
     */
    private final static int HAND_SELECT_CITY = 858; //手动选择城市的 请求码
    /**
     * Passed to job shares so that a completed QQ share calls netToWorkShareSuccess; the headline
     * share passes the activity's listener instead.
     */
    private QQShareIUiListener iUiListener;//QQ分享参数
    private Tencent tencent;//QQ分享
    private IWXAPI wxapi;//创建微信api对象
    private RecyclerView referee_recycler_view;
    private static final int REQUEST_CUSTOM_JOB_CODE = 3982; //该学生没有个性化岗位 前往定制岗位 的请求码
    /**
     * Only this result code, returned for REQUEST_CUSTOM_JOB_CODE, makes onActivityResult run
     * refreshListData.
     */
    private static final int RESULT_CUSTOM_JOB_CODE = 2242; //该学生没有个性化岗位 前往定制岗位 返回的请求码
    RecyclerViewItemListener recyclerViewItemListener;
    private SwipeRefreshLayout swipe_refresh_layout;
    private MoreItemMainFragmentAdapter adapter;
    /**
     * Customized-job rows from the superJob reply; handed to every new adapter and cleared in
     * place by refreshListData.
     */
    List<JobHeadlineBean.DataBean.ResultBean> superJobData;
    /**
     * Backing list of job rows shared with the adapter; load-more appends to it and briefly holds
     * a trailing null as the progress row, and clearRefresh and refreshListData empty it in place
     * before the next first-page load.
     */
    private List<JobHeadlineBean.DataBean.ResultBean> result;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page size for the job list, and also the end-of-list test: a first page under 10 rows never
     * installs the load-more listener, and a later page under 10 rows sets loadMoreEnd.
     */
    private int PAGE_NUM = 10;
    private boolean showProgressBar = false;//是否显示加载更多的进度条
    private boolean loadMoreEnd = false;//是否加载全部数据完毕
    private boolean loadDataEnd = false;//是否 展示界面数据的第一次请求已经 加载完毕

    /**
     * Starts at 2 because page 1 is always fetched by initRecyclerViewData; netToLoadMoreData
     * sends it and then increments it, and both refresh paths reset it to 2.
     */
    private int pageNo = 2;//加载更多的 页码
    /**
     * Set only by refreshListData and cleared when the initRecyclerViewData reply arrives; while
     * it is true netToLoadMoreData sends nothing.
     */
    private boolean refreshNetOneDataing = false;//是否正在刷新 一次请求 更改的数据：默认首页数据，点击分类如兼职的数据,筛选操作 的 数据
    /**
     * Keys for seitchJobMap and the values switchSelect takes; every tab except TAB_NUM_NEW maps
     * to a taskProperty code there.
     */
    private static final int TAB_NUM_NEW = 1; //数模拟作业头条的 某一个 条目选择 的数字标记的值
    private static final int TAB_NUM_JZ = 2;
    private static final int TAB_NUM_QZ = 3;
    private static final int TAB_NUM_SX = 4;
    private static final int TAB_NUM_LT = 5;
    private LinearLayout ll_shadow;//菜单打开、操作期间给rrecycler界面添加阴影效果
    /**
     * Passed into each new adapter so the rebuilt list knows which tab was active.
     */
    private int theSelectedTob;//当前选中的 tob 的值
    private LinearLayout ll_stay_visit_selsect;//滞留 回访数据 筛选的 控件
    /**
     * These three values are compared only in the title holder's select callback.
     */
    private static final int SELECT_TAB_NUM_PLACE = 11; //滞留回访时的地点
    private static final int SELECT_TAB_NUM_TYPE = 12; //滞留回访时的 职位
    private static final int SELECT_TAB_NUM_TIME = 13; //滞留回访时的 时间
    private TextView tv_place;//滞留回访地点
    private TextView tv_type;//滞留回访岗位类型
    private TextView tv_time;//滞留回访时间
    /**
     * Empty on the headline tab, otherwise JZ, QZ, SX or RWZB; sent as taskProperty when
     * non-empty, and read by clickSelectTime and netToJobTypeList to decide which filter applies.
     */
    private String taskProperty;//工作类型
    // 筛选操作所用数据
    private String selectCityCode;//筛选 城市code
    /**
     * Filled by splitting the chosen pay-range value on an underscore; an empty value or "0"
     * leaves that bound out of the request.
     */
    private String selectMinMoney;//最低金额
    private String selectMaxMoney;//最高金额
    private String selectJobType;//岗位性质 1_2 中间是下划线 没有上面的
    private View pop_head_view;//popwindow 依赖栏控件
    /**
     * Passed back to FilterFluidPop as the preselected entries when the job-type pop is reopened;
     * set to null after an empty confirm.
     */
    private Map<String, String> selectJobTypeMap;//选中类型控件的数据集合暂存
    private String selectTypeTextViewSubstring;//显示的选中类型控件的数据
    /**
     * Preselected settlement periods for the JZ pop, kept between openings and set to null after
     * an empty confirm.
     */
    private Map<String, String> jzSelsctMap;//结算周期 多选 集合
    private String selectSettlementPeriod;//结算周期
    private boolean isChangSelectTypeTextView;//当岗位类型的 选中回显需要改变时 设置为true,再次加载数据则setAdapter时 显示选中类型的文字
    private FilterFixationLengthListPop filterFixationLengthListPop = null;//固定长度条目listView的 pop
    private FilterFluidPop filterFluidPop;//流式布局 的 pop

    /**
     * Area code sent as admCode with every job request; it is set from the DW reply, from
     * locationError or from a manually chosen city, and each time it is copied to the account's
     * studentAdmCode. Search and the matching screen do not open while it is empty.
     */
    private String admCodeToOwn;//所在区域的行政代码
    /**
     * Each field holds the name of the last request sent on its channel (01, 02, 03), and the
     * matching reply method branches on it. Starting another request on the same channel
     * overwrites the name, so a reply is read as belonging to the latest request.
     */
    private String requestOneNumber;
    private String requestTwoNumber;
    private String requestThreeNumber;


    /**
     * Set from the shareJob reply; netToWorkShareSuccess sends nothing while it is empty.
     */
    private String shareJobShareCode;//分享岗位后返回的 分享Code
    private TextView tv_location;//定位地址 视图
    //选择城市的数据
    private List<ProvinceBean.DataBean> addrCityData;
    //获取的岗位分类数据
    private List<JobContainerJobTypeBean.DataBean> jobTypeData;
    //banner 标题 、网页地址数据
    private List<String> bannerTitleList;
    private List<String> bannerUrlList;
    /**
     * bannerTitleList and webViewUrlList are read side by side by banner position in
     * imageCycleViewListener.
     */
    private List<String> webViewUrlList;
    /**
     * Set from the bannerQuery reply and passed to each new adapter.
     */
    private List<BannerBean.DataBean> bannerData;
    /**
     * Created inside the adapter's getOtherTitleHolder, so it is reassigned whenever a new adapter
     * builds that row; tab clicks and the job-type label restore go through it.
     */
    private BaseOtherTitleHolder baseOtherTitleHolder;
    private LinearLayout ll_search;//搜索 布局
    private LinearLayout ll_show_screen;//筛选菜单的布局
    private LinearLayout ll_loading_view_con;//加载体会 布局容器
    /**
     * Maps each tab constant to its TextView so clearAllSelect can reset all five tabs and then
     * mark one.
     */
    private Map<Integer, TextView> seitchJobMap;//切换 点击 集合
    /**
     * Job id of the last shareJob request; netLinkDialog reuses it, and it is embedded in the
     * share dialog's tag string.
     */
    private String linkDialogJobId;
    /**
     * Root view of the fragment; every findViewById in this class searches it.
     */
    private View inflate;
    private boolean isLocationData = true;//定位成功的信息好标识
    private boolean isUnfold = true;//展开滞留回访弹出层

    /**
     * Positions below 3 are ignored. From 3 on, position p opens result.get(p - 3), so position 5
     * opens the third job, and StudentApplyDetails receives the caller tag STUDENT_T1 together
     * with that job's id.
     */
    public StudentT1Fragment() {
        recyclerViewItemListener = new RecyclerViewItemListener() {
            @Override
            public void onItemClick(int position) {
                if ((position - 3) >= 0) {
                    StudentApplyDetails.startStudentApplyDetailsActivity(mStudentMainActivity, "STUDENT_T1", result.get(position - 3).jobId);
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives location results on the main thread, including one posted before registration,
     * because the subscription is sticky. Code 200 starts the DW geocode request and stops further
     * location updates; any other code falls back through locationError. Either way the label
     * first shows the city or the failure text, and a DW reply later replaces it with the area
     * name.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(LocationEventBus locationEventBus) {
        String city;
        int code = locationEventBus.code;
        if (200 == code) {
            //定位成功
            city = locationEventBus.city;
            double latitude = locationEventBus.latitude;
            double longitude = locationEventBus.longitude;
            //根据经纬度获取行政代号及具体名称
            gnoteToCity(latitude, longitude);

            mStudentMainActivity.stopLocation();

            Log.d("mylog", LOG_TAG_FRAGMENT_NAME + " _ Event: 定位成功 " + code + "/n city: " + city);
        } else {
            city = "定位失败";
            String errorInfo = locationEventBus.errorInfo;
            String errorDetail = locationEventBus.errorDetail;
            Log.d("mylog", LOG_TAG_FRAGMENT_NAME + " _ Event: 定位失败 " + code + "/n errorInfo: " + errorInfo + "/n errorDetail: " + errorDetail);
            locationError(city);
        }
        tv_location.setText(city);
        //如果接收到定位数据 不论成功与失败 都需要移除粘性事件 不能再次接收并且 防止app没有被杀死 接收到的就是第一次事件
        removeLocationStickyEventBus();

    }

    /**
     * Looks up the stored sticky LocationEventBus and removes it, logging whether removal
     * succeeded; when none is stored, nothing happens.
     */
    private void removeLocationStickyEventBus() {
        LocationEventBus stickyEvent = EventBus.getDefault().getStickyEvent(LocationEventBus.class);
        if (stickyEvent != null) {
            if (EventBus.getDefault().removeStickyEvent(stickyEvent)) {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功");
            } else {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败");
            }
        }
    }


    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering lets the fragment receive sticky LocationEventBus posts in Event; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);//注册 fragment 的对象 绑定 所用接收对象
        inflate = inflater.inflate(R.layout.fragment_student_t1, container, false);

        //初始化微信参数
        wxapi = WXAPIFactory.createWXAPI(mStudentMainActivity, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        //QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mStudentMainActivity.getApplicationContext());
        iUiListener = new QQShareIUiListener();

        return inflate;
    }


    /**
     * Creates the shared progress dialog lazily and reuses it; connectNet03toMainActivity
     * dismisses it when any channel-03 reply arrives.
     */
    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();
    }


    @Override
    protected void initViews() {
        // Logs the student into chat with a u_-prefixed user id, then sets up the tabs, the list,
        // the banner request and location, in that order. The view lookups in initTobSelectView
        // and initRecyclerList come before location starts because the reply handlers use those
        // views.
        LonginAccountData instanceLonginAccount = mStudentMainActivity.instanceLonginAccount;
        String headImgTwo = instanceLonginAccount.headImgTwo;
        String nameTwo = instanceLonginAccount.nameTwo;
        mStudentMainActivity.loginJMChat("u_" + instanceLonginAccount.userIdTwo, nameTwo, headImgTwo);

        initTobSelectView();//选择分类视图

        initRecyclerList();//初始化recyclerview

        initBannerData();

        initBannerOtherView();//初始化定位、搜索视图

        if (mStudentMainActivity.instanceLonginAccount != null) {
            //判断该学生是否编辑过定制岗位信息
            String isCustomize = (String) SPUtils.get(mStudentMainActivity, SPUtils.sp_is_Customize, "");
            if (!TextUtils.isEmpty(isCustomize) && !"1".equals(isCustomize)) {
                Intent intent = new Intent(mStudentMainActivity, StudentCustomJob.class);
                startActivityForResult(intent, REQUEST_CUSTOM_JOB_CODE);
            }
        }

    }


    /**
     * Looks up the five category tabs and the three filter tabs and wires them, starts on
     * TAB_NUM_NEW, and collapses the filter bar to height 0; switchSelect later restores
     * WRAP_CONTENT for the other tabs.
     */
    private void initTobSelectView() {
        ll_shadow = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_shadow);

        TextView tv_new_job = (TextView) inflate.findViewById(R.id.student_t1_tv_new_job);
        TextView tv_switch_job_jz = (TextView) inflate.findViewById(R.id.student_t1_tv_switch_job_jz);
        TextView tv_switch_job_qz = (TextView) inflate.findViewById(R.id.student_t1_tv_switch_job_qz);
        TextView tv_switch_job_sx = (TextView) inflate.findViewById(R.id.student_t1_tv_switch_job_sx);
        TextView tv_switch_job_lt = (TextView) inflate.findViewById(R.id.student_t1_tv_switch_job_lt);
        //保存 一个 map 集合
        seitchJobMap = new HashMap<>();
        seitchJobMap.put(TAB_NUM_NEW, tv_new_job);
        seitchJobMap.put(TAB_NUM_JZ, tv_switch_job_jz);
        seitchJobMap.put(TAB_NUM_QZ, tv_switch_job_qz);
        seitchJobMap.put(TAB_NUM_SX, tv_switch_job_sx);
        seitchJobMap.put(TAB_NUM_LT, tv_switch_job_lt);

        tv_new_job.setOnClickListener(clickSwitch(tv_new_job, TAB_NUM_NEW));
        tv_switch_job_jz.setOnClickListener(clickSwitch(tv_switch_job_jz, TAB_NUM_JZ));
        tv_switch_job_qz.setOnClickListener(clickSwitch(tv_switch_job_qz, TAB_NUM_QZ));
        tv_switch_job_sx.setOnClickListener(clickSwitch(tv_switch_job_sx, TAB_NUM_SX));
        tv_switch_job_lt.setOnClickListener(clickSwitch(tv_switch_job_lt, TAB_NUM_LT));


        pop_head_view = inflate.findViewById(R.id.student_t1_pop_head_view);

        ll_stay_visit_selsect = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_stay_visit_selsect);

        LinearLayout ll_place_tab = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_place_tab);
        LinearLayout ll_type_tab = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_type_tab);
        LinearLayout ll_time_tab = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_time_tab);

        tv_place = (TextView) inflate.findViewById(R.id.student_t1_tv_cb_place);
        tv_type = (TextView) inflate.findViewById(R.id.student_t1_tv_cb_type);
        tv_time = (TextView) inflate.findViewById(R.id.student_t1_tv_cb_time);

        // The three filter tabs route to this fragment's onClick, which switches on the view id.
        ll_place_tab.setOnClickListener(this);
        ll_type_tab.setOnClickListener(this);
        ll_time_tab.setOnClickListener(this);


        theSelectedTob = TAB_NUM_NEW;
        //设置 View 的高度为0
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_stay_visit_selsect.getLayoutParams();
        layoutParams.height = 0;
        ll_stay_visit_selsect.setLayoutParams(layoutParams);
    }

    /**
     * 初始化切换 工作类型的 listener
     */
    private View.OnClickListener clickSwitch(TextView tv_switch_job_jz, final int tobNum) {
        // The returned listener drops every choice in an existing fluid pop, hides ll_show_screen,
        // applies the tab through clearAllSelect with a data reload, tells the title holder which
        // tab is now selected, and shows ll_show_screen again. It relies on baseOtherTitleHolder,
        // which exists only after an adapter has built the title row.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每次切换 侧清除所有条件选择
                if (filterFluidPop != null) {
                    filterFluidPop.clearFilterFluidPopAllSelect();
                }

                if (ll_show_screen.getVisibility() == View.VISIBLE) {
                    ll_show_screen.setVisibility(View.GONE);
                }

                clearAllSelect(tobNum, true);

                baseOtherTitleHolder.otherTitleHolderSwitchSelect(tobNum);

                if (ll_show_screen.getVisibility() == View.GONE) {
                    ll_show_screen.setVisibility(View.VISIBLE);
                }
            }
        };
    }


    /**
     * 每次点击了切换 工作类型的操作都会先清除所有的选中 操作
     */
    private void clearAllSelect(int tobNum, boolean isRefreshData) {

        // Greys out all five tabs and removes their drawables, then gives the chosen tab black
        // text and the bottom marker before handing off to switchSelect. Pull-to-refresh passes
        // false, because it reloads through refreshListData instead of clearRefresh.
        Set<Integer> keySet = seitchJobMap.keySet();
        for (Integer key : keySet) {
            TextView textView = seitchJobMap.get(key);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(mStudentMainActivity.getResources().getColor(R.color.text_gray_02));
        }
        TextView textView = seitchJobMap.get(tobNum);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_mark_xiaofeng);
        textView.setTextColor(Color.BLACK);

        switchSelect(tobNum, isRefreshData);
    }

    /**
     * 分享岗位头条
     */
    private void netToShareJobHead() {
        // Asks the share endpoint for headline share text with type 2 and no job id; the
        // shareJobHead reply opens a ShareDialog wired to the activity's QQ listener, not this
        // fragment's.
        showCustomProgressDialog();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("userType", "1");
        mapData.put("type", "2");

        String requestUrl = "share/shareUrl.jhtml";

        requestThreeNumber = "shareJobHead";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }


    /**
     * 自动签到
     */
    private void autoSignIn() {

        // Sent from the bannerQuery reply, so the sign-in check runs once the banner data has
        // arrived; a reply data of "0" opens SingInDialog and "1" does nothing.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("userType", "1");

        String requestUrl = "user/sign_in.jhtml";

        requestThreeNumber = "sign_in";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }


    /**
     * 分享成功通知后台
     */
    private void netToWorkShareSuccess() {
        // Runs when QQ reports a completed share. With a share code from the last shareJob reply
        // it posts status 0 for that code; without one it sends nothing and shows no dialog.
        Map<String, String> mapData = new HashMap<>();
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();

            mapData.put("code", shareJobShareCode);
            mapData.put("status", "0");//1已点击注册 0直接下载、分享

            String requestUrl = "share/changeShare.jhtml";

            requestThreeNumber = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
        }
    }


    /**
     * Fetches plain link text for the job last shared through netToShareJob; the share dialog's
     * link option calls it.
     */
    private void netLinkDialog() {
        showCustomProgressDialog();

        Map<String, String> mapData = new HashMap<>();
        mapData.put("jobId", linkDialogJobId);

        String requestUrl = "job/getShareUrl.jhtml";

        requestThreeNumber = "shareLink";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }





    /**
     * Handles every channel-03 reply. The progress dialog is dismissed first for all branches,
     * then requestThreeNumber picks the parser; a name that matches no branch leaves the reply
     * ignored.
     */
    @Override
    public void connectNet03toMainActivity(String response) {
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }

        if ("shareJobShareSuccess".equals(requestThreeNumber)) {
            mStudentMainActivity.showToastShort(mStudentMainActivity, "QQ成功分享岗位,恭喜您获得蜂币奖励！");
        } else if ("sign_in".equals(requestThreeNumber)) {
            Gson gson = new Gson();
            // Only the values "0" and "1" are handled; any other data value shows nothing.
            DataStringBean dataStringBean = gson.fromJson(response, DataStringBean.class);
            String signIn = dataStringBean.data;
            if ("1".equals(signIn)) {
                //今日已签到
            } else if ("0".equals(signIn)) {
                showSignInDialog();
            }
        } else if ("shareJobHead".equals(requestThreeNumber)) {
            //微信 朋友圈 分享 分享的数据
            Gson gson = new Gson();
            ShareDesBean shareDesBean = gson.fromJson(response, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                new ShareDialog(mStudentMainActivity, data.title, data.desc, data.url, wxapi, mStudentMainActivity.iUiListener, tencent);
            }

        } else if ("shareJob".equals(requestThreeNumber)) {
            Gson gson = new Gson();
            ShareDesBean shareDesBean = gson.fromJson(response, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                //微信 朋友圈 分享 分享的数据
                shareJobShareCode = data.shareCode;
                // The anonymous subclass sends the link request when the user picks the link
                // option. The trailing string joins workShare, the job id and the share code with
                // ## separators; for example, job 12 with code ab gives workShare##12##ab##.
                new ShareDialog(mStudentMainActivity, data.title, data.desc, data.url, wxapi, iUiListener, tencent, "workShare##" + linkDialogJobId + "##" + shareJobShareCode + "##") {
                    @Override
                    protected void clickShareLink() {
                        netLinkDialog();
                    }
                };
            }

        } else if ("shareLink".equals(requestThreeNumber)) {
            Gson gson = new Gson();
            ShareJobLinkBean shareJobLinkBean = gson.fromJson(response, ShareJobLinkBean.class);
            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // This local taskProperty is the label looked up from the reply's code, not the
                // fragment's filter field; the text is built from category and title, then
                // address, signup URL and registration URL, each on its own line.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);
                stringBuffer.append(taskProperty).append("：").append(data.title).append("\n地址：").append(data.addr).append("\n报名地址：").append(data.jobUrl).append("\n小蜂找事注册链接：").append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if ("bannerQuery".equals(requestThreeNumber)) {
            Gson gson = new Gson();
            BannerBean bannerBean = gson.fromJson(response, BannerBean.class);
            // Storing bannerData leaves any existing adapter unchanged; the banners reach the list
            // the next time an initRecyclerViewData reply builds an adapter. The sign-in check is
            // chained from here.
            bannerData = bannerBean.data;
            autoSignIn();
        } else if ("netToCityAddr".equals(requestThreeNumber)) {
            customProgressDialog.dismissDialog();
            Gson gson = new Gson();
            ProvinceBean provinceBean = gson.fromJson(response, ProvinceBean.class);
            // The list is kept in addrCityData, so onClick reopens the pop later without another
            // request; an empty or missing list opens nothing.
            addrCityData = provinceBean.data;
            if (addrCityData != null && addrCityData.size() != 0) {
                showCityAddrPop(addrCityData);
            }
        } else if ("netToJobType".equals(requestThreeNumber)) {
            customProgressDialog.dismissDialog();
            Gson gson = new Gson();
            JobContainerJobTypeBean jobContainerJobTypeBean = gson.fromJson(response, JobContainerJobTypeBean.class);
            // Kept in jobTypeData so onClick reuses it; an empty or missing list opens no pop.
            jobTypeData = jobContainerJobTypeBean.data;
            if (jobTypeData != null && jobTypeData.size() != 0) {
                showJjobTypeDataPop(jobTypeData);
            }
        }
    }





    /**
     * 阅读申明备忘 ,岗位类型的选择设置
     */
    private void showJjobTypeDataPop(List<JobContainerJobTypeBean.DataBean> jobTypeDataList) {
        // Builds a name-to-id map from the categories, where a repeated name keeps the last id,
        // and opens the fluid pop with the previous choice preselected. On confirm, a non-empty
        // choice joins the ids into selectJobType and the names into the tv_type label with
        // commas; for example, {A=3, B=7} gives "3,7" and "A,B" in the map's iteration order. The
        // pop then closes and the first page reloads.
        Map<String, String> mMapDatas = new HashMap<>();
        for (JobContainerJobTypeBean.DataBean dataBean : jobTypeDataList) {
            mMapDatas.put(dataBean.name, String.valueOf(dataBean.id));
        }
        //点击确认
        FilterFluidPop.OnClickAffirmListent onClickAffirmListent = new FilterFluidPop.OnClickAffirmListent() {
            @Override
            public void onClickAffirm(Map<String, String> setingMap) {
                if (setingMap != null && setingMap.size() != 0) {
                    //赋值操作
                    selectJobTypeMap = setingMap;
                    // ***************************************************处理操作
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBufferValue = new StringBuffer();
                    for (String keyName : setingMap.keySet()) {
                        stringBuffer.append(keyName).append(",");
                        stringBufferValue.append(setingMap.get(keyName)).append(",");

                        Log.d("mylog", "onClickAffirm: " + keyName + " -- " + setingMap.get(keyName));
                    }
                    // Drops the trailing comma left by the loop; the map is non-empty here, so the
                    // buffer holds at least one entry.
                    String substringValue = stringBufferValue.substring(0, stringBufferValue.length() - 1);
                    selectJobType = substringValue;

                    String substring = stringBuffer.substring(0, stringBuffer.length() - 1);

                    selectedTextView(tv_type, substring);
                    //记住文本的 选中
                    selectTypeTextViewSubstring = substring;
                    isChangSelectTypeTextView = true;
                } else {
                    // An empty confirm clears the job-type filter and label.
                    // isChangSelectTypeTextView is reset here too.
                    selectJobTypeMap = null;
                    isChangSelectTypeTextView = false;
                    //赋值操作
                    selectNormalTextView(tv_type, "岗位类别");

                    selectJobType = "";
                }

                //关闭pop
                filterFluidPop.dismiss();

                //刷新列表数据
                clearRefresh();
            }
        };
        showFilterFluidPop(pop_head_view, mMapDatas, onClickAffirmListent, selectJobTypeMap);
    }

    /**
     * Restores the unselected look, with grey text and a down arrow; selectedTextView is its
     * counterpart.
     */
    private void selectNormalTextView(TextView selectTextView, String content) {
        selectTextView.setText(content);
        selectTextView.setTextColor(getResources().getColor(R.color.text_gray_02));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_black, 0);
    }

    /**
     * Closes and discards a pop that is still showing, builds a new one with chooseMap as the
     * preselected entries, and darkens ll_shadow until the pop is dismissed, when the dismiss
     * listener makes it transparent again. All listeners are set before showAsDropDown anchors the
     * pop under popHeadView.
     */
    private void showFilterFluidPop(View popHeadView, Map<String, String> mMapDatas, FilterFluidPop.OnClickAffirmListent onClickAffirmListent, Map<String, String> chooseMap) {
        if (filterFluidPop != null && filterFluidPop.isShowing()) {
            filterFluidPop.dismiss();
            filterFluidPop = null;
        }
        filterFluidPop = new FilterFluidPop(mStudentMainActivity, mMapDatas, chooseMap);
        filterFluidPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency));
                ll_shadow.setBackgroundDrawable(dw);
            }
        });
        filterFluidPop.setOnClickAffirmListent(onClickAffirmListent);


        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency_11));
        ll_shadow.setBackgroundDrawable(dw);
        //设置好参数之后再show
        filterFluidPop.showAsDropDown(popHeadView);
    }

    /**
     * dialogString is built in the same order as cityAddrData, so the clicked position indexes
     * both lists. A pick stores the city id as selectCityCode, highlights tv_place, closes the pop
     * and reloads the first page.
     */
    private void showCityAddrPop(final List<ProvinceBean.DataBean> cityAddrData) {
        List<String> dialogString = new ArrayList<>();
        for (ProvinceBean.DataBean dataBean : cityAddrData) {
            dialogString.add(dataBean.name);
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceBean.DataBean dataBean = cityAddrData.get(position);
                Log.d("mylog", "onItemClick: " + dataBean.name + " -- " + dataBean.id + " -- " + dataBean.pinyin);

                selectCityCode = String.valueOf(dataBean.id);
                selectedTextView(tv_place, dataBean.name);

                //关闭pop
                filterFixationLengthListPop.dismiss();

                //刷新列表数据
                clearRefresh();
            }
        };
        showFilterFixationLengthListPop(pop_head_view, dialogString, itemClickListener);
    }

    /**
     * Same lifecycle as showFilterFluidPop, for the fixed-length list: a pop still showing is
     * replaced, the shadow darkens while the new one is open, and the dismiss listener clears it.
     */
    private void showFilterFixationLengthListPop(View popHeadView, List<String> dialogString, AdapterView.OnItemClickListener itemClickListener) {
        if (filterFixationLengthListPop != null && filterFixationLengthListPop.isShowing()) {
            filterFixationLengthListPop.dismiss();
            filterFixationLengthListPop = null;
        }
        filterFixationLengthListPop = new FilterFixationLengthListPop(mStudentMainActivity, dialogString);
        filterFixationLengthListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency));
                ll_shadow.setBackgroundDrawable(dw);
            }
        });
        filterFixationLengthListPop.setOnItemSelectedListener(itemClickListener);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparency_11));
        ll_shadow.setBackgroundDrawable(dw);

        //设置好参数之后再showAsDropDown
        filterFixationLengthListPop.showAsDropDown(popHeadView);
    }

    /**
     * textView选中效果
     */
    private void selectedTextView(TextView selectTextView, String content) {
        // Marks a filter tab as holding a choice, with orange text and an up arrow; the place,
        // type and time tabs use it, and so does the relabelling of the title holder's tv_type.
        selectTextView.setText(content);
        selectTextView.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_xioafeng, 0);
    }

    /**
     * Shows the assembled job link text in a cancelable LinkDialog.
     */
    private void showLinkDialog(String resultmsg) {
        LinkDialog linkDialog = new LinkDialog(mStudentMainActivity, resultmsg);
        linkDialog.setCancelable(true);
        linkDialog.show();
    }


    /**
     * Opens a cancelable sign-in dialog; only a sign_in reply of "0" reaches it.
     */
    private void showSignInDialog() {
        SingInDialog dialog = new SingInDialog(mStudentMainActivity);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Pull-to-refresh switches back to the headline tab without that tab's own reload
     * (clearAllSelect with false) and then calls refreshListData, which reloads the customized
     * jobs and the first page. The spinner is turned on here and turned off by the first-page
     * reply or by connectNetFailed.
     */
    private void initRecyclerList() {
        referee_recycler_view = (RecyclerView) inflate.findViewById(R.id.student_t1_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.student_t1_swipe_refresh_layout);

        swipe_refresh_layout.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearAllSelect(TAB_NUM_NEW, false);
                refreshListData();
            }
        });

        referee_recycler_view.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(mStudentMainActivity, LinearLayoutManager.VERTICAL, false);

        referee_recycler_view.setLayoutManager(linearLayoutManager);
        referee_recycler_view.addItemDecoration(new PinnedHeaderItemDecoration());

        swipe_refresh_layout.setRefreshing(true);

    }

    /**
     * Shows the loading container and requests the first five customized jobs for the current area
     * on channel 02. Its superJob reply stores them and then calls initRecyclerViewData, so every
     * full reload enters here.
     */
    private void initSuperJobData() {
        if (ll_loading_view_con.getVisibility() == View.GONE) {
            ll_loading_view_con.setVisibility(View.VISIBLE);
        }

        Map<String, String> mapData = new HashMap<>();

        mapData.put("pageNo", "1");
        mapData.put("pageSize", "5");
        mapData.put("admCode", admCodeToOwn);
        String requestUrl = "job/customizeJob.jhtml";

        requestTwoNumber = "superJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, mapData, requestUrl, mStudentMainActivity);

    }

    /**
     * 异步 加载 并且设置 显示recyclerview
     */
    private void initRecyclerViewData() {
        // Requests page 1 of the job list with every active filter. loadDataEnd becomes false, so
        // load-more is ignored until the reply has built the new adapter, and each optional filter
        // is sent only when it is set.
        Log.d("mylog", "initRecyclerViewData: initRecyclerViewData initRecyclerViewData initRecyclerViewData " );
        swipe_refresh_layout.setRefreshing(true);
        loadDataEnd = false;

        Map<String, String> mapData = new HashMap<>();
        mapData.put("pageNo", "1");
        mapData.put("pageSize", String.valueOf(PAGE_NUM));
        mapData.put("admCode", admCodeToOwn);

        if (!TextUtils.isEmpty(taskProperty)) {
            mapData.put("taskProperty", taskProperty);
        }

        if (!TextUtils.isEmpty(selectCityCode)) {
            mapData.put("city", selectCityCode);
        }

        // "0" counts as no bound, so a range whose minimum part is 0 sends only maxMoney.
        if (!TextUtils.isEmpty(selectMinMoney) && !"0".equals(selectMinMoney)) {
            mapData.put("minMoney", selectMinMoney);
        }

        if (!TextUtils.isEmpty(selectMaxMoney) && !"0".equals(selectMaxMoney)) {
            mapData.put("maxMoney", selectMaxMoney);
        }

        if (!TextUtils.isEmpty(selectJobType)) {
            mapData.put("jobType", selectJobType);
        }

        if (!TextUtils.isEmpty(selectSettlementPeriod)) {
            mapData.put("settlementPeriod", selectSettlementPeriod);
        }

        String requestUrl = "job/userJobList.jhtml";

        requestOneNumber = "initRecyclerViewData";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, mapData, requestUrl, mStudentMainActivity);
    }

    /**
     * Resets the per-tab filters when switching tab or city, including selectSettlementPeriod.
     */
    private void clearSelectString(String taskPropertyString) {
        // Only the request strings are reset; the preselection maps and the tab labels keep their
        // values.
        taskProperty = taskPropertyString;
        selectCityCode = "";
        selectMinMoney = "";
        selectMaxMoney = "";
        selectJobType = "";
        selectSettlementPeriod = "";
    }

    /**
     * 分享工作的属性
     *
     * @param taskid 工作的ID
     */
    private void netToShareJob(String taskid) {
        // Records the job id in linkDialogJobId before sending, because both the shareJob reply
        // and a later link request read it; this request sends type 1, while netToShareJobHead
        // sends type 2.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> mapData = new HashMap<>();
        linkDialogJobId = taskid;
        mapData.put("jobId", taskid);
        mapData.put("userType", "1");
        mapData.put("type", "1");

        String requestUrl = "share/shareUrl.jhtml";

        requestThreeNumber = "shareJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }

    /**
     * 点击切换兼职、全职岗位信息列表
     * tab 切换到的职位类别
     */
    private void switchSelect(int tab, boolean isRefreshData) {
        // Stores the tab, sets taskProperty from it, and shows or collapses the filter bar:
        // TAB_NUM_NEW collapses it to height 0, and the other tabs set WRAP_CONTENT, with JZ
        // labelling the time tab 薪资范围 and the rest 筛选. clearSelectString then resets all filter
        // strings, and the first page reloads only when isRefreshData is true.
        theSelectedTob = tab;

        //获取 筛选栏 View 的布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_stay_visit_selsect.getLayoutParams();

        switch (tab) {
            case TAB_NUM_NEW:
                taskProperty = "";
                //设置 滞留回访界面条目的 选择框框 按钮标题文字 不可见
                layoutParams.height = 0;
                ll_stay_visit_selsect.setLayoutParams(layoutParams);
                break;
            case TAB_NUM_JZ:
                taskProperty = "JZ";//JZ,QZ,SX,RWZB
                //设置 滞留回访界面条目的 选择框框 按钮标题文字 可见
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_stay_visit_selsect.setLayoutParams(layoutParams);
                tv_time.setText("薪资范围");
                break;
            case TAB_NUM_QZ:
                taskProperty = "QZ";
                //设置 滞留回访界面条目的 选择框框 按钮标题文字 可见
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_stay_visit_selsect.setLayoutParams(layoutParams);
                tv_time.setText("筛选");
                break;
            case TAB_NUM_SX:
                taskProperty = "SX";
                //设置 滞留回访界面条目的 选择框框 按钮标题文字 可见
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_stay_visit_selsect.setLayoutParams(layoutParams);
                tv_time.setText("筛选");
                break;
            case TAB_NUM_LT:
                taskProperty = "RWZB";
                //设置 滞留回访界面条目的 选择框框 按钮标题文字 可见
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_stay_visit_selsect.setLayoutParams(layoutParams);
                tv_time.setText("筛选");
                break;
            default:
                break;
        }

        //清除切换的数据
        clearSelectString(taskProperty);

        if (isRefreshData) {
            clearRefresh();
        }
    }


    /**
     * Handles channel-01 replies: userJobList appends a page, and initRecyclerViewData replaces
     * the first page.
     */
    @Override
    public void toMainActivity(String response) {
        //加载更多查询回来的数据
        if ("userJobList".equals(requestOneNumber)) {
            // A load-more reply is dropped when there is no list. Otherwise the last element, the
            // null progress row added in loadMoreData, is removed before the new page is appended.
            if (result == null || result.size() == 0) {
                return;
            }
            showProgressBar = false;//是否显示加载更多的进度条

            result.remove(result.size() - 1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            JobHeadlineBean jobHeadlineBeanLodeMore = null;
            try {
                jobHeadlineBeanLodeMore = new Gson().fromJson(response, JobHeadlineBean.class);
            } catch (Exception e) {
                Log.d("mylog", mStudentMainActivity.LOGTAG + "--toMainActivity: " + e.toString());
            }
            if (jobHeadlineBeanLodeMore != null) {
                JobHeadlineBean.DataBean dataLodeMore = jobHeadlineBeanLodeMore.data;
                // A missing result list counts as an empty page, which is shorter than PAGE_NUM
                // and so ends loading; a page of 4 rows sets loadMoreEnd, while a full page of 10
                // leaves it false.
                List<JobHeadlineBean.DataBean.ResultBean> resultLodeMore = dataLodeMore.result;
                if (resultLodeMore == null) {
                    resultLodeMore = new ArrayList<>();
                }
                if (resultLodeMore.size() < PAGE_NUM) {
                    loadMoreEnd = true;
                }
                //添加加载更多的数据 到“数据源”
                result.addAll(resultLodeMore);
                if (adapter != null) {
                    //刷新界面
                    adapter.notifyDataSetChanged();
                }
                //刷新完毕恢复加载状态
                adapter.setLoaded();
            }
        } else if ("initRecyclerViewData".equals(requestOneNumber)) {
            // The spinner and refreshNetOneDataing are reset before parsing, so a reply that fails
            // to parse still ends the refresh state.
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
            refreshNetOneDataing = false;

            JobHeadlineBean jobHeadlineBean = null;
            try {
                jobHeadlineBean = new Gson().fromJson(response, JobHeadlineBean.class);
            } catch (Exception e) {
                Log.d("mylog", mStudentMainActivity.LOGTAG + "--toMainActivity: " + e.toString());
            }
            if (jobHeadlineBean != null) {
                JobHeadlineBean.DataBean data = jobHeadlineBean.data;
                if (data != null) {
                    // result now points to the reply's list; the adapter built below shares it,
                    // and later load-more pages are appended to it directly.
                    result = data.result;
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    if (ll_loading_view_con.getVisibility() == View.VISIBLE) {
                        ll_loading_view_con.setVisibility(View.GONE);
                    }
                    if (result == null || result.size() == 0) {

                        showEmptyView("岗位头条为空");

                    }

                    if (result != null && result.size() <= 9) {
                    }

                    // A new adapter is built for every first-page reply, receiving the banners,
                    // the customized jobs, this page, the search and filter layouts and the
                    // current tab. Its holder factories wire the share, tab and customize
                    // callbacks back to this fragment.
                    adapter = new MoreItemMainFragmentAdapter<JobHeadlineBean.DataBean.ResultBean>(mStudentMainActivity, bannerData, superJobData, result, referee_recycler_view, ll_search, ll_show_screen, theSelectedTob) {

                        @Override
                        public BaseViewHolder getHolder(ViewGroup parent) {
                            // Each job row's share button starts netToShareJob with that row's
                            // task id.
                            StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(mStudentMainActivity, recyclerViewItemListener, parent);
                            studentJobInfoNewViewHolder.setOnClickShareTaskListent(new StudentJobInfoNewViewHolder.OnClickShareTaskListent() {
                                @Override
                                public void onClickShareTask(StudentShareTaskBean studentApplyListBean) {
                                    netToShareJob(studentApplyListBean.taskid);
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
                            // Reassigning the field here keeps it pointing at the title row of the
                            // newest adapter.
                            baseOtherTitleHolder = new BaseOtherTitleHolder(mStudentMainActivity, parent);
                            baseOtherTitleHolder.setOnClickShareListent(new BaseOtherTitleHolder.OnClickShareListent() {
                                @Override
                                public void onClickShare() {
                                    netToShareJobHead();
                                }
                            });


                            baseOtherTitleHolder.setOnClickSwitchJobListent(new BaseOtherTitleHolder.OnClickSwitchJobListent() {
                                @Override
                                public void onClickSwitchJobListent(int tobNum) {
                                    // The title row's tab callback does not filter in place. It
                                    // opens StudentJobContainerActivity for the chosen category
                                    // with its title and the area code, while TAB_NUM_NEW or an
                                    // unknown number opens nothing. With no area code yet, it
                                    // shows a wait message and still opens the screen.
                                    String skipTaskProperty = "";
                                    String skipTitle = "";//标题的文字变化
                                    // 根据返回的类型 跳转到不同的展示兼职全职的岗位列表
                                    switch (tobNum) {
                                        case TAB_NUM_NEW:
                                            skipTaskProperty = "";
                                            break;
                                        case TAB_NUM_JZ:
                                            skipTaskProperty = "JZ";
                                            skipTitle = "兼职";
                                            break;
                                        case TAB_NUM_QZ:
                                            skipTaskProperty = "QZ";
                                            skipTitle = "全职";
                                            break;
                                        case TAB_NUM_SX:
                                            skipTaskProperty = "SX";
                                            skipTitle = "实习";
                                            break;
                                        case TAB_NUM_LT:
                                            skipTaskProperty = "RWZB";
                                            skipTitle = "猎头";
                                            break;
                                        default:
                                            break;
                                    }

                                    if (!TextUtils.isEmpty(skipTaskProperty)) {
                                        if (TextUtils.isEmpty(admCodeToOwn)) {
                                            mStudentMainActivity.showToastShort(mStudentMainActivity, "获取位置中,请稍后操作...");
                                        }

                                        StudentJobContainerActivity.startStudentJobContainerActivity(mStudentMainActivity, skipTaskProperty, skipTitle, admCodeToOwn);
                                    }
                                }
                            });


                            baseOtherTitleHolder.setOnClickSelectListent(new BaseOtherTitleHolder.OnClickSelectListent() {
                                @Override
                                public void onClickSelectListent(int selectTabNum) {
                                    switch (selectTabNum) {
                                        case SELECT_TAB_NUM_PLACE:

                                            break;
                                        case SELECT_TAB_NUM_TYPE:

                                            break;
                                        default:
                                            break;
                                    }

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
                            baseOtherHolder.setOnClickOtherHolderCustomizeListent(new BaseOtherHolder.OnClickOtherHolderCustomizeListent() {
                                @Override
                                public void onClickOtherHolderCustomize() {
                                    // The customize and matching buttons both use
                                    // REQUEST_CUSTOM_JOB_CODE, so either screen returning
                                    // RESULT_CUSTOM_JOB_CODE refreshes the list; the matching
                                    // screen opens only when an area code is known.
                                    Intent intent = new Intent(mStudentMainActivity, StudentCustomJob.class);
                                    startActivityForResult(intent, REQUEST_CUSTOM_JOB_CODE);
                                }
                            });
                            baseOtherHolder.setOnClickToStudentMatchingActivityListent(new BaseOtherHolder.OnClickToStudentMatchingActivityListent() {
                                @Override
                                public void onClickToStudentMatchingActivity() {
                                    if (!TextUtils.isEmpty(admCodeToOwn)) {
                                        //进入个性化岗位页面
                                        Intent intent = new Intent(mStudentMainActivity, StudentMatchingActivity.class);
                                        intent.putExtra("admCode", admCodeToOwn);
                                        startActivityForResult(intent, REQUEST_CUSTOM_JOB_CODE);
                                    }
                                }
                            });
                            return baseOtherHolder;
                        }
                    };
                    referee_recycler_view.setAdapter(adapter);

                    // A first page shorter than PAGE_NUM means every row is loaded, so no
                    // load-more listener is installed; with 10 or more rows, the listener below
                    // handles scrolling to the end.
                    if (result.size() < PAGE_NUM) {
                        Log.d("mylog", "loadMoreData: result---end");
                    } else {
                        // Calls are ignored until the first page has finished building. The first
                        // call appends a null row and sets showProgressBar, so repeated calls do
                        // not stack placeholders; if loadMoreEnd is already true, the placeholder
                        // is removed again at once instead of requesting.
                        adapter.setOnMoreDataLoadListener(new MoreItemMainFragmentAdapter.OnLoadMoreDataListener() {
                            @Override
                            public void loadMoreData() {
                                //需要检查其他的数据是否加载完毕 ，是否正在加载数据
                                if (loadDataEnd) {
                                    if (showProgressBar == false) {
                                        //加载更多时添加一个空条目显示加载框
                                        result.add(null);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        //是否显示加载更多的进度条标识
                                        showProgressBar = true;
                                    }

                                    if (!loadMoreEnd) {
                                        //还没有加载完全部数据
                                        netToLoadMoreData();
                                    } else {
                                        Log.d("mylog", "loadMoreData: loadMoreEnd end 已加载全部数据 ");
                                        result.remove(result.size() - 1);
                                        showProgressBar = false;
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        });
                    }


                    // Marks the first page done so load-more can run. The tv_type label is
                    // restored because the new adapter created a fresh title holder without the
                    // earlier job-type text.
                    loadDataEnd = true;
                    //点击选择了 筛选的 岗位类型 操作 会导致文字丢失所以需要重新判断 并且选中 展示
                    if (baseOtherTitleHolder != null && isChangSelectTypeTextView == true) {
                        selectedTextView(baseOtherTitleHolder.tv_type, selectTypeTextViewSubstring);
                    }
                }
            }

        }
    }

    /**
     * 加载更多的岗位信息
     */
    private void netToLoadMoreData() {
        // Requests page pageNo with the same filters as the first page, then increments it; for
        // example, the first call sends page 2 and leaves pageNo at 3. Nothing is sent while a
        // full refresh is pending.
        if (refreshNetOneDataing == false) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("pageNo", String.valueOf(pageNo));
            mapData.put("pageSize", String.valueOf(PAGE_NUM));
            mapData.put("admCode", admCodeToOwn);

            if (!TextUtils.isEmpty(taskProperty)) {
                mapData.put("taskProperty", taskProperty);
            }

            if (!TextUtils.isEmpty(selectCityCode)) {
                mapData.put("city", selectCityCode);
            }

            if (!TextUtils.isEmpty(selectMinMoney) && !"0".equals(selectMinMoney)) {
                mapData.put("minMoney", selectMinMoney);
            }

            if (!TextUtils.isEmpty(selectMaxMoney) && !"0".equals(selectMaxMoney)) {
                mapData.put("maxMoney", selectMaxMoney);
            }

            if (!TextUtils.isEmpty(selectJobType)) {
                mapData.put("jobType", selectJobType);
            }

            if (!TextUtils.isEmpty(selectSettlementPeriod)) {
                mapData.put("settlementPeriod", selectSettlementPeriod);
            }


            String requestUrl = "job/userJobList.jhtml";

            requestOneNumber = "userJobList";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, mapData, requestUrl, mStudentMainActivity);

            pageNo++;
        }
    }

    /**
     * Handles channel-02 replies: DW sets the area and starts initSuperJobData, and superJob
     * stores the customized jobs and starts initRecyclerViewData.
     */
    @Override
    public void connectNet02toMainActivity(String response) {
        if ("DW".equals(requestTwoNumber)) {
            try {
                // A reply that fails to parse or lacks data is caught here and leaves admCodeToOwn
                // as it was.
                LocationBean locationBean = new Gson().fromJson(response, LocationBean.class);
                LocationBean.DataBean data = locationBean.data;
                tv_location.setText(data.area);

                admCodeToOwn = data.admCode;
            } catch (Exception e) {
                Log.d("mylog", "connectNet02toMainActivity: " + e.toString());

            }

            // An empty area code at this point falls back to a fixed default, so the job requests
            // that follow always carry an admCode.
            if (TextUtils.isEmpty(admCodeToOwn)) {
                admCodeToOwn = "350100";
            }
            mStudentMainActivity.instanceLonginAccount.studentAdmCode = admCodeToOwn;

            initSuperJobData();

            // Other subscribers receive code 200 with the area code; locationError posts -200 and
            // a manual city choice posts 202.
            EventBus.getDefault().post(new LocationResultEventBus(200, admCodeToOwn));
        } else if ("superJob".equals(requestTwoNumber)) {
            Gson gson = new Gson();
            JobHeadlineBean jobHeadlineBean = gson.fromJson(response, JobHeadlineBean.class);

            JobHeadlineBean.DataBean data = jobHeadlineBean.data;

            // superJobData is replaced by the reply's list before the first-page request, so the
            // next adapter sees the new customized jobs.
            superJobData = data.result;

            initRecyclerViewData();
        }
    }

    /**
     * Writes the given text into the empty-state TextView; nothing here changes its visibility.
     */
    private void showEmptyView(String emptyDes) {
        TextView empty_tv_des = (TextView) inflate.findViewById(R.id.student_t1_empty_tv_des);

        empty_tv_des.setText(emptyDes);

    }


    /**
     * Looks up the loading, filter, search and location views, wires the search and location taps,
     * and starts location through the activity. When the activity reports missing location
     * permission, locationError applies the fallback area so loading still goes ahead.
     */
    private void initBannerOtherView() {
        ll_loading_view_con = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_loading_view_con);

        ll_show_screen = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_show_screen);
        ll_search = (LinearLayout) inflate.findViewById(R.id.student_t1_ll_search);
        tv_location = (TextView) inflate.findViewById(R.id.student_t1_tv_location);

        TextView tv_search = (TextView) inflate.findViewById(R.id.student_t1_tv_search);
        tv_search.setOnClickListener(clickSearch);
        tv_location.setOnClickListener(clickLocation);

        mStudentMainActivity.startLocation(mStudentMainActivity);

        mStudentMainActivity.setOnLosePermissionsListent(new LocationBaseActivity.OnLosePermissionsListent() {
            @Override
            public void onLosePermissions() {
                //因为没有获得定位权限,定位失败使用默认的 行政代码
                locationError("定位失败.");
            }
        });
    }

    /**
     * Shows the failure text, sets a fixed fallback area code and stores it on the account, starts
     * the customized-job and list loading, and posts code -200 with the city text and the area
     * code.
     */
    private void locationError(String city) {
        tv_location.setText(city);

        admCodeToOwn = "350000";

        mStudentMainActivity.instanceLonginAccount.studentAdmCode = admCodeToOwn;

        initSuperJobData();

        EventBus.getDefault().post(new LocationResultEventBus(-200, city, admCodeToOwn));
    }

    /**
     * Sends the coordinates as strings to the DW endpoint on channel 02;
     * connectNet02toMainActivity turns the reply into the area name and code.
     */
    private void gnoteToCity(double latTwo, double lngTwo) {
        Map<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(latTwo));
        map.put("lng", String.valueOf(lngTwo));
        String requestNetUrl = "index/DW.jhtml";

        requestTwoNumber = "DW";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, map, requestNetUrl, mStudentMainActivity);
    }

    /**
     * Opens the province list with the current location label and waits for HAND_SELECT_CITY in
     * onActivityResult.
     */
    View.OnClickListener clickLocation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String locationCity = tv_location.getText().toString().trim();

            intent.setClass(mStudentMainActivity, ProvinceListActivity.class);
            intent.putExtra("locationCity", locationCity);

            startActivityForResult(intent, HAND_SELECT_CITY);

        }
    };
    /**
     * Search needs an area code, which it passes as areainfoid; before location resolves, it only
     * shows a wait message.
     */
    View.OnClickListener clickSearch = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(admCodeToOwn)) {
                mStudentMainActivity.showToastShort(mStudentMainActivity, "获取定位中，稍后操作...");
            } else {

                Intent intent = new Intent();
                intent.setClass(mStudentMainActivity, StudentSearch.class);
                intent.putExtra("areainfoid", admCodeToOwn);
                startActivity(intent);
            }
        }
    };
    //点击 banner 打开对应网页
    BannerCycleView.ImageCycleViewListener imageCycleViewListener = new BannerCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position) {
            // The same position indexes bannerTitleList and webViewUrlList, so both lists need the
            // same order and length.
            String bannerTitle = bannerTitleList.get(position);
            String bannerUrl = webViewUrlList.get(position);
            SimpleWebViewActivity.startSimpleWebViewActivity(mStudentMainActivity, bannerTitle, bannerUrl, true);
        }
    };

    /**
     * Dispatches the three filter tabs. Place and type reuse the cached city or category list when
     * one exists and otherwise request it, and the reply opens the pop; the time tab's behaviour
     * depends on taskProperty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.student_t1_ll_place_tab:
                //选择地点
                if (addrCityData == null || addrCityData.size() == 0) {
                    //请求网络获取城市列表
                    netToCityList();
                } else {
                    showCityAddrPop(addrCityData);
                }
                break;
            case R.id.student_t1_ll_type_tab:
                //点击分类
                if (jobTypeData == null || jobTypeData.size() == 0) {
                    //获取岗位类型的列表
                    netToJobTypeList();
                } else {
                    showJjobTypeDataPop(jobTypeData);
                }

                break;
            case R.id.student_t1_ll_time_tab:
                //选择时间或者薪水
                clickSelectTime();
                break;

            default:
                break;
        }

    }

    /**
     * On the JZ tab it offers settlement periods in a multi-select pop; on QZ, SX and RWZB it
     * offers pay ranges from a fixed list. With no taskProperty, as on the headline tab, it only
     * shows a toast.
     */
    private void clickSelectTime() {
        if (TextUtils.isEmpty(taskProperty)) {
            mStudentMainActivity.showToastShort(mStudentMainActivity, "没有能筛选的分类 TaskProperty Empty");
        } else if ("JZ".equals(taskProperty)) {
            //兼职结算周期 筛选操作
            Map<String, String> mMapDatas = ConstantRequestKey.offerJobContainerSettlementPeriodMap();

            //点击确认
            FilterFluidPop.OnClickAffirmListent onClickAffirmListent = new FilterFluidPop.OnClickAffirmListent() {
                @Override
                public void onClickAffirm(Map<String, String> setingMap) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBufferValue = new StringBuffer();
                    if (setingMap != null && setingMap.size() != 0) {
                        //赋值操作
                        jzSelsctMap = setingMap;

                        for (String keyName : setingMap.keySet()) {
                            stringBuffer.append(keyName).append(",");
                            stringBufferValue.append(setingMap.get(keyName)).append(",");
                        }
                        // Uses the same comma joining as the job-type pop: {A=1, B=2} gives
                        // selectSettlementPeriod "1,2" and the label "A,B".
                        String substringValue = stringBufferValue.substring(0, stringBufferValue.length() - 1);
                        selectSettlementPeriod = substringValue;

                        String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                        selectedTextView(tv_time, substring);
                    } else {
                        jzSelsctMap = null;
                        selectSettlementPeriod = "";

                        selectNormalTextView(tv_time, "筛选");
                    }

                    //关闭pop
                    filterFluidPop.dismiss();
                    //刷新列表数据
                    clearRefresh();
                }
            };
            showFilterFluidPop(pop_head_view, mMapDatas, onClickAffirmListent, jzSelsctMap);

        } else {
            //竞聘金额范围选择操作
            final List<String> dialogString = ConstantRequestKey.offerMinMaxMoneyList();
            final Map<String, String> stringStringMap = ConstantRequestKey.offerMinMaxMoneyMap();
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String textViewString = dialogString.get(position);
                    String mapValue = stringStringMap.get(textViewString);
                    Log.d("mylog", "onItemClick: " + textViewString + " -- " + mapValue);

                    // Each pay-range value holds a minimum and a maximum joined by an underscore,
                    // so split[0] and split[1] become the bounds; a 0 in either is left out of the
                    // request by initRecyclerViewData.
                    String[] split = mapValue.split("_");

                    selectMinMoney = split[0];
                    selectMaxMoney = split[1];
                    selectedTextView(tv_time, textViewString);

                    //关闭pop
                    filterFixationLengthListPop.dismiss();

                    //刷新列表数据
                    clearRefresh();
                }
            };
            showFilterFixationLengthListPop(pop_head_view, dialogString, itemClickListener);
        }
    }


    /**
     * The category request's type comes from offerJobTypeMap keyed by the current taskProperty, so
     * the list matches the tab that was active when it was first fetched; after that, the cached
     * jobTypeData is reused.
     */
    private void netToJobTypeList() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> mapData = new HashMap<>();
        mapData.put("type", ConstantRequestKey.offerJobTypeMap().get(taskProperty));

        String requestUrl = "dict/jobTypeList.jhtml";

        requestThreeNumber = "netToJobType";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }


    /**
     * Asks for the city list within the current area code; the netToCityAddr reply stores it in
     * addrCityData.
     */
    private void netToCityList() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> mapData = new HashMap<>();
        mapData.put("admCode", admCodeToOwn);

        String requestUrl = "job/addrList.jhtml";

        requestThreeNumber = "netToCityAddr";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, mapData, requestUrl, mStudentMainActivity);
    }

    /**
     * A manual city pick replaces the area code, stores it on the account, clears every filter
     * including taskProperty, reloads the customized jobs and the list, and posts code 202. A
     * custom-job screen returning RESULT_CUSTOM_JOB_CODE triggers the same full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mylog", "onActivityResult: requestCode" + requestCode + " resultCode " + resultCode);
        switch (requestCode) {
            case HAND_SELECT_CITY:
                if (666 == resultCode) {
                    if (data != null) {
                        String code = data.getStringExtra("code");
                        String name = data.getStringExtra("name");
                        Log.d("mylog", "onActivityResult: code " + code + " name " + name);
                        tv_location.setText(name);
                        admCodeToOwn = code;
                        //每次切换位置都需要更新学生数据对象中的行政代码
                        mStudentMainActivity.instanceLonginAccount.studentAdmCode = admCodeToOwn;
                        isLocationData = true;
                        clearSelectString("");
                        refreshListData();
                        EventBus.getDefault().post(new LocationResultEventBus(202, admCodeToOwn));
                    }
                }
                break;
            case REQUEST_CUSTOM_JOB_CODE:
                if (RESULT_CUSTOM_JOB_CODE == resultCode) {

                    refreshListData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Full reload: it marks a refresh pending so load-more sends nothing, empties result and
     * superJobData in place so the current adapter shows no rows, resets paging to page 2 and
     * clears the end-of-list flag, then restarts the chain at initSuperJobData.
     */
    private void refreshListData() {
        refreshNetOneDataing = true;
        if (result != null) {
            result.clear();
        }
        if (superJobData != null) {
            superJobData.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMoreEnd = false;
        pageNo = 2;

        initSuperJobData();
    }

    /**
     * 筛选操作后刷新界面
     */
    private void clearRefresh() {
        // Filter reload: it empties only result, resets paging and requests page 1 directly, so
        // the customized jobs from the last superJob reply stay.
        if (result != null) {
            result.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageNo = 2;
        loadMoreEnd = false;
        initRecyclerViewData();
    }


    /**
     * Requests banners of type 0 on channel 03; the reply stores bannerData and chains to
     * autoSignIn.
     */
    private void initBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        String requestUrl = "banner/query.jhtml";

        requestThreeNumber = "bannerQuery";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, map, requestUrl, mStudentMainActivity);
    }


    /**
     * Stops the pull-to-refresh spinner on any network failure before the base class handles the
     * failure.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
        super.connectNetFailed(call, e);
    }

    /**
     * 腾讯QQ 分享的回调
     */
    class QQShareIUiListener implements IUiListener {
        /**
         * QQ share callbacks for job shares: a completed share is reported through
         * netToWorkShareSuccess, an error shows its code and details in a toast, and a cancel does
         * nothing.
         */
        @Override
        public void onComplete(Object o) {
            //分享招聘信息 成功
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            mStudentMainActivity.showToastShort(mStudentMainActivity, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }
}

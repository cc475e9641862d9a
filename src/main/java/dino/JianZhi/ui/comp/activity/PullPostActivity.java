/*
 * Runs the screen that creates a new job post or edits an existing one. It collects the post's
 * fields through key-value views, pick-list dialogs and other screens, checks them, and sends one
 * save or update request. On start it fills in defaults and fetches the job-type dictionary over
 * the network. When it is opened with a bean, it then overwrites the defaults with that post's
 * values. Choices made on other screens (job type, description, map location) come back as
 * EventBus events handled on the main thread. Pressing next runs checkInput, then
 * checkWorkDataInput for part-time posts, and only then submitPullPost, which reads the valueText_
 * fields those checks filled in; the server reply arrives in toMainActivity.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.agoactivity.AmapMainActivity;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.DataIntBean;
import dino.model.bean.JobDetailDataBean;
import dino.model.bean.JobTypeBean;
import dino.model.bean.event.EventBusAmapClose;
import dino.model.bean.event.EventBusPullPostAppraisalBean;
import dino.model.bean.event.PullPostSelectTypeBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.StringUtils;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 发布岗位、编辑岗位信息页面
*/

public class PullPostActivity extends SmartSelsctDialogActivity {

    /**
     * Holds the job-type label (兼职, 实习, 全职 or 猎头). Its text decides the visible date rows, the pay
     * pick lists, the reward coefficient and the code sent to the server.
     */
    private ArrayKeyValue arr_kv_taskproperty;
    private ArrayKeyValue arr_kv_tasktype;
    private KeyValueEditText et_kv_taskname;
    private KeyValueEditText et_kv_recruitment;
    private KeyValueEditText et_kv_money;
    private ArrayKeyValue arr_kv_unit;
    private ArrayKeyValue arr_kv_settlementperiod;
    private KeyValueEditText et_kv_xsmoney;
    private ArrayKeyValue arr_kv_province_city_area;
    private ImageView iv_xsmoney_check;
    private TextView tv_xsmoney_not;
    private ArrayKeyValue arr_kv_map_select;
    private ArrayKeyValue arr_kv_work_startdate;
    private ArrayKeyValue arr_kv_work_enddate;
    private ArrayKeyValue arr_kv_work_starttime;
    private ArrayKeyValue arr_kv_work_endtime;
    private TextView tv_taskdesc;
    private ArrayKeyValue arr_kv_close_date;
    private LinearLayout ll_work_startdate_con;
    private LinearLayout ll_work_enddate_con;
    private String job;
    /**
     * The last reward amount the pay watcher computed from the pay. It is one of the three lower
     * bounds checkInput enforces on the reward field.
     */
    private double minXS_money;
    /**
     * Fixed floor for the reward. checkInput uses it whenever the pay-based amount is smaller.
     */
    private double minXS_system_money = 1.0;
    private String mJobType = "";
    /**
     * Job category text sent as jobType. It is set by the type-selection event or by initDatas,
     * and a new post's success screen also needs it to be non-empty.
     */
    private String mJob = "";
    /**
     * Full, untruncated work address. It is sent as workPlace and handed back to the map screen,
     * while arr_kv_map_select shows only a shortened copy.
     */
    private String workPlaceMap;
    /**
     * -1.0 means no location has been chosen yet. checkInput rejects any latitude or longitude
     * that is zero or below, so these defaults block submission until a map result arrives.
     */
    private double latitude = -1.0;
    private double longitude = -1.0;
    private String taskPropertyToUpdate;
    /**
     * The valueText_ fields are written only by checkInput and checkWorkDataInput and read by
     * submitPullPost. They hold null or stale values until a check has passed.
     */
    private String valueText_taskname;
    private String valueText_tasktype;
    private String valueText_recruitment;
    private String valueText_money;
    private String valueText_unit;
    private String valueText_settlementperiod;
    private String valueText_xsmoney;
    private String valueText_province_city_area;
    private String valueText_work_startdate;
    private String valueText_work_enddate;
    private String valueText_work_starttime;
    private String valueText_work_endtime;
    private String valueText_taskdesc;
    private String valueText_close_date;
    /**
     * Server code for the job type (JZ, SX, QZ or RWZB), derived from the label in checkInput.
     */
    private String valueText_Value_taskproperty;
    private ArrayList<String> periodList;
    private ArrayList<String> periodMonthList;
    /**
     * Intent extra keys shared by both starters and by initIntentData.
     */
    private static String INTENT_TAG_BEAN = "PostManageListBean";
    private JobDetailDataBean postManageListBean;
    private static String INTENT_TAG_VAL1 = "val1";
    private static String INTENT_TAG_VAL2 = "val2";
    /**
     * Maps the settlement-period keys sent to the server to the labels shown on screen. It is
     * filled lazily from ConstantRequestKey when null or empty.
     */
    private Map<String, String> settlementPeriodMap;
    private int intSource;
    /**
     * Set when a loaded post had a reward of zero or less. It is cleared the first time the reward
     * switch is turned back on.
     */
    private boolean isCopyDataNoXsMoney;
    /**
     * -1 when the extra is absent. Any value above zero makes submitPullPost update that post
     * instead of saving a new one.
     */
    private long intentTaskid;
    private String activityTitle;
    /**
     * Whether the reward switch is on. When it is off, the reward is not validated and is sent as
     * "0.0".
     */
    private boolean isShowDeducation = true;
    private static String INTENT_TAG_ACTIVITY_TITLE = "activityTitle";
    private static String INTENT_TAG_TASKID = "taskid";
    /**
     * -1 until a job category is chosen or loaded. It is sent in the unsigned part of the request.
     */
    private int jobTypeId = -1;

    /**
     * Opens the screen for editing or copying a post. The bean is parcelled, and a taskid above
     * zero makes the later submit an update of that id; any other taskid creates a new post.
     */
    public static void startPullPostActivity(Context context, JobDetailDataBean postManageListBean, long taskid, String activityTitle) {
        Intent intent = new Intent();
        intent.setClass(context, PullPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_TAG_BEAN, postManageListBean);
        intent.putExtras(bundle);
        intent.putExtra(INTENT_TAG_ACTIVITY_TITLE, activityTitle);
        intent.putExtra(INTENT_TAG_TASKID, taskid);
        context.startActivity(intent);

    }

    /**
     * Raw JSON of the last job-type dictionary reply.
     */
    private String jobTypeSuccess;

    /**
     * Filled only by the second starter. When both values are non-empty, the dictionary reply
     * opens type selection; a val1 of "-1" first shows val2 as a prompt.
     */
    private String intentVal1;
    private String intentVal2;

    /**
     * Builds periodList from the labels (values) of settlementPeriodMap, in the map's iteration
     * order, loading the map first if needed.
     */
    private void initPeriodList() {
        periodList = new ArrayList<>();
        if (settlementPeriodMap == null || settlementPeriodMap.size() == 0) {
            settlementPeriodMap = ConstantRequestKey.offerSettlementPeriodMap();
        }
        for (String key : settlementPeriodMap.keySet()) {
            String value = settlementPeriodMap.get(key);
            periodList.add(value);
        }
    }

    /**
     * Single-label list holding only the monthly settlement option.
     */
    private void initPeriodMonthList(){
        periodMonthList = new ArrayList<>();
        periodMonthList.add("月结");
    }

    /**
     * Opens the screen for a new post without a bean or taskid. initIntentData therefore reads
     * taskid as -1, and submit takes the save endpoint.
     */
    public static void startPullPostActivity(String val1, String val2, String activityTitle, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PullPostActivity.class);
        intent.putExtra(INTENT_TAG_ACTIVITY_TITLE, activityTitle);
        intent.putExtra(INTENT_TAG_VAL1, val1);
        intent.putExtra(INTENT_TAG_VAL2, val2);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps onDestroy from unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收岗位类型选择事件
     *
     * @param pullPostSelectTypeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PullPostSelectTypeBean pullPostSelectTypeBean) {
        // Updates type label, category and category id together, then switches date rows and pay
        // lists through changData before any later check runs.
        mJob = pullPostSelectTypeBean.selectJob;
        String selectJobType = pullPostSelectTypeBean.selectJobType;
        jobTypeId = pullPostSelectTypeBean.selectJobId;
        arr_kv_taskproperty.setValueData(selectJobType);
        arr_kv_tasktype.setValueData(mJob);
        changData(selectJobType);
        // Clearing the pay makes it be entered again, so the reward is recomputed with the new
        // type's coefficient.
        et_kv_money.setValueText("");
    }

    // 根据岗位类型不同给出不同选项
    private void changData(String selectJobType) {
        Log.d("mylog", "changData: selectJobType " + selectJobType);
        // Only 兼职 shows the work-date rows and sets isCheckWorkData. Only part-time posts
        // therefore get date-range checks and send startDate/endDate, while all other types use
        // the month-based unit and period lists.
        if (selectJobType.equals("兼职")) {
            arr_kv_work_startdate.setVisibility(View.VISIBLE);
            arr_kv_work_enddate.setVisibility(View.VISIBLE);
            isCheckWorkData = true;
            moneyUnit = ConstantRequestKey.offerUnitList();
            moneyPeriod = ConstantRequestKey.offerSettlementPeriodList();
        } else {
            arr_kv_work_startdate.setVisibility(View.GONE);
            arr_kv_work_enddate.setVisibility(View.GONE);
            isCheckWorkData = false;
            moneyUnit = ConstantRequestKey.offerUnitMonthList();
            moneyPeriod = ConstantRequestKey.offerSettlementPeriodMonthList();
        }
    }

    /**
     * 接收评价事件
     *
     * @param eventBusPullPostAppraisalBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusPullPostAppraisalBean eventBusPullPostAppraisalBean) {
        String personalProfile = eventBusPullPostAppraisalBean.personalProfile;
        // The edited description replaces the text shown. checkInput later trims it and requires
        // it to be non-empty.
        tv_taskdesc.setText(personalProfile);
    }

    /**
     * 地图设置地址精度
     *
     * @param eventBusAmapClose
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusAmapClose eventBusAmapClose) {
        String provinceName = eventBusAmapClose.provinceName;
        String title = eventBusAmapClose.title;
        String cityName = eventBusAmapClose.cityName;
        String adName = eventBusAmapClose.adName;
        String snippet = eventBusAmapClose.snippet;
        String etDetailed = eventBusAmapClose.etDetailed;

        // These coordinates replace the -1.0 defaults; checkInput passes the location check only
        // when both are above zero.
        latitude = eventBusAmapClose.latitude;
        longitude = eventBusAmapClose.longitude;
        Log.d("mylog", "Event: eventBusAmapClose " + eventBusAmapClose.toString());

        // Builds the full address in the order province, city, district, snippet, title, detail.
        // String.concat throws NullPointerException on a null argument, so every part must be
        // non-null.
        workPlaceMap = provinceName.concat(cityName).concat(adName).concat(snippet).concat(title).concat(etDetailed);
        String workPlace = workPlaceMap;
        // Addresses of 16 or more characters are shortened to the first 3 plus "..." plus the last
        // 13, giving 19 characters. For example, the 20-letter "ABCDEFGHIJKLMNOPQRST" becomes
        // "ABC...HIJKLMNOPQRST".
        if (!TextUtils.isEmpty(workPlace) && workPlace.length() >= 16) {
            workPlace = workPlaceMap.substring(0, 3).concat("...").concat(workPlaceMap.substring(workPlace.length() - 13, workPlace.length()));
        }
        arr_kv_map_select.setValueData(workPlace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. The subscriber is registered
        // before any selection screen can post an event.
        setContentView(R.layout.activity_pull_post);
        EventBus.getDefault().register(this);
        initViews();
        // The bean is expected to be filled by initIntentData by this point. initDatas runs after
        // initViews, so loaded values overwrite the defaults set by initHint; with no bean, the
        // new-post defaults stay.
        if (postManageListBean != null) {

            initDatas(postManageListBean);

        }
    }

    @Override
    public void initIntentData() {
        // Reads every extra. Absent strings come back null, and an absent taskid comes back as -1.
        Intent intent = getIntent();
        postManageListBean = intent.getParcelableExtra(INTENT_TAG_BEAN);
        activityTitle = intent.getStringExtra(INTENT_TAG_ACTIVITY_TITLE);
        intentTaskid = intent.getLongExtra(INTENT_TAG_TASKID, -1);
        intentVal1 = intent.getStringExtra(INTENT_TAG_VAL1);
        intentVal2 = intent.getStringExtra(INTENT_TAG_VAL2);
        Log.d("mylog", "initIntentData: intentVal1 " + intentVal1 + " intentVal2 " + intentVal2);
    }

    @Override
    protected String offerActivityTitle() {
        // The same title text also labels the next button and prefixes the success and failure
        // messages.
        return activityTitle;
    }

    private void initViews() {
        // Both period lists are built before any view is wired. initViews ends by setting defaults
        // and starting the dictionary request.
        initPeriodList();
        initPeriodMonthList();

        LinearLayout ll_to_pc = (LinearLayout) findViewById(R.id.pull_post_ll_to_pc);
        ll_to_pc.setOnClickListener(this);

        arr_kv_taskproperty = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_taskproperty);
        arr_kv_tasktype = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_tasktype);
        et_kv_taskname = (KeyValueEditText) findViewById(R.id.pull_post_et_kv_taskname);
        et_kv_recruitment = (KeyValueEditText) findViewById(R.id.pull_post_et_kv_recruitment);
        et_kv_money = (KeyValueEditText) findViewById(R.id.pull_post_et_kv_money);
        arr_kv_unit = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_unit);
        arr_kv_settlementperiod = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_settlementperiod);
        et_kv_xsmoney = (KeyValueEditText) findViewById(R.id.pull_post_et_kv_xsmoney);
        iv_xsmoney_check = (ImageView) findViewById(R.id.pull_post_iv_xsmoney_check);
        tv_xsmoney_not = (TextView) findViewById(R.id.pull_post_tv_xsmoney_not);
        arr_kv_province_city_area = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_province_city_area);
        arr_kv_map_select = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_map_select);
        arr_kv_work_startdate = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_work_startdate);
        arr_kv_work_enddate = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_work_enddate);
        arr_kv_work_starttime = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_work_starttime);
        arr_kv_work_endtime = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_work_endtime);

        ll_work_startdate_con = (LinearLayout) findViewById(R.id.pull_post_ll_work_startdate_con);
        ll_work_enddate_con = (LinearLayout) findViewById(R.id.pull_post_ll_work_enddate_con);
        arr_kv_close_date = (ArrayKeyValue) findViewById(R.id.pull_post_arr_kv_close_date);
        LinearLayout ll_taskdesc_con = (LinearLayout) findViewById(R.id.pull_post_ll_taskdesc_con);
        tv_taskdesc = (TextView) findViewById(R.id.pull_post_tv_taskdesc);

        ll_taskdesc_con.setOnClickListener(this);

        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setText(activityTitle);
        tv_next.setOnClickListener(this);
        iv_xsmoney_check.setOnClickListener(this);
        initHint();
        netToTaskTypeMap();
    }

    /**
     * Shows the lazily created progress dialog and posts an empty map to dict/jobTypeAll.jhtml
     * under request number 02. The reply arrives in connectNet02toMainActivity, which dismisses
     * the dialog.
     */
    private void netToTaskTypeMap() {

        /*显示加载框*/
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "dict/jobTypeAll.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Parses the dictionary with Gson and keeps each top-level entry's list under its type
        // name. Other names are ignored, and a missing name leaves its list null.
        jobTypeSuccess = success;
        Gson gson = new Gson();
        JobTypeBean jobTypeBean = gson.fromJson(success, JobTypeBean.class);
        List<JobTypeBean.DataBean> dataList = jobTypeBean.data;
        for (int i = 0; i < dataList.size(); i++) {
            JobTypeBean.DataBean dataBean = dataList.get(i);
            if ("兼职".equals(dataBean.name)) {
                mJzJobInfos = dataBean.list;
            } else if ("实习".equals(dataBean.name)) {
                mSxJobInfos = dataBean.list;

            } else if ("全职".equals(dataBean.name)) {
                mQzJobInfos = dataBean.list;

            } else if ("猎头".equals(dataBean.name)) {
                mLtJobInfos = dataBean.list;
            }
        }

        // The dialog is dismissed before any prompt or selection screen is opened.
        customProgressDialog.dismissDialog();
/*
        intentVal1 与 intentVal2 都有值时进入岗位类型选择，
        intentVal1 为 "-1" 时先弹出 intentVal2 的提示
 */
        if (!TextUtils.isEmpty(intentVal1) && !TextUtils.isEmpty(intentVal2)) {
            // With val1 "-1", the alert is shown and type selection still starts right after it.
            // The alert does not wait for a dismiss.
            if ("-1".equals(intentVal1)) {
                showOneMoneyDialog(intentVal2);
            }

            startSelectJob();
        }

    }

    /**
     * Plain alert with a title and message and no buttons. Its dismiss listener does nothing.
     */
    private void showOneMoneyDialog(String val2) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(val2);
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Sets labels, hints and click listeners for every field, then the default values. Recruitment
     * allows 3 digits (at most 999), and pay allows 6 digits (at most 999999).
     */
    private void initHint() {
        arr_kv_taskproperty.initKeyValueArray("岗位类型", "请选择岗位类型");
        arr_kv_taskproperty.setOnClickListener(this);

        arr_kv_tasktype.initKeyValueArray("岗位类别", "请选择岗位类别");
        arr_kv_tasktype.setOnClickListener(this);

        arr_kv_unit.initKeyValueArray("薪资单位", "请选择薪资单位");
        arr_kv_unit.setOnClickListener(this);

        arr_kv_settlementperiod.initKeyValueArray("结算方式", "请选择结算方式");
        arr_kv_settlementperiod.setOnClickListener(this);

        arr_kv_province_city_area.initKeyValueArray("发布城市", "请选择发布城市");
        arr_kv_province_city_area.setOnClickListener(this);
        // The inherited father* fields start as the logged-in account's company location. They are
        // what submit sends as province, city, area and areaId; the city picker or initDatas can
        // replace them.
        fatherZipCode = instanceLonginAccount.compAdmCode;
        fatherProvince = instanceLonginAccount.compProvince;
        fatherCity = instanceLonginAccount.compArea;
        fatherArea = instanceLonginAccount.compQu;
        arr_kv_province_city_area.setValueData(fatherProvince + " " + fatherCity + " " + fatherArea);

        arr_kv_work_startdate.initKeyValueArray("开始日期", "请选择工作开始日期");
        arr_kv_work_startdate.setOnClickListener(this);

        arr_kv_work_enddate.initKeyValueArray("结束日期", "请选择工作结束日期");
        arr_kv_work_enddate.setOnClickListener(this);

        arr_kv_work_starttime.initKeyValueArray("开始时间", "请选择工作开始时间");
        arr_kv_work_starttime.setOnClickListener(this);

        arr_kv_work_endtime.initKeyValueArray("结束时间", "请选择工作结束时间");
        arr_kv_work_endtime.setOnClickListener(this);

        arr_kv_close_date.initKeyValueArray("下架日期", "请选择下架日期");
        arr_kv_close_date.setOnClickListener(this);

        et_kv_taskname.setNeedInputKeyValue("岗位名称", "请输入岗位名称");

        et_kv_recruitment.setNeedInputKeyValue("招聘人数", "请输入招聘人数");
        et_kv_recruitment.setValueInputType(InputType.TYPE_CLASS_NUMBER);
        et_kv_recruitment.setValueMaxLength(3);

        et_kv_money.setNeedInputKeyValue("岗位薪资", "请输入岗位薪资");
        et_kv_money.setValueInputType(InputType.TYPE_CLASS_NUMBER);
        et_kv_money.setValueMaxLength(6);
        // The watcher sits on the inner et_value, so each pay edit recomputes the reward.
        et_kv_money.et_value.addTextChangedListener(et_moneyTextChangedListener);

        et_kv_xsmoney.setNeedInputKeyValue("", "请输入悬赏金");
        et_kv_xsmoney.setValueInputTypeMoneyAndMaxLength(9);

        arr_kv_map_select.initKeyValueArray("工作区域", "请选择工作区域");
        arr_kv_map_select.setOnClickListener(this);

        arr_kv_work_starttime.setValueData("08:30");
        arr_kv_work_endtime.setValueData("17:30");
        // 30 days is 2,592,000,000 ms, which is more than the int maximum of 2,147,483,647, so the
        // 1000L keeps the product in long arithmetic. The end date and the close date both default
        // to 30 days from now.
        long currentTime = System.currentTimeMillis();
        int days = 30;
        String dateyyMMdd = TimeUtil.switchMillisToDateyyMMdd(currentTime);
        arr_kv_work_startdate.setValueData(dateyyMMdd);
        dateyyMMdd = TimeUtil.switchMillisToDateyyMMdd(currentTime + 1000L * 60 * 60 * 24 * days);
        arr_kv_work_enddate.setValueData(dateyyMMdd);
        arr_kv_close_date.setValueData(dateyyMMdd);
    }

    private void initDatas(JobDetailDataBean postManageListBean) {
        // Converts the stored taskProperty key to its label. changData runs before the pay fields
        // are filled, so the unit and period lists match the type.
        mJobType = ConstantRequestKey.offerTaskPropertyMap().get(postManageListBean.taskProperty);
        mJob = postManageListBean.jobType;
        arr_kv_taskproperty.setValueData(mJobType);
        changData(mJobType);
        arr_kv_tasktype.setValueData(mJob);

        et_kv_taskname.setValueText(postManageListBean.jobName);
        et_kv_recruitment.setValueText(postManageListBean.recruitment);
        // String.valueOf of a double keeps a decimal, so 3000 is shown as "3000.0". submitPullPost
        // later truncates the pay to an int.
        et_kv_money.setValueText(String.valueOf(postManageListBean.money));
        arr_kv_unit.setValueData(postManageListBean.unit);
        String settlementPeriod = postManageListBean.settlementPeriod;
        Map<String, String> stringStringMap = ConstantRequestKey.offerSettlementPeriodMap();
        // Looks up the label for the stored settlement key; an unknown key yields null.
        arr_kv_settlementperiod.setValueData(stringStringMap.get(settlementPeriod));
        double xsMoney = postManageListBean.xsMoney;
        // A reward of zero or less turns the switch off, but the field is still filled, for
        // example with "0.0".
        if (xsMoney <= 0) {
            isCopyDataNoXsMoney = true;
            hindXsmoney();
        }
        et_kv_xsmoney.setValueText(String.valueOf(xsMoney));
        fatherProvince = postManageListBean.province;
        fatherCity = postManageListBean.city;
        fatherArea = postManageListBean.area;
        fatherZipCode = postManageListBean.areaId;
        integerJobTepyId = postManageListBean.jobTypeId;
        jobTypeId = postManageListBean.jobTypeId;
        stringJobTepy = postManageListBean.jobType;
        // All four location parts must be non-empty to show the city. Otherwise the text is
        // cleared, so checkInput reports the city as empty even though the father* fields hold
        // partial values.
        if (TextUtils.isEmpty(fatherProvince) || TextUtils.isEmpty(fatherCity) || TextUtils.isEmpty(fatherArea) || TextUtils.isEmpty(fatherZipCode)) {
            arr_kv_province_city_area.setValueData("");
        } else {
            arr_kv_province_city_area.setValueData(fatherProvince + " " + fatherCity + " " + fatherArea);
        }

        String lat = postManageListBean.lat;
        String lnt = postManageListBean.lnt;
        // The address and coordinates are restored only when both coordinate strings are present.
        // Double.parseDouble throws NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lnt)) {
            workPlaceMap = postManageListBean.workPlace;
            String workPlace = workPlaceMap;
            if (!TextUtils.isEmpty(workPlace) && workPlace.length() >= 16) {
                workPlace = workPlace.substring(0, 3).concat("...").concat(workPlace.substring(workPlace.length() - 13, workPlace.length()));
            }
            arr_kv_map_select.setValueData(workPlace);
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lnt);
        }

        // Stored millisecond values are shown as dates and as HH:mm times.
        arr_kv_work_startdate.setValueData(TimeUtil.switchMillisToDateyyMMdd(postManageListBean.startDate));
        arr_kv_work_enddate.setValueData(TimeUtil.switchMillisToDateyyMMdd(postManageListBean.endDate));
        arr_kv_work_starttime.setValueData(TimeUtil.switchMillisToTimeDateHHmm(postManageListBean.startTime));
        arr_kv_work_endtime.setValueData(TimeUtil.switchMillisToTimeDateHHmm(postManageListBean.endTime));
        tv_taskdesc.setText(postManageListBean.jobContent);
        arr_kv_close_date.setValueData(TimeUtil.switchMillisToDateyyMMdd(postManageListBean.closeDate));
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first, then dispatches on the view id.
        hideInput();
        switch (v.getId()) {
            case R.id.btn_confirm:
                showSelectedResult();
                Log.d("mylog", "onClick: fatherZipCode " + fatherZipCode + " --" + fatherProvince + " " + fatherCity + fatherArea);
                break;

            case R.id.pull_post_ll_to_pc:
                startActivity(new Intent(this, ToPcGuideActivity.class));
                break;

            // Both the type row and the category row open the same selection screen.
            case R.id.pull_post_arr_kv_taskproperty:
                startSelectJob();
                break;

            case R.id.pull_post_arr_kv_tasktype:
                startSelectJob();
                break;

            case R.id.pull_post_arr_kv_unit:
                showUnitRecyclerViewDialog();
                break;

            case R.id.pull_post_arr_kv_settlementperiod:
                showSettlement_periodRecyclerViewDialog();
                break;

            case R.id.pull_post_iv_xsmoney_check:
                // Toggles the reward switch. Turning it off hides the field; turning it on shows
                // it again.
                if (isShowDeducation) {
                    hindXsmoney();
                } else {
                    // On the first turn-on after loading a post without a reward, the pay is
                    // cleared so the reward is derived again from newly entered pay.
                    if (isCopyDataNoXsMoney) {
                        et_kv_money.setValueText("");
                        isCopyDataNoXsMoney = false;
                    }
                    iv_xsmoney_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
                    isShowDeducation = true;
                    tv_xsmoney_not.setVisibility(View.INVISIBLE);
                    et_kv_xsmoney.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.pull_post_arr_kv_province_city_area:
                /*选择省市界面*/
                showSelectPicPopupWindow(arr_kv_province_city_area);
                break;

            case R.id.pull_post_arr_kv_map_select:
                // Passes the current coordinates (-1.0 when none are set) and the full address.
                // The result comes back as EventBusAmapClose.
                AmapMainActivity.startAmapMainActivity(this, latitude, longitude, workPlaceMap);
                break;

            case R.id.pull_post_arr_kv_work_startdate:
                // Each date row passes its own result constant to the inherited date dialog.
                dialog_dateToPullPost(arr_kv_work_startdate, RESULT_WORK_STARTDATE);
                break;

            case R.id.pull_post_arr_kv_work_enddate:
                dialog_dateToPullPost(arr_kv_work_enddate, RESULT_WORK_ENDDATE);
                break;

            case R.id.pull_post_arr_kv_work_starttime:
                dialog_timeToIntArray(arr_kv_work_starttime);
                break;

            case R.id.pull_post_arr_kv_work_endtime:
                dialog_timeToIntArray(arr_kv_work_endtime);
                break;

            case R.id.pull_post_ll_taskdesc_con:
                // Passes the current trimmed description to the editor, whose result returns as
                // EventBusPullPostAppraisalBean.
                String taskdescTrim = tv_taskdesc.getText().toString().trim();
                PullPostAppraisal.startPullPostAppraisal(this, taskdescTrim);
                break;

            case R.id.pull_post_arr_kv_close_date:
                dialog_dateToPullPost(arr_kv_close_date, RESULT_CLOSEDATE);
                break;
            case R.id.tv_next:
                // The general checks run first; for part-time posts the date-range checks must
                // also pass before anything is sent.
                boolean checkResult = checkInput();
                if (checkResult) {
                    if (isCheckWorkData) {
                        boolean checkWorkDataInputResult = checkWorkDataInput();
                        if (!checkWorkDataInputResult) break;
                    }
                    submitPullPost();
                }
                break;
        }
    }


    /**
     * Turns the reward switch off: gray icon, the "not set" text shown and the reward field
     * hidden. INVISIBLE keeps the field's layout space.
     */
    private void hindXsmoney() {
        iv_xsmoney_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
        isShowDeducation = false;
        tv_xsmoney_not.setVisibility(View.VISIBLE);
        et_kv_xsmoney.setVisibility(View.INVISIBLE);
    }

    private void startSelectJob() {
        String job = arr_kv_taskproperty.getValueText();
        String jobType = arr_kv_tasktype.getValueText();
        // Empty strings replace null for the next screen, and jobTypeId is -1 when nothing is
        // chosen.
        if (TextUtils.isEmpty(jobType)) jobType = "";
        if (TextUtils.isEmpty(job)) job = "";
        PullPostSelectType.startPullPostSelectType(this, job, jobType, jobTypeId);
    }

    /**
     * Builds the request from the fields the checks stored: a signed requestMap plus a separate
     * unsigned map holding jobTypeId and areaId. It sends both under request number 01, and
     * toMainActivity handles the reply.
     */
    private void submitPullPost() {
        /*显示加载框*/
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        // A taskid above zero adds id and picks the update endpoint; otherwise the post is saved
        // as new.
        if (intentTaskid > 0) {
            requestMap.put("id", String.valueOf(intentTaskid));
            requestUrl = "compJob/updateJob.jhtml";
        } else {
            requestUrl = "compJob/saveJob.jhtml";
        }
        requestMap.put("taskProperty", valueText_Value_taskproperty);
        requestMap.put("jobType", mJob);
        requestMap.put("jobName", valueText_taskname);
        requestMap.put("recruitment", valueText_recruitment);
        double pullDoubleMoney = Double.parseDouble(valueText_money);

        // The int cast truncates the decimals, so "3000" becomes 3000.0 and then "3000".
        requestMap.put("money", String.valueOf((int) pullDoubleMoney));
        requestMap.put("unit", valueText_unit);
        requestMap.put("settlementPeriod", offerValueText_settlementperiod());
        // With the switch on, a reward without a decimal point gets ".0", so "150" is sent as
        // "150.0" and "2.46" is sent unchanged.
        if (isShowDeducation) {
            if (!valueText_xsmoney.contains(".")) {
                valueText_xsmoney = valueText_xsmoney.concat(".0");
            }
            requestMap.put("xsMoney", valueText_xsmoney);
        } else {
            requestMap.put("xsMoney", "0.0");
        }
        requestMap.put("province", fatherProvince);
        requestMap.put("city", fatherCity);
        requestMap.put("area", fatherArea);
        requestMap.put("workPlace", workPlaceMap);
        requestMap.put("lat", String.valueOf(latitude));
        requestMap.put("lnt", String.valueOf(longitude));
        // Only part-time posts send work dates, each followed by the fixed time " 01:02:03".
        if (isCheckWorkData) {
            requestMap.put("startDate", valueText_work_startdate + " 01:02:03");
            requestMap.put("endDate", valueText_work_enddate + " 01:02:03");
        }

        // Only the HH:mm part varies: a fixed day is prefixed and ":00" seconds appended, so
        // "08:30" is sent with a time part of 08:30:00.
        requestMap.put("startTime", "2015-01-01 " + valueText_work_starttime + ":00");
        requestMap.put("endTime", "2015-01-01 " + valueText_work_endtime + ":00");
        requestMap.put("jobContent", valueText_taskdesc);
        requestMap.put("closeDate", valueText_close_date + " 01:02:03");

        Map<String, String> noSignequestMap = new HashMap<>();
        noSignequestMap.put("jobTypeId", String.valueOf(jobTypeId));
        noSignequestMap.put("areaId", fatherZipCode);

        for (String key : requestMap.keySet()) {
            Log.d("mylog", "submitPullPost: key " + key + " val " + requestMap.get(key));
        }
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, noSignequestMap, requestUrl, this);


    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                // Any code other than "0" is a failure. The server message is shown only when
                // present; a reply without a code does nothing.
                if (!"0".equals(code)) {
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(activityTitle + "失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                } else {
                    // An edit only shows a success toast. A new post reads the created id from
                    // data.
                    if (intentTaskid > 0) {
                        showPullPostToast(activityTitle + "成功");
                    } else {
                        /*将发布成功数据传输到岗位成功页面*/
                        Gson gson = new Gson();
                        DataIntBean dataIntBean = gson.fromJson(success, DataIntBean.class);
                        int data = dataIntBean.data;
                        // The success screen opens only for an id above zero and a non-empty
                        // category. The screen finishes on every "0" code either way.
                        if (data > 0 && !TextUtils.isEmpty(mJob))
                            PullPostSuccessActivity.startPullPostSuccessActivity(this, mJob, String.valueOf(data));
                    }
                    finish();
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged, and the screen stays open.
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    private TextWatcher et_moneyTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing pay before a job type is chosen shows a toast, opens type selection and
            // restores the hint.
            String valueText = arr_kv_taskproperty.getValueText();
            if (valueText == null || "".equals(valueText)) {
                if (s.length() > 0) {
                    showToastShort(PullPostActivity.this, "选择岗位类型后才能设置岗位薪资");
                    startSelectJob();
                    et_kv_money.recoverValueHint();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //权重系数
            String editableString = s.toString();
            // Empty pay clears the reward.
            if (editableString == null || "".equals(editableString)) {
                et_kv_xsmoney.setValueText("");
            } else {
                try {

                    Double money = Double.parseDouble(editableString);
                    //岗位属性生成悬赏金
                    String trim_taskproperty = arr_kv_taskproperty.tv_value.getText().toString().trim();
                    // Coefficients are 兼职 0.02, 实习 and 全职 0.05, and 猎头 0.1. Any other label gives
                    // -1, so for positive pay the product is negative and the method returns
                    // without touching the reward.
                    double minMoneyXiShu = -1;
                    if ("兼职".equals(trim_taskproperty)) {
                        minMoneyXiShu = 0.02;
                    } else if ("实习".equals(trim_taskproperty)) {
                        minMoneyXiShu = 0.05;
                    } else if ("全职".equals(trim_taskproperty)) {
                        minMoneyXiShu = 0.05;
                    } else if ("猎头".equals(trim_taskproperty)) {
                        minMoneyXiShu = 0.1;
                    }else {
                        minMoneyXiShu = -1;
                    }
                    // For example, 3000 × 0.05 = 150 becomes "150" and minXS_money 150; for a
                    // part-time post, 123 × 0.02 becomes "2.46".
                    double xsMoney = money * minMoneyXiShu;
                    if (xsMoney < 0) return;
                    String formatMoney = splitMoney(xsMoney);
                    et_kv_xsmoney.setValueText(formatMoney);
                    minXS_money = Double.parseDouble(formatMoney);
                } catch (Exception e) {
                    Log.d("mylog", LOGTAG + "--afterTextChanged: " + e.toString());
                }

            }

        }
    };

    /**
     * Option lists for the unit and period dialogs. They stay empty until changData assigns them,
     * so those dialogs have no options before a job type is set.
     */
    private ArrayList<String> moneyUnit = new ArrayList<>();
    private ArrayList<String> moneyPeriod = new ArrayList<>();

    /**
     * Checks fields in screen order, stops at the first failure with a toast and returns false. On
     * the way it stores the valueText_ fields and writes the cleaned job name back into its field.
     */
    private boolean checkInput() {
        String string_taskproperty = arr_kv_taskproperty.getValueText();
        if ("".equals(string_taskproperty)) {
            showPullPostToast("岗位类型不能为空");
            return false;
        } else {
            // Maps the label to its server code; an unmatched label leaves the previous code in
            // place.
            if (string_taskproperty.equals("兼职")) {
                valueText_Value_taskproperty = "JZ";
            } else if (string_taskproperty.equals("实习")) {
                valueText_Value_taskproperty = "SX";
            } else if (string_taskproperty.equals("全职")) {
                valueText_Value_taskproperty = "QZ";
            } else if (string_taskproperty.equals("猎头")) {
                valueText_Value_taskproperty = "RWZB";
            }
        }

        valueText_tasktype = arr_kv_tasktype.getValueText();
        if ("".equals(valueText_tasktype)) {
            showPullPostToast("岗位类别不能为空");
            return false;
        }
        valueText_taskname = et_kv_taskname.getValueText();
        if (TextUtils.isEmpty(valueText_taskname)) {
            showPullPostToast("岗位名称不能为空");
            return false;
        } else {
            valueText_taskname = StringUtils.clearRestrictInput(valueText_taskname);
            et_kv_taskname.setValueText(valueText_taskname);
            // A cleaned name of 24 or more characters is rejected, so names hold at most 23.
            if (valueText_taskname.length() >= 24) {
                showPullPostToast("岗位名称应在24字已内");
                return false;
            }
        }


        valueText_recruitment = et_kv_recruitment.getValueText();

        if ("".equals(valueText_recruitment)) {
            showPullPostToast("招聘人数不能为空");
            return false;
        } else {
            // The field accepts digits only, up to 3; "0" parses to 0 and is rejected.
            int recruitmentInt = Integer.parseInt(valueText_recruitment);
            if (recruitmentInt < 1) {
                showPullPostToast("招聘人数不能少于1人");
                return false;
            }
        }
        valueText_money = et_kv_money.getValueText();
        if ("".equals(valueText_money)) {
            showPullPostToast("岗位薪资不能为空");
            return false;
        } else {
            try {
                // Pay of zero or less is rejected. A parse failure is only logged, and checking
                // continues.
                double dValueText_money = Double.parseDouble(valueText_money);
                if (dValueText_money <= 0) {
                    showPullPostToast("岗位薪资必须大于0");
                    return false;
                }
            } catch (Exception e) {
                Log.d("mylog", LOGTAG + "--checkInput: " + e.toString());
            }
        }

        valueText_unit = arr_kv_unit.getValueText();
        if ("".equals(valueText_unit)) {
            showPullPostToast("薪资单位不能为空");
            return false;
        }
        valueText_settlementperiod = arr_kv_settlementperiod.getValueText();
        if ("".equals(valueText_settlementperiod)) {
            showPullPostToast("结算方式不能为空");
            return false;
        }

        if (isShowDeducation) {
            valueText_xsmoney = et_kv_xsmoney.getValueText();
            if (TextUtils.isEmpty(valueText_xsmoney)) {
                showPullPostToast("悬赏金不能为空");
                return false;
            } else {
                /*悬赏金下限取按薪资计算的值、系统下限与原悬赏金中的最大值*/
                double minUpdateJobXsMoney = 0;
                if (postManageListBean != null) {
                    double updateJobXsMoney = postManageListBean.xsMoney;
                    if (updateJobXsMoney > 0) {
                        minUpdateJobXsMoney = updateJobXsMoney;
                    }
                }
                double max;
                if (minXS_money > minXS_system_money) {
                    max = minXS_money;
                } else {
                    max = minXS_system_money;
                }

                if (max > minUpdateJobXsMoney) {

                } else {
                    max = minUpdateJobXsMoney;
                }
                double inputXsmoney = Double.parseDouble(valueText_xsmoney);
                if (inputXsmoney < max) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("悬赏金过低");
                    String meg = "发布此岗位悬赏金最低为" + max;
                    // The original-reward note is added only when the minimum comes from the
                    // loaded post's reward.
                    if (max == minUpdateJobXsMoney) {
                        meg = meg + "," + activityTitle + "悬赏金只能修改为比原悬赏金高";
                    }
                    // The positive button writes the formatted minimum, for example 150.0 as
                    // "150", into the field. The user must then press next again, because this
                    // check already returned false.
                    final double finalMax = max;
                    alertDialog.setMessage(meg);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "设置为最低值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            et_kv_xsmoney.setValueText(splitMoney(finalMax));
                        }
                    });

                    DialogInterface.OnClickListener negativeDialogListent = null;
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
                    alertDialog.show();
                    // getButton returns the buttons only after show, so the colors are set
                    // afterwards.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                    return false;
                }
            }

        }


        valueText_province_city_area = arr_kv_province_city_area.getValueText();
        if ("".equals(valueText_province_city_area)) {
            showPullPostToast("发布城市不能为空");
            return false;
        }

        // A location needs a non-empty address and both coordinates above zero. Failing clears the
        // shown text.
        if (TextUtils.isEmpty(workPlaceMap) || latitude <= 0 || longitude <= 0) {
            arr_kv_map_select.setValueData("");
            showPullPostToast("工作区域不能为空");
            return false;
        }
        valueText_work_starttime = arr_kv_work_starttime.getValueText();
        if ("".equals(valueText_work_starttime)) {
            showPullPostToast("工作开始时间不能为空");
            return false;
        }

        valueText_work_endtime = arr_kv_work_endtime.getValueText();
        if ("".equals(valueText_work_endtime)) {
            showPullPostToast("工作结束时间不能为空");
            return false;
        }
        valueText_taskdesc = tv_taskdesc.getText().toString().trim();
        if (TextUtils.isEmpty(valueText_taskdesc)) {
            showPullPostToast("工作详细信息不能为空");
            return false;
        }
        valueText_close_date = arr_kv_close_date.getValueText();
        if ("".equals(valueText_close_date)) {
            showPullPostToast("下架日期不能为空");
            return false;
        }
        // Refreshes today's date parts, which checkWorkDataInput also reuses.
        offerSystemdate();


        // Dates are built as unpadded year-month-day strings; compare_date returning false means
        // the close date is before today.
        String checkSystemDate = systemNowYear + "-" + systemNowMonth + "-" + systemNowDay;

        String checkCloseDate = closedate_Year + "-" + closedate_Month + "-" + closedate_Day;
        // A closedate_Year of 0 falls back to the text shown in the close-date field.
        if (closedate_Year == 0) {
            checkCloseDate = valueText_close_date;
        }


        if (!compare_date(checkSystemDate, checkCloseDate)) {
            arr_kv_close_date.recoverValueHint();
            showPullPostToast("下架日期不能小于今日");
            return false;
        }
        return true;
    }

    private boolean isCheckWorkData = true;

    /**
     * Runs only after checkInput passes for part-time posts. It relies on the systemNow* fields
     * that checkInput's offerSystemdate call set, and it stores the work dates submitPullPost
     * sends.
     */
    private boolean checkWorkDataInput() {
        valueText_close_date = arr_kv_close_date.getValueText();
        if ("".equals(valueText_close_date)) {
            showPullPostToast("下架日期不能为空");
            return false;
        }

        String checkSystemDate = systemNowYear + "-" + systemNowMonth + "-" + systemNowDay;

        String checkCloseDate = closedate_Year + "-" + closedate_Month + "-" + closedate_Day;

        if (isCheckWorkData) {
            valueText_work_startdate = arr_kv_work_startdate.getValueText();
            if ("".equals(valueText_work_startdate)) {
                showPullPostToast("工作开始日期不能为空");
                return false;
            }
            valueText_work_enddate = arr_kv_work_enddate.getValueText();
            if ("".equals(valueText_work_enddate)) {
                showPullPostToast("工作结束日期不能为空");
                return false;
            }
            offerSystemdate();

            // As with the close date, a year of 0 falls back to the field's displayed text.
            String checkStartDate = work_startdate_Year + "-" + work_startdate_Month + "-" + work_startdate_Day;
            if (work_startdate_Year == 0) {
                checkStartDate = valueText_work_startdate;
            }

            String checkEndDate = work_enddate_Year + "-" + work_enddate_Month + "-" + work_enddate_Day;
            if (work_enddate_Year == 0) {
                checkEndDate = valueText_work_enddate;
            }
            // Enforces today ≤ start ≤ end, a start-to-end span within 90 days, and end ≤ close
            // date. The first failure resets that field's hint and stops.
            if (!compare_date(checkSystemDate, checkStartDate)) {
                arr_kv_work_startdate.recoverValueHint();
                showPullPostToast("开始日期不能小于今日");
                return false;
            }
            if (!compare_date(checkStartDate, checkEndDate)) {
                arr_kv_work_enddate.recoverValueHint();
                showPullPostToast("结束日期不能小于开始日期");
                return false;
            }
            if (!compare_date_90day(checkStartDate, checkEndDate)) {
                arr_kv_work_enddate.recoverValueHint();
                showPullPostToast("开始结束时间不得大于90天");
                return false;
            }
            if (closedate_Year == 0) {
                checkCloseDate = valueText_close_date;
            }
            if (!compare_date(checkEndDate, checkCloseDate)) {
                arr_kv_close_date.recoverValueHint();
                showPullPostToast("下架日期不能小于结束日期");
                return false;
            }
        } else {
            if (!compare_date(checkSystemDate, checkCloseDate)) {
                arr_kv_work_startdate.recoverValueHint();
                showPullPostToast("下架日期不能小于今日");
                return false;
            }
        }
        return true;
    }

    private String splitMoney(double v) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 150.0 gives "150", 2.5 gives
        // "2.5".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(v);
    }

    /**
     * Lists names and ids from the dictionary list that matches the chosen type. With no type
     * chosen, it shows a toast and opens type selection.
     */
    private void showTask_typeRecyclerViewDialog() {
        String valueText = arr_kv_taskproperty.getValueText();
        if (valueText != null && !"".equals(valueText)) {
            ArrayList<String> array_JobType_name_List = new ArrayList<>();
            ArrayList<Integer> array_JobType_id_List = new ArrayList<>();
            if (valueText.equals("兼职")) {
                for (JobTypeBean.DataBean.ListBean bean : mJzJobInfos) {
                    array_JobType_name_List.add(bean.name);
                    array_JobType_id_List.add(bean.id);
                }
            }

            if (valueText.equals("实习")) {
                for (JobTypeBean.DataBean.ListBean bean : mSxJobInfos) {
                    array_JobType_name_List.add(bean.name);
                    array_JobType_id_List.add(bean.id);

                }
            }

            if (valueText.equals("全职")) {
                for (JobTypeBean.DataBean.ListBean bean : mQzJobInfos) {
                    array_JobType_name_List.add(bean.name);
                    array_JobType_id_List.add(bean.id);
                }
            }

            if (valueText.equals("猎头")) {
                for (JobTypeBean.DataBean.ListBean bean : mLtJobInfos) {
                    array_JobType_name_List.add(bean.name);
                    array_JobType_id_List.add(bean.id);
                }
            }
            String array_title = "请选择岗位类别";
            showRecyclerViewDialog(arr_kv_tasktype, array_title, array_JobType_name_List, array_JobType_id_List);

        } else {

            showToastShort(this, "选择岗位类型后才能选择岗位类别");
            startSelectJob();
        }
    }

    private void showUnitRecyclerViewDialog() {
        ArrayList<String> stringUnitList = ConstantRequestKey.offerUnitList();
        String array_title = "请选择薪资单位";
        // Uses moneyUnit, which changData sets for the current type.
        showRecyclerViewDialog(arr_kv_unit, array_title, moneyUnit);
    }

    private void showSettlement_periodRecyclerViewDialog() {
        String array_title = "请选择结算方式";
        showRecyclerViewDialog(arr_kv_settlementperiod, array_title, moneyPeriod);
    }

    /**
     * Reverse lookup from the chosen label to the settlement key sent to the server, comparing
     * trimmed labels. It returns "" when no label matches.
     */
    private String offerValueText_settlementperiod() {
        if (settlementPeriodMap == null || settlementPeriodMap.size() == 0) {
            settlementPeriodMap = ConstantRequestKey.offerSettlementPeriodMap();
        }
        for (String key : settlementPeriodMap.keySet()) {
            String value = settlementPeriodMap.get(key).trim();
            if (value.equals(valueText_settlementperiod)) {

                return key;
            }
        }
        return "";
    }

    /**
     * Fixed unit lists loaded from ConstantRequestKey when the activity is constructed.
     */
    private ArrayList<String> stringUnitList = ConstantRequestKey.offerUnitList();
    private ArrayList<String> stringUnitMonthList = ConstantRequestKey.offerUnitMonthList();


    /**
     * Short toast with the given text, used for every validation message.
     */
    private void showPullPostToast(String des) {
        showToastShort(this, des);
    }


/*
    获取当前系统日期
*/


    private void offerSystemdate() {
        // Calendar.MONTH is zero-based, so 1 is added to store the calendar month.
        Calendar calendar = Calendar.getInstance();
        int yearCalendar = calendar.get(Calendar.YEAR);
        int monthCalendar = calendar.get(Calendar.MONTH);
        int dayCalendar = calendar.get(Calendar.DAY_OF_MONTH);

        systemNowYear = yearCalendar;
        systemNowMonth = monthCalendar + 1;
        systemNowDay = dayCalendar;

    }

    /**
     * Today's year, month and day, set by offerSystemdate.
     */
    private int systemNowYear;
    private int systemNowMonth;
    private int systemNowDay;
    /**
     * Per-type job category lists from the dictionary reply. Each stays null until the reply
     * arrives or when its type name is missing.
     */
    private List<JobTypeBean.DataBean.ListBean> mJzJobInfos;
    private List<JobTypeBean.DataBean.ListBean> mSxJobInfos;
    private List<JobTypeBean.DataBean.ListBean> mQzJobInfos;
    private List<JobTypeBean.DataBean.ListBean> mLtJobInfos;
    /**
     * Label and code pairs matching the mapping in checkInput.
     */
    private final String TASK_PROPERTY_JZ = "兼职";
    private final String TASK_PROPERTY_SX = "实习";
    private final String TASK_PROPERTY_QZ = "全职";
    private final String TASK_PROPERTY_RWZB = "猎头";

    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";
}

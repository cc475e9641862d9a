/*
 * Shows one company job post in detail and lets the company act on it according to the post's
 * state and the list that opened the screen. startCompPostDetailsActivity puts the job id and a
 * source code into the intent. onCreate calls netData, which requests the detail on channel 03.
 * connectNet03toMainActivity parses the reply into postManageListBean, then initViews fills the
 * rows and initBtn picks which action buttons show. The toolbar "下架" action confirms in a dialog,
 * sends netToSoldOut on channel 01, and toMainActivity reads that reply; every bottom button opens
 * another screen and finishes this one.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.PostManageKeyValue;
import dino.model.bean.JobDetailBean;
import dino.model.bean.JobDetailDataBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompPostDetails extends NetWorkTwoBaseActivity implements View.OnClickListener {

    private static String INTENT_TAG_BEAN = "PostManageListBean";
    /**
     * Intent key for the source code; the job id travels under the literal key "id" instead.
     */
    private static String INTENT_TAG_SOURCE = "Source";

    /**
     * Source codes naming the list that opened this screen; initBtn compares intSource with them
     * to choose buttons, and the -1 read for a missing extra matches none of them.
     */
    public static final int TAG_SOURCE_WAIT_AUDIT = 556;
    public static final int TAG_SOURCE_ALREADY_AUDIT = 557;
    public static final int TAG_SOURCE_ALREADY_SOLDOUT = 558;

    private JobDetailDataBean postManageListBean;

    private TextView tv_statename;
    private int intSource;
    private long intentJobId;

    /**
     * Server taskProperty codes that initViews maps to an icon beside the job name; a value
     * matching none of them gets no icon from this code.
     */
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";

    /**
     * Example: startCompPostDetailsActivity(ctx, 42, TAG_SOURCE_ALREADY_AUDIT) stores 42 under
     * "id" and 557 under the source key.
     */
    public static void startCompPostDetailsActivity(Context context, long id, int intSource) {
        Intent intent = new Intent();
        intent.setClass(context, CompPostDetails.class);
        intent.putExtra("id", id);
        intent.putExtra(INTENT_TAG_SOURCE, intSource);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        // Missing extras read as -1; netData reads intentJobId, so this must have run before it,
        // and a missing id is sent as "-1".
        Intent intent = getIntent();
        intSource = intent.getIntExtra(INTENT_TAG_SOURCE, -1);
        intentJobId = intent.getLongExtra("id", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // No field is filled here; initViews runs only from the detail callback, so the layout
        // shows its defaults until the reply arrives.
        setContentView(R.layout.activity_comp_post_details);
        netData();
    }

    @Override
    protected String offerActivityTitle() {
        return "岗位信息";
    }

    /**
     * Requires postManageListBean to be set, since every row reads it directly.
     */
    private void initViews() {

        TextView tv_taskname = (TextView) findViewById(R.id.comp_post_details_tv_taskname);
        // tv_statename has to be assigned before initBtn is called below, because initBtn colours
        // and fills it.
        tv_statename = (TextView) findViewById(R.id.comp_post_details_tv_statename);

        PostManageKeyValue kv_tasktypename = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_tasktypename);
        PostManageKeyValue kv_recruitment = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_recruitment);
        PostManageKeyValue kv_settlementperiodText = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_settlementperiod_text);
        PostManageKeyValue kv_workdate = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_workdate);
        PostManageKeyValue kv_workhours = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_workhours);
        PostManageKeyValue kv_area = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_area);
        PostManageKeyValue kv_workplace = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_workplace);
        PostManageKeyValue kv_money_unit = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_money_unit);
        PostManageKeyValue kv_xsmoney = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_xsmoney);
        PostManageKeyValue kv_taskdesc = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_taskdesc);
        PostManageKeyValue kv_closeDate = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_closeDate);

        initBtn();

        // The four codes differ, so at most one of these independent checks sets an icon.
        String taskProperty = postManageListBean.taskProperty;

        if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {

            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, 0, 0);
        }
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {

            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, 0, 0);
        }

        if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, 0, 0);
        }

        if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, 0, 0);
        }

        tv_taskname.setText(postManageListBean.jobName);

        /***
         * 数据展示开始-----------------------------------------------
         */

        kv_tasktypename.initKeyValue("岗位类别", postManageListBean.jobType);
        kv_recruitment.initKeyValue("招聘人数", postManageListBean.recruitment + "人");

        Map<String, String> stringStringMap = ConstantRequestKey.offerSettlementPeriodMap();
        // settlementPeriod is a code looked up in the shared map; an unknown code yields null as
        // the row value.
        kv_settlementperiodText.initKeyValue("结算方式", stringStringMap.get(postManageListBean.settlementPeriod));

        // A zero in either date counts as unset and hides the work-date row; otherwise both are
        // formatted and joined as "start/end", and if either formatted string is empty the row
        // stays visible but is not filled.
        long startDateLong = postManageListBean.startDate;
        long endDateLong = postManageListBean.endDate;

        /*时间戳转时间*/
        if (startDateLong == 0 || endDateLong == 0) {

            kv_workdate.setVisibility(View.GONE);
        } else {

            String startDate = TimeUtil.switchMillisToDateyyMMdd(startDateLong);
            String endDate = TimeUtil.switchMillisToDateyyMMdd(endDateLong);


            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                kv_workdate.initKeyValue("工作日期", startDate + "/" + endDate);
            }
        }
        // Unlike the dates, the times have no zero check; both are formatted and joined with "/".
        String startTime = TimeUtil.switchMillisToTimeDateHHmm(postManageListBean.startTime);
        String endTime = TimeUtil.switchMillisToTimeDateHHmm(postManageListBean.endTime);
        kv_workhours.initKeyValue("工作时间", startTime + "/" + endTime);

        StringBuffer stringBuffer = new StringBuffer();
        // Joins province, city and area with single spaces; a null field is appended as the text
        // "null".
        stringBuffer.append(postManageListBean.province).append(" ").append(postManageListBean.city).append(" ").append(postManageListBean.area);
        kv_area.initKeyValue("工作区域", stringBuffer.toString());

        kv_workplace.initKeyValue("详细地址", postManageListBean.workPlace);

        // Amount and unit are joined with no separator, so an amount of 100 and a unit of "元/天"
        // show as "100元/天".
        kv_money_unit.initKeyValue("工作薪资", postManageListBean.money + postManageListBean.unit);
        kv_xsmoney.initKeyValue("悬赏金", postManageListBean.xsMoney + "元");

        kv_taskdesc.initKeyValue("详细信息", postManageListBean.jobContent);

        // Formatted with no zero check, unlike the work dates.
        String closeDate = TimeUtil.switchMillisToDateyyMMdd(postManageListBean.closeDate);
        kv_closeDate.initKeyValue("下架日期", closeDate);
    }

    private void netData() {

        // The progress dialog is created once and reused; connectNet03toMainActivity dismisses it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", String.valueOf(intentJobId));
        String requestUrl = "compJob/jobDetail.jhtml";
        // Channel 03 keeps this reply apart from the sold-out request on channel 01; the reply is
        // parsed in connectNet03toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {

        customProgressDialog.dismissDialog();
        // The bean is replaced whole, and initViews refills every row and registers the button
        // listeners again.
        JobDetailBean jobDetailBean = new Gson().fromJson(success, JobDetailBean.class);

        postManageListBean = jobDetailBean.data;
        initViews();
    }

    /**
     * Set to "3" in initBtn when the screen was opened from the already-audited list.
     */
    private String soldouttype = "";

    /**
     * All five buttons get the listener here; visibility is then chosen from the server state and
     * intSource.
     */
    private void initBtn() {

        TextView tv_box_revise_put_t1 = (TextView) findViewById(R.id.comp_post_details_tv_box_revise_put_t1);
        TextView tv_box_again_put_t2 = (TextView) findViewById(R.id.comp_post_details_tv_box_again_put_t2);
        TextView tv_box_copy_put_t3 = (TextView) findViewById(R.id.comp_post_details_tv_box_copy_put_t3);
        TextView tv_box_look_apply_t4 = (TextView) findViewById(R.id.comp_post_details_tv_box_look_apply_t4);
        TextView tv_box_close_wage_t5 = (TextView) findViewById(R.id.comp_post_details_tv_box_close_wage_t5);

        tv_box_revise_put_t1.setOnClickListener(this);
        tv_box_again_put_t2.setOnClickListener(this);
        tv_box_copy_put_t3.setOnClickListener(this);
        tv_box_look_apply_t4.setOnClickListener(this);
        tv_box_close_wage_t5.setOnClickListener(this);

        String statename = postManageListBean.state;

        String stateName = "";

        // State codes: "2" rejected in red, "1" pending, "3" sold out, "0" approved; any other
        // value leaves the label empty and its colour unchanged.
        if ("2".equals(statename)) {
            tv_statename.setTextColor(getResources().getColor(R.color.red_red));
            stateName = "审核拒绝";


            // A rejected post opened from the wait-audit list shows revise and hides copy; opened
            // from the sold-out list, it only hides copy.
            if (intSource == TAG_SOURCE_WAIT_AUDIT) {

                tv_box_revise_put_t1.setVisibility(View.VISIBLE);
                tv_box_copy_put_t3.setVisibility(View.GONE);
            }

            if (intSource == TAG_SOURCE_ALREADY_SOLDOUT) {
                tv_box_copy_put_t3.setVisibility(View.GONE);
            }

        } else if ("1".equals(statename)) {
            tv_statename.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
            stateName = "待审核";
        } else if ("3".equals(statename)) {
            tv_statename.setTextColor(getResources().getColor(R.color.text_gray_02));
            stateName = "已下架";
        } else if ("0".equals(statename)) {
            tv_statename.setTextColor(getResources().getColor(R.color.black));
            stateName = "审核通过";
        }

        tv_statename.setText(stateName);
        // The base toolbar's function view becomes the "下架" action; the branches below show it
        // only for the wait-audit and already-audited sources.
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setText("下架");
        activity_function.setOnClickListener(this);

        // Example: source 556 with a non-empty noCheckMemo shows the rejection reason and the
        // toolbar action, and an empty memo shows neither; 557 shows applications, close wage,
        // revise and the toolbar action; 558 shows republish.
        if (intSource == TAG_SOURCE_WAIT_AUDIT) {

            String checkDesc = postManageListBean.noCheckMemo;

            if (checkDesc != null && !"".equals(checkDesc)) {
                PostManageKeyValue kv_checkDesc = (PostManageKeyValue) findViewById(R.id.comp_post_details_kv_checkDesc);
                kv_checkDesc.setVisibility(View.VISIBLE);
                kv_checkDesc.initKeyValue("拒绝理由", checkDesc);

                activity_function.setVisibility(View.VISIBLE);
            }
        } else if (intSource == TAG_SOURCE_ALREADY_AUDIT) {

            tv_box_look_apply_t4.setVisibility(View.VISIBLE);
            tv_box_close_wage_t5.setVisibility(View.VISIBLE);
            tv_box_revise_put_t1.setVisibility(View.VISIBLE);
            soldouttype = "3";
            activity_function.setVisibility(View.VISIBLE);

        } else if (intSource == TAG_SOURCE_ALREADY_SOLDOUT) {
            tv_box_again_put_t2.setVisibility(View.VISIBLE);
        }
    }

    private String splitWorkhours(String s, int endLength) {

        // Cuts endLength characters off the end, so ("09:00:00", 3) gives "09:00"; null, empty or
        // shorter input returns "", and input exactly endLength long also gives "".
        if (s == null || "".equals(s) || s.length() < endLength) {
            return "";
        }
        String substring = s.substring(0, s.length() - endLength);

        return substring;
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:

                // Only the positive button sends the request; the negative button has a null
                // listener, so it just closes the dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("岗位下架确认");
                alertDialog.setMessage("是否确定要对该岗位进行下架？如有新报名的将作不录用处理。");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "下架岗位", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        netToSoldOut();
                    }
                });

                DialogInterface.OnClickListener negativeDialogListent = null;
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
                alertDialog.show();

                // AlertDialog creates its buttons during show(), so the colouring has to come
                // after show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));

                break;
            case R.id.comp_post_details_tv_box_revise_put_t1://修改发布

                // Revise and republish pass intentJobId so the edit screen works on this job; copy
                // passes -1 at 316.
                PullPostActivity.startPullPostActivity(this, postManageListBean, intentJobId, "修改发布");
                finish();
                break;
            case R.id.comp_post_details_tv_box_again_put_t2://重新上架

                PullPostActivity.startPullPostActivity(this, postManageListBean, intentJobId, "重新上架");
                finish();
                break;
            case R.id.comp_post_details_tv_box_copy_put_t3://复制岗位

                PullPostActivity.startPullPostActivity(this, postManageListBean, -1, "复制发布");
                finish();
                break;
            case R.id.comp_post_details_tv_box_look_apply_t4://查看申请

                Intent intent = new Intent(this, CompApplyManageActivity.class);
                // The id is passed as a String here but as a long to CompEvaluateActivity at 329,
                // so each receiver must read the matching type.
                intent.putExtra("taskid", String.valueOf(intentJobId));
                startActivity(intent);
                finish();
                break;
            case R.id.comp_post_details_tv_box_close_wage_t5://关闭工资

                Intent intents = new Intent(this, CompEvaluateActivity.class);
                intents.putExtra("taskid", intentJobId);
                startActivity(intents);
                finish();
                break;
        }
    }

    private void netToSoldOut() {

        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", String.valueOf(intentJobId));
        String requestUrl = "compJob/soldOutOrJudge.jhtml";
        // The reply is handled in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * 下架岗位回调
     *
     * @param success
     */
    @Override
    public void toMainActivity(String success) {

        // Code "0" toasts success and closes the screen; another code with a message opens a
        // failure dialog; a missing code or message only dismisses the progress dialog; bad JSON
        // is logged.
        customProgressDialog.dismissDialog();
        try {

            JSONObject jsonObject = new JSONObject(success);

            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");

                if ("0".equals(code)) {

                    showToastShort(this, "岗位下架成功");
                    finish();
                } else {
                    if (jsonObject.has("message")) {

                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);

                        alertDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only delegates to the base class; no local dialog is dismissed here.
        super.connectNetFailed(call, e);
    }
}

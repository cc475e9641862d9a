/*
 * Shows one job's details to a student and lets them act on it according to the "state" extra it
 * was started with. onCreate requests the job detail; when that reply parses, initViews builds a
 * RecyclerView with a detail block plus similar jobs and reveals one bottom bar: apply or
 * recommend, confirm or cancel a recommendation, cancel a new application, or chat. Every server
 * call goes through netPresenter and records a string tag in the shared field requestTwo or
 * requestName; the reply callbacks branch on those fields, so only the most recent request's tag
 * is kept. Sharing runs in three steps: fetch the share data, open ShareDialog, then report a
 * completed QQ share using the returned share code.
 */
package dino.JianZhi.ui.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.StudentApplyDetailsAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentApplyDetailsViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentJobInfoNewViewHolder;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.AmapStudentActivity;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.comp.activity.CompInfoActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.LinkDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.JianZhi.ui.view.SmartDialog;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;
import dino.model.bean.ApplyBean;
import dino.model.bean.JobDetailBean;
import dino.model.bean.JobDetailDataBean;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.RecommendGetNameBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.ShareJobLinkBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.bean.event.EventBusStuNewApply;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.CheckUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class StudentApplyDetails extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * Entry state read from the intent. The values "STUDENT_T1", "Recommend", "InOfferApply" and
     * "NewApply" each select one bottom bar; any other value, or null, shows none of them.
     */
    private String state;

    public RelativeLayout rv_loading;

    /**
     * Job id from the intent, or -1 when the extra is absent; with -1, initJobDetailData sends no
     * request and the screen keeps its loading overlay.
     */
    private long intentobId;

    /**
     * Delivery id, -1 unless the launcher that takes a deliveryId was used; netTo_cancel_new_apply
     * sends nothing unless it is positive.
     */
    private long intentDeliveryId;

    /**
     * Recommendation id, -1 unless supplied; it is sent as "id" when a recommendation is
     * cancelled.
     */
    private long intentRecommendId;

    /**
     * Parsed job detail; it stays null until a job-detail reply carries data, and startIm and the
     * share icon check it before use.
     */
    private JobDetailDataBean resultBean;

    /**
     * Company id copied from resultBean when the detail arrives; netToApply sends it as
     * "companyId", so it is 0 before that.
     */
    private long compId;

    /**
     * Similar jobs from the detail reply; the item listener maps adapter position p to
     * jobList.get(p - 1).
     */
    private List<JobHeadlineBean.DataBean.ResultBean> jobList;

    /**
     * Shared by the cancel and recommend requests; other methods declare local maps and URLs of
     * the same names that shadow these fields.
     */
    private Map<String, String> requestMap;

    private String requestUrl;

    /**
     * Tag for the reply handled in connectNet02toMainActivity, which compares it against
     * "cancelRecommend", "cancelDelivery", "recommend", "shareJob" and "shareLink".
     */
    private String requestTwo;

    private int requestThreeNumber;

    // 报名类型: 普通报名 "0", 履约报名 "1"
    private String applyType;

    private int NUMBER_2 = 2;

    /**
     * WeChat API handle, registered in onCreate and passed into each ShareDialog.
     */
    private IWXAPI wxapi;

    private Tencent tencent;

    /**
     * Launcher without a delivery or recommendation id, so both read back as -1 in initIntentData.
     */
    public static void startStudentApplyDetailsActivity(Context context, String startState, long jobId) {
        Intent intent = new Intent(context, StudentApplyDetails.class);
        intent.putExtra("state", startState);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    /**
     * Launcher that also passes a deliveryId, which the "NewApply" cancel button needs in order to
     * send its request.
     */
    public static void startStudentApplyDetailsActivity(Context context, long deliveryId, String startState, long jobId) {
        Intent intent = new Intent(context, StudentApplyDetails.class);
        intent.putExtra("state", startState);
        intent.putExtra("jobId", jobId);
        intent.putExtra("deliveryId", deliveryId);
        context.startActivity(intent);
    }

    /**
     * Launcher that also passes a recommendId, which the "Recommend" cancel button sends.
     */
    public static void startStudentApplyDetailsActivity(Context context, String startState, long jobId, long recommendId) {
        Intent intent = new Intent(context, StudentApplyDetails.class);
        intent.putExtra("state", startState);
        intent.putExtra("jobId", jobId);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_apply_details);


        // 微信分享
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // 分享---第一个参数---QQappId; ---第二个参数---getApplicationContext()上下文;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // 这个是qq分享的回调
        iUiListener = new QQShareIUiListener();

        rv_loading = (RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading);
        ImageView iv_share_resume = (ImageView) findViewById(R.id.base_normal_toolbar_iv_share_resume);
        // The toolbar share icon is shown for every state; its click only acts once the detail has
        // loaded.
        iv_share_resume.setVisibility(View.VISIBLE);
        iv_share_resume.setOnClickListener(this);
        // 请求岗位详情
        initJobDetailData();

    }

    @Override
    protected String offerActivityTitle() {
        return "岗位详情";
    }

    @Override
    public void initIntentData() {
        // Each missing long extra defaults to -1, and each check elsewhere relies on that value.
        Intent intent = getIntent();
        state = intent.getStringExtra("state");
        intentobId = intent.getLongExtra("jobId", -1L);

        intentRecommendId = intent.getLongExtra("recommendId", -1L);

        intentDeliveryId = intent.getLongExtra("deliveryId", -1L);

    }

    /**
     * 初始化view和数据的方法
     */
    private void initViews() {
        // Runs only from the job-detail reply with a non-null resultBean, so resultBean is
        // dereferenced here without a check.
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.student_apply_details_recycler_view);
        recycler_view.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        jobList = resultBean.jobList;


        for (int i = 0; i < jobList.size(); i++) {
            Log.d("mylog", "initViews: jobList ----- " + i + " ------ " + String.valueOf(jobList.get(i)));
        }
        // The adapter receives both the similar-job list and the detail bean; getHolder builds
        // similar-job rows and getDetailsHolder builds the detail block.
        StudentApplyDetailsAdapter<JobHeadlineBean.DataBean.ResultBean> adapter = new StudentApplyDetailsAdapter<JobHeadlineBean.DataBean.ResultBean>(jobList, resultBean, recycler_view) {

            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                StudentJobInfoNewViewHolder studentJobInfoNewViewHolder = new StudentJobInfoNewViewHolder(StudentApplyDetails.this,recyclerViewItemListener, parent);
                studentJobInfoNewViewHolder.setOnClickShareTaskListent(new StudentJobInfoNewViewHolder.OnClickShareTaskListent() {
                    @Override
                    public void onClickShareTask(StudentShareTaskBean studentShareTaskBean) {
                        // Stored in the field before the request because the shareJob reply and a
                        // later link request both read shareTaskid.
                        shareTaskid = studentShareTaskBean.taskid;
                        netToShareJob(shareTaskid);
                    }
                });
                return studentJobInfoNewViewHolder;


            }

            @Override
            protected RecyclerView.ViewHolder getDetailsHolder(ViewGroup parent) {
                StudentApplyDetailsViewHolder studentApplyDetailsViewHolder = new StudentApplyDetailsViewHolder(StudentApplyDetails.this, parent);
                // Both listeners are fields declared further down, so they already exist when
                // holders are created.
                studentApplyDetailsViewHolder.setOnClickCompNameListent(onClickCompNameListent);
                studentApplyDetailsViewHolder.setOnClickMapListent(onClickMapListent);
                return studentApplyDetailsViewHolder;
            }
        };
        recycler_view.setAdapter(adapter);
        // The overlay is hidden only after the adapter is attached; a failed load hides it in
        // connectNetFailed instead.
        rv_loading.setVisibility(View.GONE);

        // 根据进入状态设置底部按钮
        startActivityFromStudentT1();
        startActivityFromReady();//报名  取消报名
        startActivityApply();//取消新报名  聊天


    }

    // 请求岗位详情
    private void initJobDetailData() {
        // The dialog is only created here, not shown; dismissDialog in the reply callback handles
        // a dialog that was never shown.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);

        }
        Map<String, String> requestMap = new HashMap<>();
        if (-1 != intentobId) {
            // requestName, not requestTwo, marks this request; connectNet02toMainActivity checks
            // it only after all requestTwo tags fail to match.
            requestName = "jobDetail";
            requestThreeNumber = NUMBER_2;
            requestMap.put("id", String.valueOf(intentobId));

            // The student's area code from the logged-in account is sent along with the job id.
            requestMap.put("admCode", instanceLonginAccount.studentAdmCode);

            String requestUrl = "job/jobDetail.jhtml";

            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);

        }

    }

    private void startActivityApply() {

        TextView tv_cancel_new_apply = (TextView) findViewById(R.id.student_apply_details_tv_cancel_new_apply);

        TextView tv_to_im = (TextView) findViewById(R.id.student_apply_details_tv_to_im);

        // "InOfferApply" shows only the chat entry and "NewApply" shows only the cancel entry.
        if ("InOfferApply".equals(state)) {
            // 底部显示聊天入口
            tv_to_im.setVisibility(View.VISIBLE);
            tv_to_im.setOnClickListener(this);


        } else if ("NewApply".equals(state)) {

            // 底部显示取消报名
            tv_cancel_new_apply.setVisibility(View.VISIBLE);
            tv_cancel_new_apply.setOnClickListener(this);


        }


    }

    // 推荐进入时底部显示确认报名和取消报名
    private void startActivityFromReady() {

        if ("Recommend".equals(state)) {
            // Recommended entry hides the job status bar and shows the confirm and cancel buttons.
            hindJobStaty();

            LinearLayout ll_apply_staty_container = (LinearLayout) findViewById(R.id.student_apply_details_ll_apply_staty_container);
            ll_apply_staty_container.setVisibility(View.VISIBLE);

            TextView tv_confirm_apply = (TextView) findViewById(R.id.student_apply_details_tv_confirm_apply);
            TextView tv_cancel_apply = (TextView) findViewById(R.id.student_apply_details_tv_cancel_apply);

            tv_confirm_apply.setOnClickListener(this);
            tv_cancel_apply.setOnClickListener(this);

        }


    }

    // 底部显示报名、推荐报名
    private void startActivityFromStudentT1() {

        if ("STUDENT_T1".equals(state)) {
            // Default browsing state: the status bar is hidden and the apply and recommend entries
            // are shown, while the share entry is hidden.
            hindJobStaty();

            LinearLayout ll_t1_container = (LinearLayout) findViewById(R.id.student_apply_details_ll_t1_container);
            ll_t1_container.setVisibility(View.VISIBLE);

            LinearLayout ll_t1_apply = (LinearLayout) findViewById(R.id.student_apply_details_ll_t1_apply);
            LinearLayout ll_t1_crecommend = (LinearLayout) findViewById(R.id.student_apply_details_ll_t1_crecommend);
            LinearLayout ll_t1_share = (LinearLayout) findViewById(R.id.student_apply_details_ll_t1_share);

            // 隐藏分享入口
            ll_t1_share.setVisibility(View.GONE);
            ll_t1_apply.setOnClickListener(this);
            ll_t1_crecommend.setOnClickListener(this);
            ll_t1_share.setOnClickListener(this);

        }

    }

    // 隐藏岗位状态栏
    private void hindJobStaty() {
        LinearLayout ll_job_staty = (LinearLayout) findViewById(R.id.student_apply_details_ll_job_staty);
        ll_job_staty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the toolbar icon and every bottom-bar button, dispatching on view id.
        switch (v.getId()) {
            case R.id.base_normal_toolbar_iv_share_resume:
                // Requires a positive job id and a loaded detail, so tapping the icon before the
                // detail reply does nothing.
                if (intentobId > 0 && resultBean != null) {

                    shareTaskid = String.valueOf(intentobId);
                    netToShareJob(shareTaskid);

                }

                break;
            case R.id.student_apply_details_tv_compname:

                Intent intent = new Intent();
                intent.setClass(this, CompInfoActivity.class);
                intent.putExtra("compId", resultBean.compId);
                startActivity(intent);
                break;
            case R.id.student_apply_details_tv_cancel_new_apply:

                // 取消新的报名
                netTo_cancel_new_apply();
                break;

            case R.id.student_apply_details_tv_to_im:
                //聊天
                startIm();
                break;
            case R.id.student_apply_details_tv_cancel_apply:
                // 取消推荐报名
                netTo_cancel_apply();
                break;
            case R.id.student_apply_details_tv_confirm_apply:

                // A confirmed recommendation applies with deliveryType "1"; netToApply then forces
                // the normal apply type.
                String deliveryType = "1";
                netToApply(deliveryType);

                break;
            case R.id.student_apply_details_ll_t1_crecommend:

                //弹出对话框
                showCrecommendDialog();
                break;
            case R.id.student_apply_details_ll_t1_apply:

                // Applying goes through a confirmation dialog first; the request is sent from that
                // dialog's buttons.
                showApplyDialog();

                break;

            case R.id.student_apply_details_ll_t1_share:
                shareTaskid = String.valueOf(intentobId);
                netToShareJob(shareTaskid);


            default:
                break;
        }

    }

    /**
     * Shared by the toolbar icon and the share-task rows; the given id is sent as "jobId" with
     * user type and share type both "1".
     */
    private void netToShareJob(String taskid) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", taskid);
        requestMap.put("userType", "1");
        requestMap.put("type", "1");
        String requestUrl = "share/shareUrl.jhtml";
        requestTwo = "shareJob";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);


    }

    /**
     * 报名的网络请求
     *
     * @param deliveryType 投递类型, 为空时不传
     */
    private void netToApply(String deliveryType) {
        // Sends "type" from applyType. A non-empty deliveryType is added and resets applyType to
        // "0". With an empty deliveryType the value chosen in the dialogs is kept. For example,
        // confirm-apply gives deliveryType=1 and type=0, and the must-execute dialog gives type=1
        // with no deliveryType. Every caller sets applyType or passes a non-empty deliveryType
        // first.
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("companyId", String.valueOf(compId));
        requestMap.put("jobId", String.valueOf(intentobId));


        if (!TextUtils.isEmpty(deliveryType)) {
            requestMap.put("deliveryType", deliveryType);
            applyType = APPLY_NORMAL;
        }

        requestMap.put("type", applyType);
        String requestUrl = "delivery/delivery.jhtml";

        // This is the only request sent on channel 03, so connectNet03toMainActivity needs no tag
        // to recognise its reply.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * 报名请求的回调, code 为 -1 时提示充值
     *
     * @param success
     */
    @Override
    public void connectNet03toMainActivity(String success) {

        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }

        // A null data object, or a code other than "0" or "-1", only dismisses the progress
        // dialog.
        ApplyBean applyBean = new Gson().fromJson(success, ApplyBean.class);

        ApplyBean.DataBean data = applyBean.data;
        if (data != null) {
            String code = data.code;
            if ("0".equals(code)) {
                // 报名成功后进入聊天并关闭当前界面
                showToastShort(this, "报名成功");
                // The chat is opened before finish so that leaving the chat does not return to
                // this screen.
                startIm();
                finish();
            } else if ("-1".equals(code)) {
                // 弹出dialog提示
                showToFrozenMoneyPayDialog(data.msg);

            }


        }
    }


    /**
     * 进入与公司的聊天界面
     */
    private void startIm() {
        // Needs the detail loaded and a non-empty company name. The chat peer id is "c_" followed
        // by the company id, so compId 42 gives "c_42".
        if (resultBean != null && !TextUtils.isEmpty(resultBean.compName)) {

            StudentChatMessageActivity.starChatMessageActivity(this,
                    "c_".concat(String.valueOf(resultBean.compId)),
                    resultBean.compName,
                    instanceLonginAccount.nameTwo);
        }
    }

    /**
     * Always null, so every button that uses it simply closes its dialog.
     */
    private DialogInterface.OnClickListener negativeDialogListent = null;

    /**
     * Shown when applying returns code "-1", using the server's message text; the positive button
     * opens the account top-up screen and leaves this screen open.
     */
    private void showToFrozenMoneyPayDialog(String des) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("操作失败");
        alertDialog.setMessage(des);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountPayActivity.startAccountPayActivity(StudentApplyDetails.this, "10");
            }
        });

        alertDialog.show();
        // AlertDialog buttons exist only after show(), which is why their colors are set
        // afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    // 取消新报名的请求
    private void netTo_cancel_new_apply() {
        // With no positive delivery id the tap is ignored without any message.
        if (intentDeliveryId > 0) {
            showCustomProgressDialog();
            requestMap = new HashMap<>();
            requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
            requestUrl = "delivery/cancelDelivery.jhtml";
            requestTwo = "cancelDelivery";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        }

    }

    // 取消推荐报名的请求
    private void netTo_cancel_apply() {
        showCustomProgressDialog();
        requestMap = new HashMap<>();
        // The recommendation id is sent as is, including -1 when the launcher did not supply one.
        requestMap.put("id", String.valueOf(intentRecommendId));
        requestUrl = "userRecommend/cancelRecommend.jhtml";
        requestTwo = "cancelRecommend";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享内容回调
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {

                Tencent.handleResultData(data, iUiListener);

            }

        }
    }

    //这个只是qq分享后的数据回调结果
    class QQShareIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // Only a completed share is reported to the server; a cancel is ignored and an error
            // just shows its code and details.
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            showToastShort(StudentApplyDetails.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Runs only after a shareJob reply has supplied a share code. It reports the share on channel
     * 01, and toMainActivity recognises the reply by requestName.
     */
    private void netToWorkShareSuccess() {
        Map<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            showCustomProgressDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestNetUrl = "share/changeShare.jhtml";
            requestName = "shareJobShareSuccess";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, this);


        }


    }

    private QQShareIUiListener iUiListener;
    /**
     * Job id of the last share action; it is reused by the link request and embedded in the
     * ShareDialog payload string.
     */
    private String shareTaskid;

    private String commitOrderLoginName;
    /**
     * User id found by the phone lookup; it is sent as "toUserId" once, then reset to 0 so a later
     * recommendation does not reuse it.
     */
    private long crecommendUserId;
    /**
     * Phone number accepted by checkCrecommendInput, used both in the recommend request and for
     * the call button.
     */
    private String crecommendPhoneNumber;
    private String crecommendTruename;
    /**
     * These point at the views of the most recently inflated recommend dialog; the name lookup
     * reply writes into met_et_name.
     */
    private MaterialEditText met_et_phone;
    private MaterialEditText met_et_name;
    private String[] perms = {Manifest.permission.CALL_PHONE};
    /**
     * Request code that onRequestPermissionsResult matches before placing the call.
     */
    private final int PERMS_REQUEST_CODE = 220;
    /**
     * Share code from the shareJob reply, needed before the completed-share report can be sent.
     */
    private String shareJobShareCode;
    /**
     * Tag for replies to "jobDetail", "RecommendGetName" and "shareJobShareSuccess"; it is
     * overwritten by each request that uses it.
     */
    private String requestName;

    @Override
    public void toMainActivity(String success) {
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        if ("shareJobShareSuccess".equals(requestName)) {
            showToastShort(this, "QQ成功分享岗位,恭喜您获得蜂币奖励！");
        } else if ("RecommendGetName".equals(requestName)) {
            RecommendGetNameBean recommendGetNameBean = new Gson().fromJson(success, RecommendGetNameBean.class);
            RecommendGetNameBean.DataBean data = recommendGetNameBean.data;
            crecommendUserId = data.userId;
            String userName = data.userName;
            if (!TextUtils.isEmpty(userName)) {
                met_et_name.setText(userName);
                met_et_name.setEnabled(false);
            } else {
                met_et_name.setText("");
                met_et_name.setEnabled(true);
            }
        }
    }

    /**
     * 弹出写简历的dialog
     */
    private void showWriteResumeDialog() {


        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(getResources().getString(R.string.write_resume));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "完善简历", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("activityTitle", "编辑简历");
                intent.setClass(StudentApplyDetails.this, StudentResumeInput.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    /**
     * 弹出普通报名还是履约报名的dialog
     */
    private void showApplyDialog() {


        // The positive button leads to a second confirmation for must-execute applying, the
        // negative button applies normally at once, and the neutral button just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("报名确认");
        alertDialog.setMessage(getResources().getString(R.string.want_apply));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "履约报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 显示履约报名dialog
                showMustExecuteApplyDialog();

            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "普通报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 申请类型--普通
                applyType = APPLY_NORMAL;
                netToApply("");
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "我再想想", negativeDialogListent);
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            alertDialog.show();
        }
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.text_gray_02));
    }

    /**
     * Values sent as "type" in the apply request: "0" for a normal apply and "1" for a
     * must-execute apply.
     */
    private String APPLY_NORMAL = "0";
    private String APPLY_MUST_EXECUTE = "1";

    /**
     * 提交履约报名
     */
    private void showMustExecuteApplyDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("履约报名确认");
        alertDialog.setMessage(getResources().getString(R.string.must_execute_apply));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确认履约报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The type is set before netToApply because an empty deliveryType leaves applyType
                // as the value sent.
                applyType = APPLY_MUST_EXECUTE;
                netToApply("");
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    /**
     * Called from ShareDialog's link option; the "shareLink" reply is formatted into text and
     * shown in a LinkDialog.
     */
    private void netLinkDialog(String jobId) {
        showCustomProgressDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("jobId", jobId);
        String requestUrl = "job/getShareUrl.jhtml";
        requestTwo = "shareLink";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);


    }

    private void showLinkDialog(String resultmsg) {

        LinkDialog linkDialog = new LinkDialog(this, resultmsg);
        linkDialog.setCancelable(true);
        linkDialog.show();

    }

    private void showCrecommendDialog() {

        // Each call inflates new input views and rebinds met_et_phone and met_et_name to them. The
        // phone field is numeric and triggers the name lookup.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("推荐报名");


        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_apply_details_recommend, null);
        met_et_phone = (MaterialEditText) inflate.findViewById(R.id.apply_details_recommend_met_et_phone);
        met_et_name = (MaterialEditText) inflate.findViewById(R.id.apply_details_recommend_met_et_name);

        met_et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        met_et_phone.addTextChangedListener(met_et_phoneTextChangedListener);

        alertDialog.setView(inflate);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", negativeDialogListent);
        // The null listener is replaced after show() so that the dialog stays open when input
        // fails validation.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);

        alertDialog.show();
        Button button_positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean crecommendInput = checkCrecommendInput();
                if (crecommendInput) {
                    // netCrecommend relies on crecommendPhoneNumber and crecommendTruename, which
                    // checkCrecommendInput has just stored.
                    alertDialog.dismiss();
                    netCrecommend();
                }


            }
        });// 确认按钮自己设置监听, 输入不合法时不关闭对话框

        button_positive.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    private void showCrecommendSuccessDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("推荐报名成功");
        alertDialog.setMessage(getResources().getString(R.string.refeeaply_finish));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "打电话", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // From API 23 the call permission is requested at runtime and the call is placed
                // in onRequestPermissionsResult; older versions dial directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    callPhone(crecommendPhoneNumber);
                }
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", negativeDialogListent);

        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_gray_02));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    @Override
    public void onRequestPermissionsResult(final int permsRequestCode, String[] permissions, int[] grantResults) {
        boolean storageAccepted;
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                // The call goes ahead only if the first result is granted; an empty result array
                // counts as denied.
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {

                    callPhone(crecommendPhoneNumber);

                } else {
                    showToastShort(this, "请在设置中心开启小蜂找事拨打电话权限再操作");
                }

                break;


        }
    }

    private void callPhone(String phone) {
        // Permission is checked again, so nothing happens without it; ACTION_CALL dials "tel:"
        // plus the number instead of opening the dialer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void netCrecommend() {

        showCustomProgressDialog();
        requestMap = new HashMap<>();


        requestMap.put("jobId", String.valueOf(intentobId));

        requestMap.put("toPhoneNumber", crecommendPhoneNumber);
        requestMap.put("toUserName", crecommendTruename);

        // toUserId is sent only when the phone lookup found a registered user.
        if (crecommendUserId > 0) {
            requestMap.put("toUserId", String.valueOf(crecommendUserId));
            crecommendUserId = 0;
        }


        requestTwo = "recommend";
        requestUrl = "userRecommend/recommend.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);

    }

    /**
     * 连接网络的回调
     *
     * @param success
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        if ("cancelRecommend".equals(requestTwo)) {
            showToastShort(this, "取消成功");
            finish();
        } else if ("cancelDelivery".equals(requestTwo)) {
            EventBus.getDefault().post(new EventBusStuNewApply());
            showToastShort(this, "取消成功");
            finish();
        } else if ("recommend".equals(requestTwo)) {
            // 显示推荐报名成功的对话框
            showCrecommendSuccessDialog();

        } else if ("shareJob".equals(requestTwo)) {
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {

                shareJobShareCode = data.shareCode;
                // The last argument joins the share tag, task id and share code with "##"; for
                // example, task 15 and code "ab" give "workShare##15##ab##".
                new ShareDialog(this, data.title, data.desc, data.url, wxapi, iUiListener, tencent, "workShare##" + shareTaskid + "##" + shareJobShareCode + "##") {
                    @Override
                    protected void clickShareLink() {

                        netLinkDialog(shareTaskid);
                    }
                };

            }


        } else if ("shareLink".equals(requestTwo)) {
            ShareJobLinkBean shareJobLinkBean = new Gson().fromJson(success, ShareJobLinkBean.class);

            ShareJobLinkBean.DataBean data = shareJobLinkBean.data;
            if (data != null) {

                StringBuffer stringBuffer = new StringBuffer();
                // The task property is turned into a label through the constants map; StringBuffer
                // appends "null" when there is no entry.
                String taskProperty = ConstantRequestKey.offerTaskPropertyMap().get(data.taskProperty);
                stringBuffer.append(taskProperty)
                        .append("：")
                        .append(data.title)
                        .append("\n地址：")
                        .append(data.addr)
                        .append("\n报名地址：")
                        .append(data.jobUrl)
                        .append("\n小蜂找事注册链接：")
                        .append(data.registUrl);
                showLinkDialog(stringBuffer.toString());
            }
        } else if (requestName == "jobDetail") {
            JobDetailBean jobDetailBean = new Gson().fromJson(success, JobDetailBean.class);


            resultBean = jobDetailBean.data;

            // A reply without data leaves the views unbuilt and the loading overlay visible.
            if (resultBean != null) {
                compId = resultBean.compId;

                initViews();


            }
        }
    }

    /**
     * The dialog is created once and reused, and it is not shown while the activity is finishing.
     */
    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        if (!isFinishing()) {
            customProgressDialog.showDialog();
        }
    }

    private boolean checkPhone(Editable s) {
        String str = s.toString();
        // This regex accepts exactly 11 digits starting with 1 whose second digit is one of 3, 4,
        // 5, 7 or 8: "13912345678" passes and "12912345678" fails.
        String regExp = "^[1][3,4,5,7,8][0-9]{9}$";

        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        boolean flag = true;
        if (!m.find()) {
            showToastShort(this, "请正确输入11位手机号码");
            // Clearing the field calls afterTextChanged again with length 0, which is below 11, so
            // the lookup does not run again.
            met_et_phone.setText("");
            flag = m.find();
        }

        return flag;
    }

    // 输入满11位手机号时查询对方姓名
    TextWatcher met_et_phoneTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The lookup runs only when exactly 11 characters are present, so typing toward 11
            // sends nothing.
            if (s.length() == 11) {
                boolean b = checkPhone(s);
                if (b == true) {

                    showCustomProgressDialog();
                    Map<String, String> requestMap = new HashMap<>();
                    commitOrderLoginName = s.toString();


                    requestMap.put("phone", commitOrderLoginName);
                    String requestUrl = "userRecommend/getName.jhtml";
                    requestName = "RecommendGetName";
                    netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, StudentApplyDetails.this);

                }
            }
        }
    };

    /**
     * The checks run in order: length, then CheckUtils validation, then a name of at least two
     * characters. The phone is stored as soon as it passes, even if the name check then fails. A
     * one-character name shows "请输入全名" and returns false.
     */
    private boolean checkCrecommendInput() {
        String name;
        boolean result = false;
        String phone = met_et_phone.getText().toString().trim();
        if (phone.length() < 11) {
            showToastShort(this, "输入手机号码应该为11位");
        } else if (!CheckUtils.checkPhoneNumber(phone)) {
            showToastShort(this, "请正确输入11位手机号码");
        } else {
            crecommendPhoneNumber = phone;
            name = met_et_name.getText().toString().trim();
            if (name == null || "".equals(name)) {
                showToastShort(this, "姓名不能为空");
            } else if (name.length() < 2) {
                showToastShort(this, "请输入全名");
            } else {
                crecommendTruename = name;
                result = true;
            }
        }
        return result;
    }

    /**
     * 保证金不足10元时的提示
     */
    private void showConfirmApplyFailDialog() {
        // A SmartDialog whose middle button only shows a toast and closes, and whose last button
        // closes it.
        SmartDialog smartDialog = new SmartDialog() {
            @Override
            protected String inputDialogTitle() {
                return "提示";
            }

            @Override
            protected String inputDialogMsg() {
                return "您的保证金余额不足10元，请充值";
            }

            @Override
            protected String inputDialogMiddle() {
                return "充值";
            }

            @Override
            protected String inputDialogLast() {
                return "取消";
            }
        };

        smartDialog.instanceDialog(this);
        smartDialog.setOnClickMidde(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastShort(StudentApplyDetails.this, "去充值中心");
                smartDialog.dismissDialog();
            }
        });
        smartDialog.setOnClickLast(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDialog.dismissDialog();
            }
        });


    }

    /**
     * Both buttons finish this screen; the positive button first opens the student's application
     * list.
     */
    private void showConfirmApplySuccessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("报名成功");
        alertDialog.setMessage("您的岗位报名已成功,请等待雇主通知！");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "查看我的报名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(StudentApplyDetails.this, StudentJobCenter2Apply.class);
                startActivity(intent);
                finish();
            }
        });

        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
        // After base handling, the loading overlay is hidden so a failed request leaves an empty
        // screen instead of a spinner.
        if (rv_loading != null) {
            if (rv_loading.getVisibility() == View.VISIBLE) {
                rv_loading.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Attached to the detail holder, which exists only after resultBean has loaded.
     */
    StudentApplyDetailsViewHolder.OnClickCompNameListent onClickCompNameListent = new StudentApplyDetailsViewHolder.OnClickCompNameListent() {
        @Override
        public void clickCompName() {
            Intent intent = new Intent();
            intent.setClass(StudentApplyDetails.this, CompInfoActivity.class);
            intent.putExtra("compId", resultBean.compId);
            startActivity(intent);

        }

    };

    StudentApplyDetailsViewHolder.OnClickMapListent onClickMapListent = new StudentApplyDetailsViewHolder.OnClickMapListent() {
        @Override
        public void clickMap() {
            // 经纬度--进入Amap
            if (resultBean != null) {
                String lat = resultBean.lat;
                String lnt = resultBean.lnt;

                // Both default to 0.0. Because parsing runs in order, lat "31.2" with an empty lnt
                // gives 31.2 and 0.0, and a null lat leaves both at 0.0.
                double latCache = 0.0;
                double lntCache = 0.0;


                try {
                    latCache = Double.parseDouble(lat);
                    lntCache = Double.parseDouble(lnt);

                } catch (Exception e) {
                    // 解析失败时保留已解析的值, 其余为 0
                }


                AmapStudentActivity.startAmapStudentActivity(StudentApplyDetails.this,
                        latCache, lntCache,
                        resultBean.workPlace,
                        resultBean.compName
                );
            }

        }

    };

    //同类岗位item 点击进入该岗位详情
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 is skipped. Other rows open another instance of this screen in the
            // "STUDENT_T1" state, placed on top of the current one.
            if (position > 0) {
                StudentApplyDetails.startStudentApplyDetailsActivity(StudentApplyDetails.this, "STUDENT_T1", jobList.get(position - 1).jobId);

            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


}

/*
 * Shows one candidate résumé to a company user and drives the hiring actions available on it.
 * Callers launch it through the static starters with a numeric résumé id, a user id or a string
 * résumé id, plus a start-source code. onCreate picks one of three detail requests from those
 * extras, and fillXfResumeDetail or fillZzResumeDetail parses the reply to fill the header,
 * experience lists and contact bar. The start-source code decides which action buttons
 * showTypeView reveals and how much contact data is unlocked after loading. Every request goes
 * through netPresenter, and the fields requestUrl3, requesTeo and requestThree record which call
 * is in flight so the matching callback can tell replies apart; results are broadcast over
 * EventBus, and an incoming EbRecommendSuccessRefresh reloads or unlocks contact details.
 */
package dino.JianZhi.ui.comp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.BigHeadPortraitActivity;
import dino.JianZhi.ui.agoactivity.BigPhotoActivity;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.AffirmDialog;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.EvaluateDialog;
import dino.JianZhi.ui.view.FluidLayout;
import dino.JianZhi.ui.view.RecyclerViewDialog;
import dino.JianZhi.ui.view.ResumeLinearLayout;
import dino.JianZhi.ui.view.ShareDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;
import dino.model.bean.AppraiseListBean;
import dino.model.bean.CertificateListBean;
import dino.model.bean.CheckCanPullJobBean;
import dino.model.bean.EducationListBean;
import dino.model.bean.ExperienceListBean;
import dino.model.bean.InviteJobListBean;
import dino.model.bean.SeekerPackagJsonBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.StudentMyResumeBean;
import dino.model.bean.StudentMyZzResumeBean;
import dino.model.bean.event.EbRecommendSuccessRefresh;
import dino.model.bean.event.EventBusChangApplyManage;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.SPUtils;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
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

/**
 * netPresenter, customProgressDialog, instanceLonginAccount, LOGTAG and showToastShort are
 * inherited rather than declared here. Clicks on the contact bar, the action buttons and the share
 * icon all land in onClick below.
 */
public class CompShowResumeDetails extends NetWorkTwoBaseActivity implements View.OnClickListener {
    /**
     * Start-source codes passed as the "startSource" extra. showTypeView, fillXfResumeDetail and
     * afreshShowReserveStudent switch on them to pick the visible buttons and how much contact
     * data to reveal, so the values only need to be distinct.
     */
    public static final int START_SOURCE_FROM_COMP_FRAGMENT = 23;
    public static final int START_SOURCE_FROM_COMP_EVALUATE_WAIT = 33;
    public static final int START_SOURCE_FROM_COMP_EVALUATE_ALREADY = 34;
    public static final int START_SOURCE_FROM_COMP_RESERVE_STUDENT = 35;
    public static final int START_SOURCE_FROM_COMP_RESERVE_STUDENT_HIDE = 36;
    public static final int START_SOURCE_FROM_APPLY_MANAGE_Dove_Fly = 252;
    public static final int START_SOURCE_FROM_APPLY_MANAGE_In_Offer = 253;
    public static final int START_SOURCE_FROM_APPLY_MANAGE_New_Apply = 254;
    public static final int START_SOURCE_FROM_APPLY_MANAGE_No_Admission = 255;
    private LinearLayout ll_contact_student_con;
    private String intentPrice;
    private String intentAmount = "";
    /**
     * Defaults to -1 when the extra is missing. That value matches no case in any switch, so such
     * a launch shows no action buttons and reveals no contacts from the start source.
     */
    private int startSource;
    private long intentDeliveryId;
    /**
     * Used by the numeric detail load, by sharing (type "6"), by reserving and by the invite flow.
     * fillZzResumeDetail overwrites it with the linked id when the string-id reply carries a
     * positive one, which switches later shares and invitations to the numeric branch.
     */
    private long intentResumeId;
    private long intentUserId;
    /**
     * Used only when intentResumeId and intentUserId are not positive. It is sent as "resumeId" to
     * the string-id detail endpoint and as "zzResumeId" for share type "7".
     */
    private String intentZzResumeId;
    /**
     * Text shown in tv_phone until a number is revealed. showClick_icon_contact_default compares
     * tv_phone with this value to decide whether calling or texting is allowed, so both places
     * must use this same field.
     */
    private String string_contact_student_des = "邀约成功后可联系人才";
    private double amountDouble;
    private FluidLayout flowlayout;
    private ResumeLinearLayout ll_job_exp;
    private ResumeLinearLayout ll_school_exp;
    private TextView tv_creditPoint;
    private TextView tv_resumesex;
    private TextView tv_resumebirth;
    private TextView tv_resumeEducation;
    private TextView tv_school;
    private TextView tv_jobstate;
    private TextView tv_exceptsalary;
    private TextView tv_province_and_city_and_area;
    private TextView tv_personalprofile;
    private ImageView iv_sex;
    private ImageView tv_icon_contact_phone;
    private ImageView tv_icon_contact_sms;
    private ImageView tv_icon_contact_chat;
    private TextView tv_chat;
    private TextView tv_call;
    private double accountBalanceDouble = -1;
    /**
     * Operation codes sent as "type" to compDelivery/operation.jhtml. applyManageeType holds the
     * last one chosen, so that connectNet03toMainActivity can pick the toast and the list-index
     * event to post.
     */
    private String APPLY_MANAGEE_TYPE_INTERVIEW = "1";//重新面试
    private String APPLY_MANAGEE_TYPE_NO_ADMISSION = "2";//不录用
    private String APPLY_MANAGEE_TYPE_ADMISSION = "3";//录用
    private String APPLY_MANAGEE_TYPE_DOVE_FLY = "4";//放鸽子
    private String applyManageeType;
    private ImageView iv_icon;
    private TextView tv_resumename;
    private TextView tv_phone;
    private TextView tv_sms;
    private TextView tv_age;
    private TextView tv_resume_education;
    private TextView tv_work_time;
    private TextView tv_height;
    private String commonResumeName;
    private String commonAge;
    private String commonJobState;
    private String updateTime;
    private String commonWorkTime;
    private String commonHeight;
    private String commonResumeEducation;
    private String commonPersonalProfile;
    /**
     * Bounty amount from the numeric résumé detail. It prefills the commission dialog, appears in
     * the admission confirmation and is passed to CompPayOneActivity; it stays 0 when only the
     * string-id detail was loaded.
     */
    private double xsMoney;
    private String requestUrl;
    private String requestEvaluateUrl;
    private TextView tv_reserve_student;
    /**
     * Tag of the last detail request, either "zzResumeDetail" or "resumeDetail". toMainActivity
     * and the refresh event both route on it, and it stays empty until a detail load has started.
     */
    private String requestUrl3;
    private TextView tv_expect_line;
    private ResumeLinearLayout ll_expect;
    private TextView tv_personal_profile;
    private String resumeTel;
    /**
     * Set by the refresh event before the string-id detail is reloaded, so that fillZzResumeDetail
     * only reveals contact data instead of rebuilding the page. It is never reset, so every later
     * string-id reload also takes that short path.
     */
    private boolean isRefreshResumeData;
    private ArrayList<CertificateListBean> certificateList;
    private EvaluateDialog evaluateDialog;
    private Tencent tencent;
    private TextView tv_chat_gray;
    private IWXAPI wxapi;
    private Map<String, String> mapUserTaskData;
    /**
     * Tag for channel-two requests: "isAuthJobList", "ShareResume" or "compInvateForShore".
     * connectNet02toMainActivity dispatches on it, so each such request must set it before
     * sending.
     */
    private String requesTeo;
    /**
     * Candidate user id, taken from the numeric résumé detail only. contactIm opens chat only when
     * this is positive, so chat does nothing after a string-id load.
     */
    private long userId;
    private String imToName;
    private LinearLayout ll_invite_container;
    private ImageView iv_share_resume;
    /**
     * URL of the head image, kept only after Picasso reports success. It is handed to ShareDialog
     * as the share thumbnail and is null when no image loaded.
     */
    private String headImgSuccess;
    /**
     * Becomes true once the reserve button is tapped. From then on showInviteJobListDialog books
     * the chosen job directly instead of opening the invite payment screen; nothing in this screen
     * clears it.
     */
    private boolean isReserveStudent;
    private List<String> arrayListData;
    /**
     * Row index received from the apply-management list, or -1 when absent. It is posted back in
     * EventBusChangApplyManage after a successful action so that row can update.
     */
    private int applyManagePosition;
    /**
     * Tag for channel-three requests: "overAndPay", "commitevaluate", "RepeatApplyDisposeState" or
     * "RepeatAgainInvate". netDataOutUser does not set it, so operation replies reach the final
     * branch of connectNet03toMainActivity only while this holds none of those four values.
     */
    private String requestThree;
    private int ticketnumInt;
    /**
     * Refusal reason picked in the reason dialog. netDataOutUser sends it once as "remark" and
     * then empties it, so a later operation does not carry it again.
     */
    private String noAdmissionRemark;
    private LinearLayout ll_comm_con;
    private RelativeLayout rv_loading;
    /**
     * Purchase flag from the string-id detail; toInviteActivity branches on "0" and "1". It is
     * null after a numeric load, which sends toInviteActivity down its first branch.
     */
    private String isBuy;
    /**
     * String résumé id linked to a numeric résumé. When present, toInviteActivity launches payment
     * mode 3 instead of mode 2.
     */
    private String xfResumeDetailZzResumeId;
    private boolean isShowPopupMenu = true;

    /**
     * Unregisters only when registered, which matches the register call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread when a recommendation-success event arrives, and does nothing before
     * a detail load has set requestUrl3. For a string-id résumé it reloads the detail, which then
     * only reveals contacts because isRefreshResumeData is true. For a numeric résumé it shows the
     * already-stored phone, swaps the invite bar for the reserve button and replaces the chat
     * button with its grey version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EbRecommendSuccessRefresh ebRecommendSuccessRefresh) {
        if (!TextUtils.isEmpty(requestUrl3)) {
            isRefreshResumeData = true;
            if ("zzResumeDetail".equals(requestUrl3)) {
                netDataZzResumeData();
            } else if ("resumeDetail".equals(requestUrl3)) {
                selectInOffer();
                afreshShowReserveStudent();
                tv_chat_gray.setVisibility(View.VISIBLE);
                tv_chat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starter used by the apply-management list. It carries the delivery id needed by the
     * operation, pay and evaluate calls, and the row index that is posted back after an action.
     */
    public static void statyCompShowResumeDetailsActivity(Context context, Long deliveryId, Long resumeId, int applyManagePosition, int startSource) {
        Intent intent = new Intent(context, CompShowResumeDetails.class);
        intent.putExtra("deliveryId", deliveryId);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("startSource", startSource);
        intent.putExtra("applyManagePosition", applyManagePosition);
        context.startActivity(intent);
    }

    /**
     * Same as the starter above but without a row index, so applyManagePosition stays -1.
     */
    public static void statyCompShowResumeDetailsActivity(Context context, Long deliveryId, Long resumeId, int startSource) {
        Intent intent = new Intent(context, CompShowResumeDetails.class);
        intent.putExtra("deliveryId", deliveryId);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);
    }

    /**
     * Starter by numeric résumé id alone. deliveryId becomes -1, so netDataResumeData sends no
     * "deliveryId".
     */
    public static void statyCompShowResumeDetailsActivity(Context context, Long resumeId, int startSource) {
        Intent intent = new Intent(context, CompShowResumeDetails.class);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);
    }
    /**
     * Starter by user id. onCreate then loads through userIdToResumeDetail, whose reply is still
     * parsed as a numeric résumé.
     */
    public static void statyCompShowResumeDetailsActivity(Context context, int startSource,Long userId) {
        Intent intent = new Intent(context, CompShowResumeDetails.class);
        intent.putExtra("userId", userId);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);
    }

    /**
     * Starter carrying both ids. onCreate uses the string id only when resumeId is not positive.
     */
    public static void statyCompShowResumeDetailsActivity(Context context, Long resumeId, String zzResumeId, int startSource) {
        Intent intent = new Intent(context, CompShowResumeDetails.class);
        intent.putExtra("zzResumeId", zzResumeId);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("startSource", startSource);
        context.startActivity(intent);
    }

    /**
     * Reads every launch extra into fields that showTypeView and onCreate's load choice depend on.
     * A missing or non-numeric "amount" makes parseDouble throw, and the catch turns that into -1.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        startSource = intent.getIntExtra("startSource", -1);
        applyManagePosition = intent.getIntExtra("applyManagePosition", -1);
        intentAmount = intent.getStringExtra("amount");
        intentPrice = intent.getStringExtra("price");
        try {
            amountDouble = Double.parseDouble(intentAmount);
        } catch (Exception e) {
            amountDouble = -1;
            Log.d("mylog", LOGTAG + "--connectNet02toMainActivity: " + e.toString());
        }
        intentDeliveryId = intent.getLongExtra("deliveryId", -1);
        intentResumeId = intent.getLongExtra("resumeId", -1);
        intentUserId = intent.getLongExtra("userId", -1);
        intentZzResumeId = intent.getStringExtra("zzResumeId");

        Log.d("mylog", "initIntentData: intentResumeId " + intentResumeId + " intentZzResumeId " + intentZzResumeId);
    }

    /**
     * The order of steps matters. setContentView comes before any findViewById, and newInitViews
     * and showTypeView run before the loads. The load prefers resumeId, then userId, then the
     * string id; with none positive or non-empty, nothing is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_show_resume_details);
        EventBus.getDefault().register(this);
        // Creates the sharing SDK handles that are later passed to ShareDialog. createWXAPI and
        // registerApp receive the same app id.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
        iv_share_resume = ((ImageView) findViewById(R.id.base_normal_toolbar_iv_share_resume));
        iv_share_resume.setVisibility(View.VISIBLE);
        rv_loading = ((RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading));
        newInitViews();
        showTypeView();
        if (intentResumeId > 0) {
            netDataResumeData();
        } else {
            if (intentUserId>0){
                netDataResumeUserIdToData();
            }else if (!TextUtils.isEmpty(intentZzResumeId)) {
                netDataZzResumeData();
            }
        }
    }

    /**
     * Binds the contact bar and the action buttons, attaches their listeners, then makes visible
     * only the buttons for the current start source. Buttons this method leaves untouched keep
     * their layout visibility. EVALUATE_ALREADY, Dove_Fly, RESERVE_STUDENT_HIDE and -1 add no
     * buttons.
     */
    private void showTypeView() {
        ll_comm_con = ((LinearLayout) findViewById(R.id.comp_show_resume_details_ll_comm_con));
        tv_chat = (TextView) findViewById(R.id.comp_show_resume_details_tv_chat);
        tv_chat_gray = ((TextView) findViewById(R.id.comp_show_resume_details_tv_chat_gray));
        tv_call = (TextView) findViewById(R.id.comp_show_resume_details_tv_call);
        tv_sms = (TextView) findViewById(R.id.comp_show_resume_details_tv_sms);

        tv_chat.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_sms.setOnClickListener(this);

        LinearLayout ll_btn_apply_dispose_offer = ((LinearLayout) findViewById(R.id.comp_show_resume_details_ll_btn_apply_dispose_offer));
        LinearLayout ll_btn_apply_dispose_no_offer = ((LinearLayout) findViewById(R.id.comp_show_resume_details_ll_btn_apply_dispose_no_offer));
        LinearLayout ll_btn_apply_dispose_inform_interview = ((LinearLayout) findViewById(R.id.comp_show_resume_details_ll_btn_apply_dispose_inform_interview));
        LinearLayout ll_btn_apply_dispose_repeat_interview = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_btn_apply_dispose_repeat_interview);//重新面试
        ll_btn_apply_dispose_offer.setOnClickListener(this);
        ll_btn_apply_dispose_no_offer.setOnClickListener(this);
        ll_btn_apply_dispose_inform_interview.setOnClickListener(this);
        ll_btn_apply_dispose_repeat_interview.setOnClickListener(this);

        LinearLayout ll_evaluate_container = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_evaluate_container);
        TextView tv_btn_evaluate_pay = (TextView) findViewById(R.id.comp_show_resume_details_tv_btn_evaluate_pay);
        tv_btn_evaluate_pay.setOnClickListener(clack_evaluate_pay);
        findViewById(R.id.comp_show_resume_details_tv_btn_evaluate).setOnClickListener(clack_evaluate);

        ll_invite_container = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_invite_container);
        TextView tv_btn_invite_confirm = (TextView) findViewById(R.id.comp_show_resume_details_tv_btn_invite_confirm);
        ImageView iv_to_pay = (ImageView) findViewById(R.id.comp_show_resume_details_iv_to_pay);
        tv_btn_invite_confirm.setOnClickListener(click_btn_invite_confirm);
        iv_to_pay.setOnClickListener(this);

        tv_reserve_student = ((TextView) findViewById(R.id.comp_show_resume_details_tv_reserve_student));
        tv_reserve_student.setOnClickListener(this);

        // New_Apply offers refuse and notify-interview. In_Offer offers admit, which pays the
        // bounty, and refuse. No_Admission offers re-interview, COMP_FRAGMENT shows the invite
        // bar, EVALUATE_WAIT shows the evaluate and pay area, and RESERVE_STUDENT shows the
        // reserve button.
        switch (startSource) {
            case START_SOURCE_FROM_COMP_FRAGMENT:
                ll_invite_container.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_COMP_EVALUATE_WAIT:
                ll_evaluate_container.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_COMP_RESERVE_STUDENT:
                tv_reserve_student.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_COMP_RESERVE_STUDENT_HIDE:
                break;
            case START_SOURCE_FROM_APPLY_MANAGE_No_Admission:
                ll_btn_apply_dispose_repeat_interview.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_APPLY_MANAGE_New_Apply:
                ll_btn_apply_dispose_no_offer.setVisibility(View.VISIBLE);
                ll_btn_apply_dispose_inform_interview.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_APPLY_MANAGE_In_Offer:
                ll_btn_apply_dispose_offer.setVisibility(View.VISIBLE);
                ll_btn_apply_dispose_no_offer.setVisibility(View.VISIBLE);
                break;
            case START_SOURCE_FROM_APPLY_MANAGE_Dove_Fly:

                break;
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "人才信息";
    }

    /**
     * Binds the résumé views that both fill methods write into and titles the two experience
     * sections. It also puts the placeholder into tv_phone, so contact actions stay locked until
     * selectInOffer replaces it; it must run before any reply arrives.
     */
    private void newInitViews() {
        flowlayout = ((FluidLayout) findViewById(R.id.comp_show_resume_details_flowlayout));
        iv_icon = ((ImageView) findViewById(R.id.comp_show_resume_details_iv_icon));
        tv_resumename = ((TextView) findViewById(R.id.comp_show_resume_details_tv_resumename));
        iv_sex = ((ImageView) findViewById(R.id.comp_show_resume_details_iv_sex));
        tv_phone = ((TextView) findViewById(R.id.comp_show_resume_details_tv_phone));

        tv_age = ((TextView) findViewById(R.id.comp_show_resume_details_tv_age));
        tv_resume_education = ((TextView) findViewById(R.id.comp_show_resume_details_tv_resume_education));
        tv_work_time = ((TextView) findViewById(R.id.comp_show_resume_details_tv_work_time));
        tv_height = ((TextView) findViewById(R.id.comp_show_resume_details_tv_height));
        tv_personal_profile = ((TextView) findViewById(R.id.comp_show_resume_details_tv_personal_profile));

        tv_expect_line = ((TextView) findViewById(R.id.comp_show_resume_details_tv_expect_line));
        ll_expect = ((ResumeLinearLayout) findViewById(R.id.comp_show_resume_details_ll_expect));
        ll_job_exp = (ResumeLinearLayout) findViewById(R.id.comp_show_resume_details_ll_job_exp);
        ll_school_exp = (ResumeLinearLayout) findViewById(R.id.comp_show_resume_details_ll_school_exp);

        ll_job_exp.initView("工作经历", "");
        ll_school_exp.initView("教育经历", "");

        tv_phone.setText(string_contact_student_des);
        iv_share_resume.setImageDrawable(getResources().getDrawable(R.mipmap.small_share_student));
        isShowPopupMenu = false;
    }

    private void initViews() {
        tv_creditPoint = (TextView) findViewById(R.id.comp_show_resume_details_tv_creditpoint);
        tv_resumesex = ((TextView) findViewById(R.id.details_tv_resumesex));
        tv_resumebirth = ((TextView) findViewById(R.id.details_tv_resumebirth));
        tv_height = ((TextView) findViewById(R.id.details_tv_height));
        tv_resumeEducation = ((TextView) findViewById(R.id.details_tv_resumeeducation));
        tv_school = ((TextView) findViewById(R.id.details_tv_school));
        tv_jobstate = ((TextView) findViewById(R.id.comp_show_resume_details_tv_jobstate));
        tv_exceptsalary = ((TextView) findViewById(R.id.comp_show_resume_details_tv_exceptsalary));
        tv_province_and_city_and_area = ((TextView) findViewById(R.id.comp_show_resume_details_tv_province_and_city_and_area));
        tv_personalprofile = ((TextView) findViewById(R.id.comp_show_resume_details_tv_personalprofile));
        TextView view = (TextView) findViewById(R.id.comp_show_resume_details_tv_look_certificate);
    }

    /**
     * Builds the commission dialog: a numeric field prefilled with xsMoney, so 50.0 shows "50.0"
     * with the cursor at the end. Confirm sends the trimmed text to netToPayAccount unless it is
     * empty, and cancel only closes. Button colours are set after show() because getButton returns
     * the buttons only once the dialog has been shown.
     */
    private void showEvaluatePayDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("支付佣金");

        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(xsMoney));
        editText.setSelection(String.valueOf(xsMoney).length());
        alertDialog.setView(editText);

        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", negativeDialogListent);

        DialogInterface.OnClickListener listent = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String trim = editText.getText().toString().trim();
                if (null != trim && !"".equals(trim)) {
                    netToPayAccount(trim);
                }
            }
        };
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listent);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    /**
     * CALL_PHONE permission request with code 200; onRequestPermissionsResult reacts only to this
     * code.
     */
    private String[] perms = {Manifest.permission.CALL_PHONE};
    private final int PERMS_REQUEST_CODE = 200;

    /**
     * Sends the commission payment on channel three, tagged "overAndPay". The amount goes as typed
     * and the delivery id comes from the launch extras (-1 if none). On success the reply handler
     * posts an apply-manage refresh and closes the screen.
     */
    private void netToPayAccount(String trim) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        requestMap.put("money", trim);
        String requestUrl = "compDelivery/pay.jhtml";
        requestThree = "overAndPay";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Closes the evaluate dialog, then posts the evaluation tagged "commitevaluate". The rating is
     * truncated to an int, so 4.5 stars is sent as score 4.
     */
    private void netDataEvaluate(String select, float selectRating, String selectDes) {
        evaluateDialog.alertDialog.dismiss();
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        int score = (int) selectRating;
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        requestMap.put("content", selectDes);
        requestMap.put("score", String.valueOf(score));
        requestThree = "commitevaluate";
        String requestUrl = "compAppraise/appraise.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    View.OnClickListener clack_evaluate_pay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showEvaluatePayDialog();
        }
    };
    /**
     * Each tap builds a new EvaluateDialog and keeps it in evaluateDialog, so netDataEvaluate can
     * close it; submitting routes to netDataEvaluate.
     */
    View.OnClickListener clack_evaluate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            evaluateDialog = new EvaluateDialog(CompShowResumeDetails.this) {
                @Override
                protected void cliclSubmit(String select, float selectRating, String selectDes) {
                    netDataEvaluate(select, selectRating, selectDes);
                }
            };
        }
    };

    /**
     * Requests the company's jobs that can take invitations, but only when the cached publish
     * check passes; otherwise checkCanPull has already shown its explanation. The reply builds the
     * job picker in connectNet02toMainActivity.
     */
    private void netToInviteJobList() {
        boolean checkCanPull = checkCanPull();
        if (checkCanPull){
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
            }
            customProgressDialog.showDialog();
            Map<String, String> requestMap = new HashMap<>();
            String requestUrl = "compJob/isAuthJobList.jhtml";
            requesTeo = "isAuthJobList";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
        }
    }

    View.OnClickListener click_btn_invite_confirm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            netToInviteJobList();
        }
    };

    /**
     * Returns false and shows the placeholder text as a toast while tv_phone still holds it, that
     * is, before any number has been revealed.
     */
    private boolean showClick_icon_contact_default() {
        String s = tv_phone.getText().toString();
        if (string_contact_student_des.equals(s)) {
            showToastShort(this, string_contact_student_des);
            return false;
        }
        return true;
    }

    /**
     * Central click handler. The share icon reaches here only after the first detail reply,
     * because toMainActivity attaches its listener then. Admit asks to confirm paying xsMoney, and
     * refuse goes through a confirm step and then a reason picker. Notify-interview and
     * re-interview start their payment or state checks, and reserve sets isReserveStudent before
     * fetching jobs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_iv_share_resume:
                netToShareResume();
                break;
            case R.id.comp_show_resume_details_iv_icon_contact_chat:
                contactIm();
                break;
            case R.id.comp_show_resume_details_iv_icon_contact_phone:
                contactCall();
                break;
            case R.id.comp_show_resume_details_iv_icon_contact_sms:
                contactSms();
                break;
            case R.id.comp_show_resume_details_tv_chat:
                contactIm();
                break;
            case R.id.comp_show_resume_details_tv_call:
                contactCall();
                break;
            case R.id.comp_show_resume_details_tv_sms:
                contactSms();
                break;
            case R.id.comp_show_resume_details_ll_btn_apply_dispose_offer:
                showpayAmountDialog(xsMoney);
                break;
            case R.id.comp_show_resume_details_ll_btn_apply_dispose_no_offer:
                new AffirmDialog(this).affirmDialogCreate("不录用确认", "不录用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        applyManageeType = APPLY_MANAGEE_TYPE_NO_ADMISSION;
                        showSelect_USER_TASK_RecyclerViewDialog();
                    }
                });
                break;
            case R.id.comp_show_resume_details_ll_btn_apply_dispose_dove_fly:
                new AffirmDialog(this).affirmDialogCreate("放鸽子确认", "放鸽子", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        applyManageeType = APPLY_MANAGEE_TYPE_DOVE_FLY;
                        netDataOutUser();
                    }
                });
                break;
            case R.id.comp_show_resume_details_ll_btn_apply_dispose_inform_interview:
                clickStartCompPayOne();
                break;
            case R.id.comp_show_resume_details_ll_btn_apply_dispose_repeat_interview:
                netToRepeatApplyDisposeState();
                break;
            case R.id.comp_show_resume_details_iv_to_pay:
                Intent intent = new Intent();
                intent.setClass(this, PayOneMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.comp_show_resume_details_tv_reserve_student:
                isReserveStudent = true;
                netToInviteJobList();
                break;
            default:
                break;
        }
    }

    private void contactSms() {
        boolean clickBoolean = showClick_icon_contact_default();
        if (clickBoolean) {
            callSms();
        }
    }

    /**
     * From API 23 (anything newer than LOLLIPOP_MR1) it requests CALL_PHONE and the call continues
     * in onRequestPermissionsResult; older versions dial at once. Both paths first require the
     * number to be revealed.
     */
    private void contactCall() {
        boolean clickBoolean = showClick_icon_contact_default();
        if (clickBoolean) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(perms, PERMS_REQUEST_CODE);
            } else {
                callPhone();
            }
        }
    }

    /**
     * Opens chat with peer "u_" plus the candidate user id, so 42 gives "u_42", titled with
     * imToName. It does nothing when userId is not positive or the company name is empty.
     */
    private void contactIm() {
        String compname=instanceLonginAccount.compNameTwo;
        if (userId>0&&!TextUtils.isEmpty(compname)){
            StudentChatMessageActivity.starChatMessageActivity(CompShowResumeDetails.this, "u_"+String.valueOf(userId), imToName,compname);
        }
    }

    /**
     * Popup with call, text, chat and share entries that reuse the same handlers as the buttons.
     * Returning false leaves the click unconsumed.
     */
    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item_show_resum, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_show_resum_call:
                        contactCall();
                        break;
                    case R.id.action_show_resum_sms:
                        contactSms();
                        break;
                    case R.id.action_show_resum_im:
                        contactIm();
                        break;
                    case R.id.action_show_resum_share:
                        netToShareResume();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Requests a share link: type "6" with the numeric id when it is positive, otherwise type "7"
     * with the string id. With neither id it closes the progress dialog and sends nothing; the
     * reply opens ShareDialog.
     */
    private void netToShareResume() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", instanceLonginAccount.userType);
        if (intentResumeId > 0) {
            requestMap.put("resumeId", String.valueOf(intentResumeId));
            requestMap.put("type", "6");
        } else {
            if (TextUtils.isEmpty(intentZzResumeId)) {
                customProgressDialog.dismissDialog();
                return;
            }
            requestMap.put("zzResumeId", intentZzResumeId);
            requestMap.put("type", "7");
        }
        String requestUrl = "share/shareUrl.jhtml";
        requesTeo = "ShareResume";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    /**
     * Notify-interview path, gated by checkCanPull. It adds this screen to the application's
     * activity list (only once), then opens the payment screen in mode 1 with the delivery id,
     * résumé id, bounty and name.
     */
    private void clickStartCompPayOne() {
        boolean checkCanPull = checkCanPull();
        if (checkCanPull){
            KKApplication kkApplication = (KKApplication) getApplication();
            List<Activity> activityList = kkApplication.activityList;
            if (!activityList.contains(CompShowResumeDetails.this)) {
                activityList.add(CompShowResumeDetails.this);
            }
            CompPayOneActivity.startCompPayOneActivity(this, intentDeliveryId, intentResumeId, xsMoney, commonResumeName, "通知面试", 1);
        }
    }

    /**
     * Asks whether the delivery was paid. The reply, tagged "RepeatApplyDisposeState", decides
     * whether re-interview needs a new notify-interview payment or only the againInvate call.
     */
    private void netToRepeatApplyDisposeState() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        requestThree = "RepeatApplyDisposeState";
        String requestUrl = "compDelivery/isPay.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Moves the delivery back to interview without payment. On success the reply posts a refresh
     * for list index 1 and for the caller's row, then closes the screen.
     */
    private void netToRepeatAgainInvate() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        requestThree = "RepeatAgainInvate";
        String requestUrl = "compDelivery/againInvate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Confirmation showing the remaining bounty; 200.0 reads "…剩余200.0元赏金". Confirming sets the
     * admit type "3" and calls netDataOutUser.
     */
    private void showpayAmountDialog(double amountDouble) {
        new AffirmDialog(this).customAffirmDialogCreate("赏金支付", "录取需支付剩余" + amountDouble + "元赏金", "确定支付", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                applyManageeType = APPLY_MANAGEE_TYPE_ADMISSION;
                netDataOutUser();
            }
        });
    }


    /**
     * Insufficient-balance prompt: its button opens the recharge screen and closes this one.
     */
    private void showpayPayToWalletDialog(double amountDouble) {
        String msg = "账户余额不足以支付" + amountDouble + "元赏金，请充值后再进行操作，是否马上充值？";
        new AffirmDialog(this).customAffirmDialogCreate("赏金支付失败", msg, "去充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(CompShowResumeDetails.this, AccountPayActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Posts the chosen operation type for the delivery. The remark is attached only when non-empty
     * and is then consumed, so only a refusal picked in the reason dialog carries one. The reply
     * lands in the final branch of connectNet03toMainActivity.
     */
    private void netDataOutUser() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", applyManageeType);
        requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        if (!TextUtils.isEmpty(noAdmissionRemark)) {
            requestMap.put("remark", noAdmissionRemark);
            noAdmissionRemark = "";
        }
        requestUrl = "compDelivery/operation.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Channel-three replies, routed by requestThree. Commission payment and re-interview post
     * apply-manage refreshes and close the screen, while evaluation only closes it. The paid-check
     * reply opens a confirm whose positive button depends on the returned code, and any other
     * reply is read as an operation result.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if ("overAndPay".equals(requestThree)) {
            showToastShort(this, "支付佣金成功");
            EventBus.getDefault().post(new EventBusChangApplyManage(applyManagePosition, true, true));
            finish();
        } else if ("commitevaluate".equals(requestThree)) {
            showToastShort(this, "评价成功");
            finish();
        } else if ("RepeatAgainInvate".equals(requestThree)) {
            showToastShort(this, "重新面试成功");
            EventBus.getDefault().post(new EventBusChangApplyManage(1, true,false));
            Log.d("mylog", "connectNet03toMainActivity: 重新面试 需要刷新面试列表 1111111111");
            EventBus.getDefault().post(new EventBusChangApplyManage(applyManagePosition, true, true));
            finish();
        } else if ("RepeatApplyDisposeState".equals(requestThree)) {
            CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
            CheckCanPullJobBean.DataBean data = checkCanPullJobBean.data;
            if (data != null) {
                String code = data.code;
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("重新面试确认");
                // "-1" means a notify-interview payment is needed, so the positive button reruns
                // clickStartCompPayOne. "0" allows re-interview directly through
                // netToRepeatAgainInvate.
                if ("-1".equals(code)) {
                    alertDialog.setMessage("重新面试需要对人才作通知面试处理");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "通知面试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            clickStartCompPayOne();
                        }
                    });
                } else if ("0".equals(code)) {
                    alertDialog.setMessage("重新对人才做面试处理");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            netToRepeatAgainInvate();
                        }
                    });
                }
                DialogInterface.OnClickListener negativeDialogListent = null;
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
            }
        } else {
            // For an operation result, a non-zero data.code shows data.msg in an error dialog and
            // keeps the screen open. "0" shows a toast per type and posts a refresh for the
            // matching list: 3 for admit, 2 for refuse, 1 for interview, none for "4". It then
            // posts one more event for the caller's row and closes; a malformed body is only
            // logged.
            try {
                JSONObject jsonObject = new JSONObject(success);
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("code")) {
                        String datacode = data.getString("code");
                        if (!"0".equals(datacode)) {
                            if (data.has("msg")) {
                                String msg = data.getString("msg");
                                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                                alertDialog.setTitle("操作失败");
                                alertDialog.setMessage(msg);
                                alertDialog.show();
                            }
                        } else {
                            if (APPLY_MANAGEE_TYPE_ADMISSION.equals(applyManageeType)) {
                                showToastShort(this, "录用人才操作成功");
                                EventBus.getDefault().post(new EventBusChangApplyManage(3, true,false));
                                Log.d("mylog", "connectNet03toMainActivity: 需要刷新录用列表 333333333");
                            } else if (APPLY_MANAGEE_TYPE_NO_ADMISSION.equals(applyManageeType)) {
                                showToastShort(this, "不录用操作成功");
                                EventBus.getDefault().post(new EventBusChangApplyManage(2, true,false));
                                Log.d("mylog", "connectNet03toMainActivity: 需要刷新未录用列表 2222222");
                            } else if (APPLY_MANAGEE_TYPE_DOVE_FLY.equals(applyManageeType)) {
                                showToastShort(this, "放鸽子操作成功");
                            } else if (APPLY_MANAGEE_TYPE_INTERVIEW.equals(applyManageeType)) {
                                showToastShort(this, "重新面试操作成功");
                                EventBus.getDefault().post(new EventBusChangApplyManage(1, true,false));
                                Log.d("mylog", "connectNet03toMainActivity: 重新面试 需要刷新面试列表 1111111111");
                            }
                            EventBus.getDefault().post(new EventBusChangApplyManage(applyManagePosition, true, true));
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mylog", LOGTAG + "--connectNet03toMainActivity: " + e.toString());
            }
        }
    }

    /**
     * Channel-two replies, routed by requesTeo. The job list feeds the picker, the share reply
     * opens ShareDialog when data is present, and a reserve reply shows the success notice.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if ("isAuthJobList".equals(requesTeo)) {
            InviteJobListBean inviteJobListBean = new Gson().fromJson(success, InviteJobListBean.class);
            List<InviteJobListBean.DataBean> data = inviteJobListBean.data;
            // Ids and names are filled in the same loop, so index i of one list matches index i of
            // the other. The picker returns a position in the names, and the id is read at that
            // same position.
            List<Long> jobIdList = new ArrayList<>();
            List<String> jobNameList = new ArrayList<>();
            String dialogTitle;
            if (data == null || data.size() == 0) {
                dialogTitle = "暂无岗位信息，请发布岗位后再邀约";
            } else {
                dialogTitle = "请选择岗位";
                for (int job = 0; job < data.size(); job++) {
                    InviteJobListBean.DataBean dataBean = data.get(job);
                    jobIdList.add(dataBean.id);
                    jobNameList.add(dataBean.jobName);
                }
            }
            showInviteJobListDialog(dialogTitle, jobNameList, jobIdList);
        } else if ("ShareResume".equals(requesTeo)) {
            customProgressDialog.dismissDialog();
            ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if (data != null) {
                ShareDialog shareDialog = new ShareDialog(this, data.title, data.desc, data.url, headImgSuccess, wxapi, null, tencent);
            }
        } else if ("compInvateForShore".equals(requesTeo)) {
            Log.d("mylog", "connectNet02toMainActivity: 不需要扣求才券  ");
            showReserveStudentSuccessDialog();
        }
    }

    private void showReserveStudentSuccessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("邀约成功，可在岗位管理，面试中查看该人才");
        alertDialog.show();
    }

    /**
     * Reserves the candidate for the picked job without payment. It sends intentResumeId, so it
     * relies on a numeric or adopted linked id.
     */
    private void netReserveStudent(long jobIdLong) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("resumeId", String.valueOf(intentResumeId));
        requestMap.put("jobId", String.valueOf(jobIdLong));

        String requestUrl = "compDelivery/compInvateForShore.jhtml";
        requesTeo = "compInvateForShore";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    /**
     * The reserve flow with no jobs only shows a toast, while the invite flow with no jobs
     * continues with job id -2. Otherwise a bottom list dialog offers the job names; a pick either
     * reserves or invites with the id at the same index, then closes the dialog.
     */
    private void showInviteJobListDialog(final String dialogTitle, final List<String> jobNameList, final List<Long> jobIdList) {
        if (isReserveStudent && (jobNameList == null || jobNameList.size() == 0)) {
            showToastShort(this, "您没有线上的岗位");
        } else {
            if (jobNameList == null || jobNameList.size() == 0) {
                toInviteActivity(Long.valueOf(-2));
            } else {
                final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
                    @Override
                    protected String inputDialogTitle() {
                        return dialogTitle;
                    }
                };
                recyclerViewDialog.instanceDialog(this, jobNameList, new RecyclerViewItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        Long jobIdLong = jobIdList.get(position);
                        if (isReserveStudent) {
                            netReserveStudent(jobIdLong);
                        } else {
                            Log.d("mylog", "toInviteActivity: intentResumeId " + intentResumeId + " isBuy " + isBuy);
                            toInviteActivity(jobIdLong);
                        }
                        recyclerViewDialog.dialogDismiss();
                    }

                    @Override
                    public void onItemLongClick(int position) {

                    }
                });
                recyclerViewDialog.setDialogGravity(recyclerViewDialog.DIALOG_BOTTOM);
            }
        }
    }

    /**
     * Picks the payment mode for an invitation after adding this screen to the application's
     * activity list once. A numeric résumé with no purchase flag opens mode 2, or mode 3 when a
     * linked string id exists. Flag "0" opens mode 4 with the string id, flag "1" opens mode 3
     * with the numeric id, and any other combination opens nothing.
     */
    private void toInviteActivity(Long jobIdLong) {
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> activityList = kkApplication.activityList;
        if (!activityList.contains(CompShowResumeDetails.this)) {
            activityList.add(CompShowResumeDetails.this);
        }
        Log.d("mylog", "toInviteActivity: intentResumeId " + intentResumeId + " isBuy " + isBuy + " xfResumeDetailZzResumeId " + xfResumeDetailZzResumeId);

        if (intentResumeId > 0 && TextUtils.isEmpty(isBuy)) {
            if (TextUtils.isEmpty(xfResumeDetailZzResumeId)) {
                CompPayOneActivity.startCompPayOneActivity(CompShowResumeDetails.this, xsMoney, intentResumeId, jobIdLong, commonResumeName, "邀约人才", 2);
            } else {
                CompPayOneActivity.startCompPayOneActivity(CompShowResumeDetails.this, xsMoney, intentResumeId, jobIdLong, commonResumeName, "邀约人才", 3);
            }
        } else if (!TextUtils.isEmpty(isBuy)) {
            if ("0".equals(isBuy)) {
                if (!TextUtils.isEmpty(intentZzResumeId)) {
                    CompPayOneActivity.startCompPayOneActivity(CompShowResumeDetails.this, intentZzResumeId, jobIdLong, "邀约人才", 4);
                }
            } else if ("1".equals(isBuy)) {
                CompPayOneActivity.startCompPayOneActivity(CompShowResumeDetails.this, intentResumeId, jobIdLong, commonResumeName, "邀约人才", 3);
            }
        }
    }

    /**
     * Loads the string-id detail on channel one, sending the id under the key "resumeId". The
     * progress dialog is created so that toMainActivity can dismiss it, but it is not shown here.
     */
    private void netDataZzResumeData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("resumeId", intentZzResumeId);
        String requestUrl = "newCompResume/zzResumeDetail.jhtml";
        requestUrl3 = "zzResumeDetail";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * Loads the numeric detail. The delivery id is added only when positive, so launches without
     * one leave it out.
     */
    private void netDataResumeData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("resumeId", String.valueOf(intentResumeId));
        if (intentDeliveryId > 0) {
            requestMap.put("deliveryId", String.valueOf(intentDeliveryId));
        }
        String requestUrl = "compResume/resumeDetail.jhtml";
        requestUrl3 = "resumeDetail";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * Loads by user id but tags the request "resumeDetail", so fillXfResumeDetail parses the reply
     * like a numeric load.
     */
    private void netDataResumeUserIdToData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(CompShowResumeDetails.this, false, null);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", String.valueOf(intentUserId));
        String requestUrl = "compResume/userIdToResumeDetail.jhtml";
        requestUrl3 = "resumeDetail";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * Makes the phone selectable and replaces the placeholder with resumeTel and the phone icon.
     * After this, tv_phone no longer equals the placeholder, so calling and texting are allowed.
     */
    private void selectInOffer() {
        tv_phone.setTextIsSelectable(true);
        createInfoItem(tv_phone, resumeTel, R.mipmap.small_people_phone);
    }

    /**
     * Channel-one reply for either detail load. The share icon gets its click listener only here,
     * so sharing cannot start before some detail has loaded.
     */
    @Override
    public void toMainActivity(String result) {
        customProgressDialog.dismissDialog();
        if ("zzResumeDetail".equals(requestUrl3)) {
            fillZzResumeDetail(result);
        } else if ("resumeDetail".equals(requestUrl3)) {
            fillXfResumeDetail(result);
        }
        // Hides the loading overlay after the first reply; later reloads leave it hidden.
        if (rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
        iv_share_resume.setOnClickListener(this);
    }

    /**
     * Parses a string-id résumé; a parse failure or a missing data block is only logged. With
     * isRefreshResumeData set, only the contact data, reserve button and grey chat change.
     * Otherwise the whole page is built, with the education and work lists converted into the
     * beans the numeric path uses so the same row builders apply.
     */
    private void fillZzResumeDetail(String result) {
        StudentMyZzResumeBean studentMyZzResumeBean = null;
        try {
            studentMyZzResumeBean = new Gson().fromJson(result, StudentMyZzResumeBean.class);
        } catch (Exception e) {

        }
        if (studentMyZzResumeBean == null) {
            Log.d("mylog", "fillZzResumeDetail: success " + result);
            return;
        }
        StudentMyZzResumeBean.DataBean data = studentMyZzResumeBean.data;
        if (data == null) {
            Log.d("mylog", "fillZzResumeDetail: success " + result);
            return;
        }

        StudentMyZzResumeBean.DataBean.ContactBean contact = data.contact;
        long resumeId = data.resumeId;

        // Adopts the linked numeric id when present, so later shares use type "6" and invitations
        // take the numeric branch of toInviteActivity.
        if (resumeId > 0) {
            intentResumeId = resumeId;
        }
        Log.d("mylog", "fillZzResumeDetail: isRefreshResumeData " + isRefreshResumeData);
        if (isRefreshResumeData) {
            showPrivacy(contact);
            afreshShowReserveStudent();
            tv_chat_gray.setVisibility(View.VISIBLE);
            tv_chat.setVisibility(View.GONE);
        } else {
            int sex = data.sex;
            String name;
            String headImg;
            headImg = "headImg";
            // Sex 0 and 1 pick the placeholder and fallback icon; any other value loads nothing
            // into iv_icon.
            switch (sex) {
                case 0:
                    Picasso.with(CompShowResumeDetails.this).load(headImg).transform(new PicassoCircleTransform()).placeholder(R.mipmap.icon_woman).error(R.mipmap.icon_woman).into(iv_icon);
                    break;
                case 1:
                    Picasso.with(CompShowResumeDetails.this).load(headImg).transform(new PicassoCircleTransform()).placeholder(R.mipmap.icon_man).error(R.mipmap.icon_man).into(iv_icon);
                    break;
            }
            changSex(String.valueOf(sex));
            name = data.name;
            // A one-character name is padded, so "王" becomes "王**", and an empty name becomes
            // "***"; longer names are shown as given.
            if (!TextUtils.isEmpty(name) && name.length() == 1) {
                name += "**";
            } else if (TextUtils.isEmpty(name)) {
                name = "***";
            }
            commonResumeName = name;
            tv_resumename.setText(commonResumeName);

            String isDqBuy = data.isDqBuy;//      是否购买：0否，1是
            Log.d("mylog", "fillZzResumeDetail: isDqBuy " + isDqBuy);

            // Only "1" reveals the contact data here; null or any other value leaves the
            // placeholder in place.
            if (!TextUtils.isEmpty(isDqBuy)) {
                if ("1".equals(isDqBuy)) {
                    Log.d("mylog", "fillZzResumeDetail: contact " + contact);
                    showPrivacy(contact);
                    afreshShowReserveStudent();
                    tv_chat_gray.setVisibility(View.VISIBLE);
                    tv_chat.setVisibility(View.GONE);
                }
            }
            // Stored for toInviteActivity, which chooses between payment modes 4 and 3 from this
            // flag.
            isBuy = data.isBuy;

            Log.d("mylog", "fillZzResumeDetail: isBuy " + isBuy + " isDqBuy " + isDqBuy);
            Log.d("mylog", "fillZzResumeDetail: data " + data.toString());
            // Age is the current calendar year minus the leading number of birth split on "-". An
            // unparseable year, a year not earlier than the current one, or a missing birth leaves
            // 0, which is shown as "年龄未知".
            int age = 0;
            String birth = data.birth;
            if (!TextUtils.isEmpty(birth)) {
                String[] split = birth.split("-");
                if (split != null && split.length > 0) {
                    int birthYear = -1;
                    try {
                        birthYear = Integer.parseInt(split[0]);
                    } catch (Exception e) {
                    }
                    Calendar instance = Calendar.getInstance();
                    int yearCalendar = instance.get(Calendar.YEAR);
                    if (birthYear > 0 && yearCalendar > birthYear) {
                        age = yearCalendar - birthYear;
                    }
                }
            }
            if (age == 0) {
                commonAge = "年龄未知";
            } else {
                commonAge = age + "岁";
            }

            // An unknown code gives null from the map, and fillFlowlayoutChild treats null as no
            // tag.
            int workStatus = data.workStatus;//工作状态
            if (workStatus >= 0) {
                Map<Integer, String> integerStringMap = ConstantRequestKey.offerZzJobStateNewMap();
                commonJobState = integerStringMap.get(workStatus);
            }
            updateTime = data.updateTime;
            // 0 years reads "未满1年" and 3 reads "工作3年".
            int workedYearsMeanly = data.workedYearsMeanly;//   工作年限
            commonWorkTime = String.valueOf(workedYearsMeanly);//      简历工作经验
            if ("0".equals(commonWorkTime)) {
                commonWorkTime = "未满1年";
            } else {
                commonWorkTime = "工作" + commonWorkTime + "年";
            }
            int education = data.education;//          简历学历
            if (education >= 0) {
                Map<Integer, String> integerStringMap = ConstantRequestKey.offerZzResumeEducationMap();
                commonResumeEducation = integerStringMap.get(education);
            }
            // This format carries no height, so height is always shown as unknown.
            commonHeight = "身高未知";//          身高
            commonPersonalProfile = data.personal;//      个人简介
            fillCommonView();
            //期望职位、地点、薪资
            String expectPositions = data.expectPositions;//          工作种类
            String expectAreas = data.expectAreas;// 工作地点
            String expectSalary = data.expectSalary;// 期望薪资
            // The expectation card needs all three values; any empty one hides both the card and
            // its divider line.
            if (TextUtils.isEmpty(expectPositions) || TextUtils.isEmpty(expectAreas) || TextUtils.isEmpty(expectSalary)) {
                ll_expect.setVisibility(View.GONE);
                tv_expect_line.setVisibility(View.GONE);
            } else {
                ll_expect.initView("求职期望", "");
                initSeekerViewZz(expectPositions, expectAreas, expectSalary);
            }
            //教育经历
            List<StudentMyZzResumeBean.DataBean.EducationExpListBean> educationExpList = data.educationExpList;
            //工作经历
            List<StudentMyZzResumeBean.DataBean.WorkExpListBean> workExpList = data.workExpList;
            // An empty or missing list shows a filler text in place of rows; the same applies to
            // the work list below.
            if (educationExpList == null || educationExpList.size() <= 0) {
                addExperienceEmptyView(ll_school_exp.ll_content_con, "TA对小蜂君也保密了...");
            } else {
                    List<EducationListBean> educationExps = new ArrayList<>();
                    for (int i = 0; i < educationExpList.size(); i++) {
                        StudentMyZzResumeBean.DataBean.EducationExpListBean educationExpListBean = educationExpList.get(i);
                        EducationListBean educationListBean = new EducationListBean();
                        educationListBean.schoolName = educationExpListBean.schoolName;
                        education = educationExpListBean.education;
                        // Codes of 100 and above are looked up in the education map. Smaller codes
                        // become "无", which createSchoolEducationChild shows without the major.
                        if (education >= 100) {
                            Map<Integer, String> integerStringMap = ConstantRequestKey.offerZzResumeEducationMap();
                            educationListBean.degree = integerStringMap.get(education);
                        } else {
                            educationListBean.degree = "无";
                        }
                        educationListBean.major = educationExpListBean.majorName;
                        String startDate = educationExpListBean.startDate;
                        // An unparseable date is only printed, leaving that time unset on the
                        // bean.
                        try {
                            Long aLong = TimeUtil.dateyyMMddHHmmToStamp(startDate);
                            educationListBean.startTime = aLong;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String endDate = educationExpListBean.endDate;
                        try {
                            Long aLong = TimeUtil.dateyyMMddHHmmToStamp(endDate);
                            educationListBean.endTime = aLong;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        educationExps.add(educationListBean);
                    }
                    addSchoolExperience(educationExps, ll_school_exp.ll_content_con);
            }
            if (workExpList == null || workExpList.size() <= 0) {
                addExperienceEmptyView(ll_job_exp.ll_content_con, "待小蜂君先去帮您探查一下...");
            } else {
                List<ExperienceListBean> workExps = new ArrayList<>();
                    for (int i = 0; i < workExpList.size(); i++) {
                        StudentMyZzResumeBean.DataBean.WorkExpListBean workExpListBean = workExpList.get(i);
                        ExperienceListBean experienceListBean = new ExperienceListBean();
                        experienceListBean.companyName = workExpListBean.companyName;
                        String industry = workExpListBean.industry;
                        String position = workExpListBean.position;
                        // Industry and position are joined as "industry position" only when both
                        // exist; otherwise the industry alone becomes the job name. An empty job
                        // name hides that row.
                        if (!TextUtils.isEmpty(industry) && !TextUtils.isEmpty(position)) {
                            industry = industry.concat(" ").concat(position);
                        }
                        experienceListBean.jobName = industry;
                        experienceListBean.content = workExpListBean.summary;
                        String startDate = workExpListBean.startDate;
                        try {
                            Long aLong = TimeUtil.dateyyMMddHHmmToStamp(startDate);
                            experienceListBean.startTime = aLong;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        workExps.add(experienceListBean);
                    }
                    addWorkExperience(workExps, ll_job_exp.ll_content_con);
            }
        }
    }

    //显示联系人姓名和电话
    private void showPrivacy(StudentMyZzResumeBean.DataBean.ContactBean contact) {
        // Replaces the shown name with the contact name. When a mobile number is present it is
        // stored as resumeTel and revealed; empty values leave the current name or placeholder.
        String contactName = contact.name;
        String contactMobile = contact.mobile;
        if (!TextUtils.isEmpty(contactName)) {
            tv_resumename.setText(contactName);
        }
        if (!TextUtils.isEmpty(contactMobile)) {
            resumeTel = contactMobile;
            selectInOffer();
        }
    }

    /**
     * Parses a numeric résumé; user-id loads also end here. Any parse failure or missing data
     * leaves the page unfilled. On success it stores ids, phone, bounty and texts, formats them,
     * and fills the common view, expectation card, experience, appraisals and certificates.
     * Finally it reveals contact data according to the start source.
     */
    private void fillXfResumeDetail(String result) {
        StudentMyResumeBean.DataBean studentResumeBean = null;
        try {
            StudentMyResumeBean studentMyResumeBean = new Gson().fromJson(result, StudentMyResumeBean.class);
            studentResumeBean = studentMyResumeBean.data;
        } catch (Exception e) {
            Log.d("mylog", "toMainActivity :  Gson StudentMyResumeBean " + e.toString());
        }
        if (studentResumeBean != null) {
            Log.d("mylog", "fillZzResumeDetail: isRefreshResumeData " + isRefreshResumeData);
            // Kept for toInviteActivity, which picks payment mode 3 over mode 2 when this is
            // non-empty.
            xfResumeDetailZzResumeId = studentResumeBean.zzResumeId;
            //头像
            String resumeSex = studentResumeBean.resumeSex;
            changSex(resumeSex);
            String resumephoto = studentResumeBean.headImg;
            // The head image is loaded only for sex "0" or "1"; any other value leaves iv_icon as
            // laid out.
            if (!TextUtils.isEmpty(resumeSex)) {
                if ("0".equals(resumeSex)) {
                    setHeadImg(resumephoto, R.mipmap.icon_woman);
                } else if ("1".equals(resumeSex)) {
                    setHeadImg(resumephoto, R.mipmap.icon_man);
                }
            }
            //电话
            resumeTel = studentResumeBean.resumeTel;

            // The phone stored just above stays hidden until selectInOffer puts it on screen. Only
            // "1" here triggers afreshShowReserveStudent, which acts only for launches from the
            // company fragment.
            String isDqBuy = studentResumeBean.isDqBuy;
            Log.d("mylog", "fillXfResumeDetail: isDqBuy " + isDqBuy);
            if (!TextUtils.isEmpty(isDqBuy)) {
                if ("1".equals(isDqBuy)) {
                    afreshShowReserveStudent();
                }
            }

            //姓名
            commonResumeName = studentResumeBean.resumeName;
            // Only this path sets userId and imToName, and contactIm needs both.
            userId = studentResumeBean.userId;
            imToName = commonResumeName;
            commonAge = studentResumeBean.age;
            commonHeight = studentResumeBean.height;
            commonResumeEducation = studentResumeBean.resumeEducation;
            String jobstate = studentResumeBean.jobstate;
            if (!TextUtils.isEmpty(jobstate)) {
                commonJobState = ConstantRequestKey.offerJobStateNewMap().get(jobstate);
            }
            updateTime = studentResumeBean.updateTimeName;
            String exceptSalary = studentResumeBean.exceptSalary;//期望工资
            String resumeAddr = studentResumeBean.resumeAddr;//期望地点
            commonPersonalProfile = studentResumeBean.personalProfile;//个人简介

            // Later read by the commission dialog, the admission confirmation and both payment
            // launches.
            xsMoney = studentResumeBean.xsMoney;
            List<ExperienceListBean> workExperienceList = studentResumeBean.experienceList;
            List<EducationListBean> schooEducationList = studentResumeBean.educationList;
            commonWorkTime = studentResumeBean.workTime;
            String areaJson = studentResumeBean.areaJson;//地址的集合
            String jobTypeJson = studentResumeBean.jobTypeJson;//工作种类的集合
            tv_resumename.setText(commonResumeName);
            // Age "25" reads "25岁"; an empty value or "0" reads "年龄未知".
            if (!TextUtils.isEmpty(commonAge) && !"0".equals(commonAge)) {
                commonAge += "岁";
            } else {
                commonAge = "年龄未知";
            }
            // Work time "0" reads "未满1年", "3" reads "工作3年", and an empty value reads "经验未知".
            if (!TextUtils.isEmpty(commonWorkTime)) {
                if ("0".equals(commonWorkTime)) {
                    commonWorkTime = "未满1年";
                } else {
                    commonWorkTime = "工作" + commonWorkTime + "年";
                }
            } else {
                commonWorkTime = "经验未知";
            }
            // Height "170" reads "170cm".
            if (!TextUtils.isEmpty(commonHeight)) {
                commonHeight = commonHeight + "cm";
            } else {
                commonHeight = "身高未知";
            }
            fillCommonView();
            // areaJson and jobTypeJson are JSON arrays that initSeekerView decodes. If any of the
            // three values is empty, the card is hidden.
            if (TextUtils.isEmpty(exceptSalary) || TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(jobTypeJson)) {
                ll_expect.setVisibility(View.GONE);
                tv_expect_line.setVisibility(View.GONE);
            } else {
                ll_expect.initView("求职期望", "");
                initSeekerView(exceptSalary, areaJson, jobTypeJson);
            }

            if (schooEducationList == null || schooEducationList.size() <= 0) {
                addExperienceEmptyView(ll_school_exp.ll_content_con, "TA对小蜂君也保密了...");
            } else {
                addSchoolExperience(schooEducationList, ll_school_exp.ll_content_con);
            }

            if (workExperienceList == null || workExperienceList.size() <= 0) {
                addExperienceEmptyView(ll_job_exp.ll_content_con, "待小蜂君先去帮您探查一下...");
            } else {
                addWorkExperience(workExperienceList, ll_job_exp.ll_content_con);
            }

            initDynamicData(studentResumeBean.appraiseList);
            // Kept so that clickToBigPhotoActivity can read the list on every thumbnail tap.
            certificateList = (ArrayList<CertificateListBean>) studentResumeBean.certificateList;
            initCertificateView(studentResumeBean.certificateList);

            // In_Offer, EVALUATE_WAIT and RESERVE_STUDENT show chat, call, text and the phone
            // number. RESERVE_STUDENT_HIDE shows only the phone number. Other sources keep
            // contacts locked until a purchase or a refresh reveals them.
            switch (startSource) {
                case START_SOURCE_FROM_APPLY_MANAGE_In_Offer:
                    showAllContact();
                    break;
                case START_SOURCE_FROM_COMP_RESERVE_STUDENT_HIDE:
                    selectInOffer();
                    break;
                case START_SOURCE_FROM_COMP_EVALUATE_WAIT:
                    showAllContact();
                    break;
                case START_SOURCE_FROM_COMP_RESERVE_STUDENT:
                    showAllContact();
                    break;
            }
        }
    }

    /**
     * Loads the head image into iv_icon as a circle, with the sex icon as placeholder and
     * fallback. Picasso's load throws on an empty path, so an empty URL is replaced by a fixed
     * non-empty string whose failed load shows the sex icon.
     */
    private void setHeadImg(String resumephoto, int errorIcon) {
        final String finalResumephoto;
        if (!TextUtils.isEmpty(resumephoto)) {
            finalResumephoto = resumephoto;
        } else {
            finalResumephoto = "resumephoto";
        }
        Picasso.with(this).load(finalResumephoto).transform(new PicassoCircleTransform()).placeholder(errorIcon).error(errorIcon).into(iv_icon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // The URL is remembered for sharing, and the tap-to-enlarge listener attached,
                // only on success, so an image that failed to load cannot be opened large.
                headImgSuccess = finalResumephoto;
                iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigHeadPortraitActivity.startBigHeadPortraitActivity(CompShowResumeDetails.this, finalResumephoto);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Acts only for launches from the company fragment: it hides the invite bar, shows the reserve
     * button and reveals all contacts. Other sources are left unchanged.
     */
    private void afreshShowReserveStudent() {
        switch (startSource) {
            case START_SOURCE_FROM_COMP_FRAGMENT:
                ll_invite_container.setVisibility(View.GONE);
                tv_reserve_student.setVisibility(View.VISIBLE);
                showAllContact();
                break;
        }
    }

    /**
     * Shows the contact bar with only the chat button.
     */
    private void showImContact() {
        ll_comm_con.setVisibility(View.VISIBLE);
        tv_chat.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the whole contact bar and puts the phone number in place through selectInOffer.
     */
    private void showAllContact() {
        ll_comm_con.setVisibility(View.VISIBLE);
        tv_chat.setVisibility(View.VISIBLE);
        tv_call.setVisibility(View.VISIBLE);
        tv_sms.setVisibility(View.VISIBLE);
        selectInOffer();
    }

    /**
     * Writes the formatted common fields into the header after giving missing education and
     * profile default texts. The default keeps the profile non-null before removeBr, which calls
     * contains on its argument.
     */
    private void fillCommonView() {
        fillFlowlayoutChild(updateTime, commonJobState);
        createInfoItem(tv_age, commonAge, R.mipmap.small_people_birthday);
        createInfoItem(tv_work_time, commonWorkTime, R.mipmap.small_people_work_age);
        if (TextUtils.isEmpty(commonResumeEducation)) {
            commonResumeEducation = "学历未知";
        }
        createInfoItem(tv_resume_education, commonResumeEducation, R.mipmap.small_people_education);
        createInfoItem(tv_height, commonHeight, R.mipmap.small_people_height);
        if (TextUtils.isEmpty(commonPersonalProfile)) {
            commonPersonalProfile = "可能TA还没想好对自己的评价，不好意思公开出来...";
        }
        commonPersonalProfile = removeBr(commonPersonalProfile);
        tv_personal_profile.setText(commonPersonalProfile);
    }


    /**
     * Clears the tag row, then adds at most two tags: job state first, then update time. Empty
     * values add nothing, and clearing first means a second call does not duplicate tags.
     */
    private void fillFlowlayoutChild(String updateTime, String commonJobState) {
        flowlayout.removeAllViews();
        if (!TextUtils.isEmpty(commonJobState)) {
            View inflateTextView = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.layout_flow_item_xf_text_view, null);
            TextView textView = (TextView) inflateTextView.findViewById(R.id.flow_item_xf_text_view);
            textView.setText(commonJobState);
            flowlayout.addView(inflateTextView);
        }
        if (!TextUtils.isEmpty(updateTime)) {
            View inflateTextView = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.layout_flow_item_xf_text_view, null);
            TextView textView = (TextView) inflateTextView.findViewById(R.id.flow_item_xf_text_view);
            textView.setText(updateTime);
            flowlayout.addView(inflateTextView);
        }
    }

    /**
     * Turns server HTML line breaks into newlines and removes "?" and "●". The double break is
     * replaced first so it becomes one newline. Break-plus-spaces variants run longest first so
     * the spaces go with the tag: "a<br />  b" becomes "a\nb", not "a\n  b".
     */
    private String removeBr(String string) {
        // "?" is a regex metacharacter in replaceAll, hence the escape; none of the other patterns
        // contains one.
        if (string.contains("?")) {
            string = string.replaceAll("\\?", "");
        }
        if (string.contains("<br /><br />")) {
            string = string.replaceAll("<br /><br />", "\n");
        }
        if (string.contains("<br />    ")) {
            string = string.replaceAll("<br />    ", "\n");
        }
        if (string.contains("<br />   ")) {
            string = string.replaceAll("<br />   ", "\n");
        }
        if (string.contains("<br />  ")) {
            string = string.replaceAll("<br />  ", "\n");
        }
        if (string.contains("<br /> ")) {
            string = string.replaceAll("<br /> ", "\n");
        }
        if (string.contains("<br/>")) {
            string = string.replaceAll("<br/>", "\n");
        }
        if (string.contains("<br />")) {
            string = string.replaceAll("<br />", "\n");
        }
        if (string.contains("<br>")) {
            string = string.replaceAll("<br>", "\n");
        }
        if (string.contains("●")) {
            string = string.replaceAll("●", "");
        }
        return string;
    }

    /**
     * Adds a single row of explanatory text to a section that has no entries.
     */
    private void addExperienceEmptyView(LinearLayout ll_content_con, String des) {
        View experience_empty = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.item_add_experience_empty, null);
        TextView tv_des = ((TextView) experience_empty.findViewById(R.id.experience_empty_tv_des));
        tv_des.setText(des);
        ll_content_con.addView(experience_empty);
    }

    /**
     * Adds one row per entry with a grey divider between rows, so n entries produce n-1 dividers.
     * An empty or null list adds nothing.
     */
    private void addWorkExperience(List<ExperienceListBean> resumeWork, LinearLayout ll_add_job_experience_container) {
        if (resumeWork == null || resumeWork.size() == 0) {
            return;
        }
        for (int i = 0; i < resumeWork.size(); i++) {
            ExperienceListBean experienceListBean = resumeWork.get(i);
            View childView = createWorkExperienceChild(experienceListBean);
            ll_add_job_experience_container.addView(childView);
            if (i != resumeWork.size() - 1) {
                View inflate = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.item_halving_line_gray, null);
                ll_add_job_experience_container.addView(inflate);
            }
        }
    }

    /**
     * Builds a work row from the education row layout with its arrow hidden. It shows the company
     * and the date range, plus the job name (hidden when empty) and the summary (shown only when
     * present, cleaned by removeBr).
     */
    private View createWorkExperienceChild(ExperienceListBean experienceListBean) {
        View item_child_add_school_experience = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.recycler_view_item_add_school_exp, null);
        ImageView iv_array = ((ImageView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_iv_array));
        iv_array.setVisibility(View.GONE);
        TextView tv_edu_school = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school);
        TextView tv_startdate_experience_enddate = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate));
        TextView tv_edu_experience_major = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major));
        TextView tv_content = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_content));

        tv_edu_school.setText(experienceListBean.companyName);
        Long startTimeLong = experienceListBean.startTime;
        Long endTimeLong = experienceListBean.endTime;
        String startTime = TimeUtil.switchMillisToDateyyMMDot(startTimeLong);
        String endTime = TimeUtil.switchMillisToDateyyMMDot(endTimeLong);
        // With both dates present the text is "start - end"; otherwise only the start text is
        // shown.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            startTime = startTime.concat(" - ").concat(endTime);
        }
        tv_startdate_experience_enddate.setText(startTime);

        String jobName = experienceListBean.jobName;
        if (TextUtils.isEmpty(jobName)) {
            tv_edu_experience_major.setVisibility(View.GONE);
        } else {
            tv_edu_experience_major.setText(jobName);
        }
        String content = experienceListBean.content;
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            content = removeBr(content);
            tv_content.setText(content);
        }
        return item_child_add_school_experience;
    }

    /**
     * Uses the same layout and divider rule as addWorkExperience, for education rows.
     */
    private void addSchoolExperience(List<EducationListBean> resumeEducate, LinearLayout ll_add_school_experience_container) {
        if (resumeEducate == null || resumeEducate.size() == 0) {
            return;
        }
        for (int i = 0; i < resumeEducate.size(); i++) {
            EducationListBean educationListBean = resumeEducate.get(i);
            View childView = createSchoolEducationChild(educationListBean);
            ll_add_school_experience_container.addView(childView);
            if (i != resumeEducate.size() - 1) {
                View inflate = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.item_halving_line_gray, null);
                ll_add_school_experience_container.addView(inflate);
            }
        }
    }


    private View createSchoolEducationChild(EducationListBean educationListBean) {
        View item_child_add_school_experience = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.recycler_view_item_add_school_exp, null);
        ImageView iv_array = ((ImageView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_iv_array));
        iv_array.setVisibility(View.GONE);
        TextView tv_edu_school = (TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_school);
        TextView tv_startdate_experience_enddate = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate));
        TextView tv_edu_experience_major = ((TextView) item_child_add_school_experience.findViewById(R.id.item_add_school_exp_tv_edu_experience_major));

        tv_edu_school.setText(educationListBean.schoolName);
        Long startTimeLong = educationListBean.startTime;
        Long endTimeLong = educationListBean.endTime;
        String startTime = TimeUtil.switchMillisToDateyyMMDot(startTimeLong);
        String endTime = TimeUtil.switchMillisToDateyyMMDot(endTimeLong);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            startTime = startTime.concat(" - ").concat(endTime);
        }
        tv_startdate_experience_enddate.setText(startTime);

        String degree = educationListBean.degree;
        String major = educationListBean.major;
        // Degree and major combine as "degree\t/\t major", with a null major written as "". An
        // empty degree or "无" is shown as is, without the major.
        if (!TextUtils.isEmpty(degree) && !"无".equals(degree)) {
            degree = degree.concat("\t/\t ").concat(major == null ? "" : major);
        }
        tv_edu_experience_major.setText(degree);
        return item_child_add_school_experience;
    }

    /**
     * Fills the expectation card from the plain strings of the string-id format, with the salary
     * normalised by changExceptSalary.
     */
    private void initSeekerViewZz(String expectPositions, String expectAreas, String expectSalary) {
        LinearLayout ll_content_con = ll_expect.ll_content_con;
        View inflate = getLayoutInflater().inflate(R.layout.layout_expect_child, null);
        TextView tv_area = (TextView) inflate.findViewById(R.id.expect_child_tv_area);
        TextView tv_job = (TextView) inflate.findViewById(R.id.expect_child_tv_job);
        TextView tv_area_salary = (TextView) inflate.findViewById(R.id.expect_child_tv_money);

        tv_job.setText(expectPositions);
        tv_area.setText(expectAreas);
        tv_area_salary.setText(changExceptSalary(expectSalary));
        ll_content_con.addView(inflate);
    }

    /**
     * Fills the expectation card for numeric résumés. Jobs and areas arrive as JSON arrays of
     * SeekerPackagJsonBean, and a null decode leaves that text unset; the salary is shown
     * unchanged.
     */
    private void initSeekerView(String exceptSalary, String areaJson, String jobTypeJson) {
        LinearLayout ll_content_con = ll_expect.ll_content_con;
        View inflate = getLayoutInflater().inflate(R.layout.layout_expect_child, null);
        TextView tv_area = (TextView) inflate.findViewById(R.id.expect_child_tv_area);
        TextView tv_job = (TextView) inflate.findViewById(R.id.expect_child_tv_job);
        TextView tv_area_salary = (TextView) inflate.findViewById(R.id.expect_child_tv_money);
        List<SeekerPackagJsonBean> jobTypeList = new Gson().fromJson(jobTypeJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>() {
        }.getType());
        List<SeekerPackagJsonBean> areaList = new Gson().fromJson(areaJson, new TypeToken<ArrayList<SeekerPackagJsonBean>>() {
        }.getType());
        if (jobTypeList != null) {
            changJobTypeTextView(tv_job, jobTypeList);
        }
        if (areaList != null) {
            changAreaTextView(tv_area, areaList);
        }
        tv_area_salary.setText(exceptSalary);
        ll_content_con.addView(inflate);
    }

    /**
     * Normalises a salary to thousands. Empty or "0" gives "面议", and a value that already contains
     * k or K is kept. "3000-5000" gives "3k-5k" and "4000-4000" gives "4k"; a single value
     * containing "00", such as "6000", gives "6k". Anything else stays as received.
     */
    private String changExceptSalary(String expectSalary) {
        if (TextUtils.isEmpty(expectSalary) || "0".equals(expectSalary)) {
            expectSalary = "面议";
        } else if (expectSalary.contains("k") || expectSalary.contains("K")) {
        } else if (expectSalary.contains("-")) {
            // A split with fewer than two parts, such as "3000-", leaves the text unchanged.
            String[] split = expectSalary.split("-");
            if (split != null && split.length >= 2) {
                int monMin = parseMoney(split[0]);
                int monMax = parseMoney(split[1]);
                if (monMin == monMax) {
                    expectSalary = String.valueOf(monMax).concat("k");
                } else {
                    expectSalary = String.valueOf(monMin).concat("k-").concat(String.valueOf(monMax)).concat("k");
                }
            }
        } else if (expectSalary.contains("00")) {
            int money = parseMoney(expectSalary);
            expectSalary = String.valueOf(money).concat("k");
        }
        return expectSalary;
    }

    /**
     * Converts to whole thousands by integer division, so "2500" gives 2. Values under 1000, empty
     * text and non-numeric text give 1, so "800-1500" becomes "1k".
     */
    private int parseMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return 1;
        }
        int moneyK = 1;
        try {
            moneyK = Integer.parseInt(money);
            if (moneyK >= 1000) {
                moneyK /= 1000;
            } else {
                moneyK = 1;
            }
        } catch (Exception e) {
        }
        return moneyK;
    }

    /**
     * Joins the area names with "、" and drops the last separator. An empty list leaves the text
     * view unchanged.
     */
    private void changAreaTextView(TextView textView, List<SeekerPackagJsonBean> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            SeekerPackagJsonBean seekerPackagJsonBean = list.get(i);
            stringBuffer.append(seekerPackagJsonBean.name).append("、");
        }
        if (stringBuffer.length() > 1) {
            textView.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        stringBuffer.setLength(0);
    }

    /**
     * Groups job types by parent category and writes one line per non-empty group, in the order
     * 兼职, 全职, 实习, 猎头, separated by CRLF; entries with any other parent are dropped. For example,
     * 兼职 A, 全职 B and 兼职 C give "兼职 A、C" followed by "全职 B".
     */
    private void changJobTypeTextView(TextView textView, List<SeekerPackagJsonBean> list) {
        List<String> stringStringMapJz = new ArrayList<>();
        List<String> stringStringMapSx = new ArrayList<>();
        List<String> stringStringMapQz = new ArrayList<>();
        List<String> stringStringMapLt = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SeekerPackagJsonBean seekerPackagJsonBean = list.get(i);
            String parentName = seekerPackagJsonBean.parentName;
            if ("兼职".equals(parentName)) {
                stringStringMapJz.add(seekerPackagJsonBean.name);
            } else if ("全职".equals(parentName)) {
                stringStringMapQz.add(seekerPackagJsonBean.name);
            } else if ("实习".equals(parentName)) {
                stringStringMapSx.add(seekerPackagJsonBean.name);
            } else if ("猎头".equals(parentName)) {
                stringStringMapLt.add(seekerPackagJsonBean.name);
            }
        }
        String jxString = createJobTypeHorizontalString("兼职 ", stringStringMapJz);
        String qzString = createJobTypeHorizontalString("全职 ", stringStringMapQz);
        String sxString = createJobTypeHorizontalString("实习 ", stringStringMapSx);
        String ltString = createJobTypeHorizontalString("猎头 ", stringStringMapLt);
        List<String> stringList = new ArrayList<>();
        if (!TextUtils.isEmpty(jxString)) {
            stringList.add(jxString);
        }
        if (!TextUtils.isEmpty(qzString)) {
            stringList.add(qzString);
        }
        if (!TextUtils.isEmpty(sxString)) {
            stringList.add(sxString);
        }
        if (!TextUtils.isEmpty(ltString)) {
            stringList.add(ltString);
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = stringList.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(stringList.get(i));
            if (i != size - 1) {
                stringBuffer.append("\r\n");
            }
        }
        textView.setText(stringBuffer);
        textView.setLineSpacing(0, 1.2f);
    }

    /**
     * Returns the prefix followed by the items joined with "、", or "" for an empty list so that
     * the caller skips that line.
     */
    private String createJobTypeHorizontalString(String des, List<String> stringStringMapJz) {
        String jxString = "";
        if (stringStringMapJz.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < stringStringMapJz.size(); i++) {
                String s = stringStringMapJz.get(i);
                stringBuffer.append(stringStringMapJz.get(i)).append("、");
            }
            jxString = des.concat(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        return jxString;
    }

    /**
     * Places the icon to the left of the text.
     */
    private void createInfoItem(TextView tv, String des, int drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        tv.setText(des);
    }

    /**
     * "1" and "0" pick the male and female icons; any other value keeps the layout's icon.
     */
    private void changSex(String resumeSex) {
        if ("1".equals(resumeSex)) {
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_men));
        } else if ("0".equals(resumeSex)) {
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.small_people_sex_women));
        }
    }

    /**
     * With no certificates it shows the empty view; otherwise it fills up to four thumbnails, so
     * six certificates load only the first four. Each slot opens the photo viewer at its own index
     * within the full list.
     */
    private void initCertificateView(List<CertificateListBean> certificateList) {
        if (certificateList == null || certificateList.size() == 0) {
            findViewById(R.id.comp_show_resume_details_ll_empty_certificate).setVisibility(View.VISIBLE);
        } else {
            LinearLayout certificate_ll_con = (LinearLayout) findViewById(R.id.comp_show_certificate_ll_con);
            certificate_ll_con.setVisibility(View.VISIBLE);
            ImageView certificate_iv_1 = (ImageView) findViewById(R.id.comp_show_certificate_iv_1);
            ImageView certificate_iv_2 = (ImageView) findViewById(R.id.comp_show_certificate_iv_2);
            ImageView certificate_iv_3 = (ImageView) findViewById(R.id.comp_show_certificate_iv_3);
            ImageView certificate_iv_4 = (ImageView) findViewById(R.id.comp_show_certificate_iv_4);
            certificate_iv_1.setOnClickListener(clickToBigPhotoActivity(0));
            certificate_iv_2.setOnClickListener(clickToBigPhotoActivity(1));
            certificate_iv_3.setOnClickListener(clickToBigPhotoActivity(2));
            certificate_iv_4.setOnClickListener(clickToBigPhotoActivity(3));
            List<ImageView> certificate_iv_list = new ArrayList<>();
            certificate_iv_list.add(certificate_iv_1);
            certificate_iv_list.add(certificate_iv_2);
            certificate_iv_list.add(certificate_iv_3);
            certificate_iv_list.add(certificate_iv_4);

            int size = certificateList.size();
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                Picasso.with(this).load(certificateList.get(i).url).placeholder(R.drawable.icon_sexangle).error(R.drawable.icon_sexangle).into(certificate_iv_list.get(i));
            }
        }
    }

    /**
     * Builds the viewer's URL list from certificateList at click time, with an empty caption for
     * each URL, and opens the viewer at index i.
     */
    private View.OnClickListener clickToBigPhotoActivity(final int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> urlList = new ArrayList<>();
                ArrayList<String> nameList = new ArrayList<>();
                for (int j = 0; j < certificateList.size(); j++) {
                    CertificateListBean certificateListBean = certificateList.get(j);
                    urlList.add(certificateListBean.url);
                    nameList.add("");
                }
                BigPhotoActivity.statyBigPhotoActivity(CompShowResumeDetails.this, urlList, nameList, i);
            }
        };
    }

    /**
     * Renders work entries into the t1 layout, with dates as "start / end" and "job / content",
     * and reveals its container. An empty or null list returns without showing anything.
     */
    private void initWorkExperienceView(List<ExperienceListBean> resumeWork) {
        if (resumeWork == null || resumeWork.size() == 0) {
            return;
        }
        LinearLayout ll_work_con = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_work_con);
        ll_work_con.setVisibility(View.VISIBLE);
        LinearLayout ll_work_experience_item_con = (LinearLayout) findViewById(R.id.layout_ll_work_experience_item_con);
        for (int i = 0; i < resumeWork.size(); i++) {
            View inflate = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.layout_ll_work_experience_t1, null);
            TextView tv_workcompany = ((TextView) inflate.findViewById(R.id.work_experience_tv_workcompany_t1));
            TextView tv_startdate_enddate = ((TextView) inflate.findViewById(R.id.work_experience_tv_startdate_enddate_t1));
            TextView tv_workpost = ((TextView) inflate.findViewById(R.id.work_experience_tv_workpost_t1));

            ExperienceListBean experienceListBean = resumeWork.get(i);
            tv_workcompany.setText(experienceListBean.companyName);
            Long startTimeLong = experienceListBean.startTime;
            Long endTimeLong = experienceListBean.endTime;
            String startTime = TimeUtil.switchMillisToDateyyMMdd(startTimeLong);
            String endTime = TimeUtil.switchMillisToDateyyMMdd(endTimeLong);
            tv_startdate_enddate.setText(startTime + " / " + endTime);
            tv_workpost.setText(experienceListBean.jobName + " / " + experienceListBean.content);
            ll_work_experience_item_con.addView(inflate);
        }
    }

    /**
     * Education counterpart of initWorkExperienceView, showing "start / end" dates and "degree /
     * major".
     */
    private void initEducateExperienceView(List<EducationListBean> resumeEducate) {
        if (resumeEducate == null || resumeEducate.size() == 0) {
            return;
        }
        LinearLayout ll_educate_con = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_educate_con);
        ll_educate_con.setVisibility(View.VISIBLE);
        LinearLayout ll_school_experience_item_con = (LinearLayout) findViewById(R.id.layout_ll_school_experience_item_con);
        for (int i = 0; i < resumeEducate.size(); i++) {
            View inflate = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.layout_ll_educate_experience_t1, null);
            TextView tv_edu_school = (TextView) inflate.findViewById(R.id.educate_experience_tv_edu_school_t1);
            TextView tv_startdate_enddate = ((TextView) inflate.findViewById(R.id.educate_experience_tv_startdate_enddate_t1));
            TextView tv_edu_experience_edu_major = ((TextView) inflate.findViewById(R.id.educate_experience_tv_edu_experience_edu_major_t1));

            EducationListBean educationListBean = resumeEducate.get(i);
            tv_edu_school.setText(educationListBean.schoolName);
            Long startTimeLong = educationListBean.startTime;
            Long endTimeLong = educationListBean.endTime;
            String startTime = TimeUtil.switchMillisToDateyyMMdd(startTimeLong);
            String endTime = TimeUtil.switchMillisToDateyyMMdd(endTimeLong);
            tv_startdate_enddate.setText(startTime + " / " + endTime);
            tv_edu_experience_edu_major.setText(educationListBean.degree + " / " + educationListBean.major);
            ll_school_experience_item_con.addView(inflate);
        }
    }

    /**
     * Shows at most two appraisal lines, each as "createTime jobType jobName", and hides the
     * empty-state view. An empty or null list keeps the empty view.
     */
    private void initDynamicData(List<AppraiseListBean> appraiseList) {
        if (appraiseList == null || appraiseList.size() == 0) {
            return;
        }
        ((LinearLayout) findViewById(R.id.comp_show_resume_details_ll_dynamic_empty)).setVisibility(View.GONE);
        int show_dynamic_size = 2;
        LinearLayout ll_dynamic_item_con = (LinearLayout) findViewById(R.id.comp_show_resume_details_ll_dynamic_item_con);
        int appraiseListSize = appraiseList.size();
        if (appraiseListSize < show_dynamic_size) {
            show_dynamic_size = appraiseListSize;
        }
        for (int i = 0; i < show_dynamic_size; i++) {
            View inflate = LayoutInflater.from(CompShowResumeDetails.this).inflate(R.layout.layout_linear_dynamic_1, null);
            TextView tv_dynamic_1_statedate_taskTypeName_taskname = ((TextView) inflate.findViewById(R.id.comp_show_resume_details_tv_dynamic_1_statedate_taskTypeName_taskname));

            AppraiseListBean appraiseListBean = appraiseList.get(i);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appraiseListBean.createTime).append(" ").append(appraiseListBean.jobType).append(" ").append(appraiseListBean.jobName);
            tv_dynamic_1_statedate_taskTypeName_taskname.setText(stringBuilder.toString());
            ll_dynamic_item_con.addView(inflate);
        }
    }

    /**
     * Defers to the base class's failure handling.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * Reason picker for a refusal. The chosen text becomes noAdmissionRemark, the dialog closes,
     * and netDataOutUser sends type "2" (set by the caller) with that remark.
     */
    private void showSelect_USER_TASK_RecyclerViewDialog() {
        final List<String> noAdmissionRemarkList = ConstantRequestKey.offerNoAdmissionRemarkList();
        final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
            @Override
            protected String inputDialogTitle() {
                return "请选择不录用理由";
            }
        };
        recyclerViewDialog.instanceDialog(this, noAdmissionRemarkList, new RecyclerViewItemListener() {
            @Override
            public void onItemClick(int position) {
                noAdmissionRemark = noAdmissionRemarkList.get(position);
                recyclerViewDialog.dialogDismiss();
                netDataOutUser();
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    /**
     * Handles only code 200: a grant dials the number and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
                                           int[] grantResults) {
        boolean storageAccepted;
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    callPhone();
                } else {
                    showToastShort(this, "没有权限操作这个请求");
                    Log.d("ssss", "没有权限操作这个请求");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dials tv_phone's text with ACTION_CALL, so tv_phone must already hold the revealed number.
     * Without the permission it silently does nothing.
     */
    private void callPhone() {
        if (ActivityCompat.checkSelfPermission(CompShowResumeDetails.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
            startActivity(intent);
        }
    }

    /**
     * Opens the messaging app addressed to tv_phone's text.
     */
    private void callSms() {
        Uri uri2 = Uri.parse("smsto:" + tv_phone.getText().toString());
        Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);
        startActivity(intentMessage);
    }

    /**
     * 检测是否可以发布岗位，不可以时弹出提示
     */
    private boolean checkCanPull() {
        // Reads the cached publish-check JSON; an empty cache returns false without any message.
        // Code "0" allows the action. Any other code shows msg with a dismiss button, plus an
        // action button for codes 1 and 4 (verification), 5 (wallet) or 6 (company profile), and
        // returns false. A non-numeric code throws in parseInt, and the dialog is not shown.
        String success = (String) SPUtils.get(this, SPUtils.Check_Can_Pull_Job, "");
        if (TextUtils.isEmpty(success)) {
            return false;
        }
        CheckCanPullJobBean checkCanPullJobBean = new Gson().fromJson(success, CheckCanPullJobBean.class);
        CheckCanPullJobBean.DataBean checkPullPostData = checkCanPullJobBean.data;
        if (checkPullPostData != null) {
            String code = checkPullPostData.code;
            String msg = checkPullPostData.msg;
            if ("0".equals(code)) {
                return true;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage(msg);
            try {
                int codeInt = Integer.parseInt(code);
                switch (codeInt) {
                    case 1:
                    case 4:
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent().setClass(CompShowResumeDetails.this, CompProveCentre.class));
                            }
                        });
                        break;
                    case 5:
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去缴纳", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent().setClass(CompShowResumeDetails.this, CompWallet.class));
                            }
                        });
                        break;
                    case 6:
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去完善", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent().setClass(CompShowResumeDetails.this, CompResumeInput.class));
                            }
                        });
                        break;
                }
                DialogInterface.OnClickListener dialogInterfaceButton = null;
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", dialogInterfaceButton);
                alertDialog.show();
            } catch (Exception e) {
            }
        }
        return false;
    }
}

/*
 * Builds the student "mine" tab: it inflates the layout, creates the WeChat and QQ share clients,
 * then wires the job-status row, the menu items and the header (name, avatar, resume link,
 * settings) to click handlers. Most taps go through the single onClick switch, which picks a
 * target activity by view id, while resume, certificate, QR code and share have their own
 * listeners. The header is filled from the login account held by the host activity and from
 * SPUtils preferences, and the avatar is loaded with Picasso as a circle. Sharing takes two steps:
 * netToShareUser shows a progress dialog and sends request 03 through netPresenter, then
 * connectNet03toMainActivity parses the reply and builds a ShareDialog. The customer-service item
 * checks the CALL_PHONE runtime permission before dialing.
 */
package dino.JianZhi.ui.student.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.agoactivity.BigHeadPortraitActivity;
import dino.JianZhi.ui.agoactivity.BigPhotoActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.SettingActivity;
import dino.JianZhi.ui.agoactivity.TwoCodeActivity;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.student.activity.ShareWebViewActivity;
import dino.JianZhi.ui.student.activity.StudentCertificate;
import dino.JianZhi.ui.student.activity.StudentCredit;
import dino.JianZhi.ui.student.activity.StudentJobCenter1Ready;
import dino.JianZhi.ui.student.activity.StudentJobCenter2Apply;
import dino.JianZhi.ui.student.activity.StudentJobCenter3Complete;
import dino.JianZhi.ui.student.activity.StudentJobCenter4Evaluate;
import dino.JianZhi.ui.student.activity.StudentProveCentre;
import dino.JianZhi.ui.student.activity.StudentRecommend;
import dino.JianZhi.ui.student.activity.StudentResumeRead;
import dino.JianZhi.ui.student.activity.StudentWallet;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.ShareDesBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 学生端-我的
 *
 */

public class StudentT5Fragment extends BaseStudentFragment implements View.OnClickListener {


    /**
     * Root view set in onStudentFragmentCreateView; every findViewById in the init methods reads
     * from it, so initViews only works after that method has run.
     */
    private View inflate;
    /**
     * Set to true when the first avatar load in initTitleData succeeds; updateTitleData reads it
     * to decide whether to add its own photo-viewer click handler.
     */
    private boolean existPhoto;
    private ImageView iv_head_portrait;
    private TextView tv_state;
    private TextView tv_name;
    /**
     * Both this request code and the result code below must match in onActivityResult before the
     * header is refreshed.
     */
    private static final int REQUEST_RESUME_INPUT_CODE = 859;
    private static final int RESULT_UPDATE_INFO_CODE = 8698;
    /**
     * Filled lazily by clickToTwoCodeActivity from preferences; once non-empty it is reused, so
     * later changes to the stored value are not re-read.
     */
    private String loginNameStudent;
    /**
     * Created in onStudentFragmentCreateView and passed to every ShareDialog built in
     * connectNet03toMainActivity.
     */
    private IWXAPI wxapi;
    private Tencent tencent;
    /**
     * 点击简历
     */
    View.OnClickListener clickToResumeInput = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mStudentMainActivity, StudentResumeRead.class);
                startActivity(intent);
        }
    };
    /**
     * 点击我的二维码
     */
    View.OnClickListener clickTwoCode = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickToTwoCodeActivity();
        }
    };
    /**
     * 点击分享
     */
    View.OnClickListener clickShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            netToShareUser();
        }
    };

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_student_t5, container, false);
        // The same id is given to createWXAPI and registerApp; the client must exist before a
        // share reply arrives, because the dialog takes it as an argument.
        wxapi = WXAPIFactory.createWXAPI(mStudentMainActivity, WX_APPID, true);
        wxapi.registerApp(WX_APPID);
        // Built from the application context and kept for the ShareDialog, as is the WeChat client
        // above.
        tencent = Tencent.createInstance(TENCENT_ID, mStudentMainActivity.getApplicationContext());
        return inflate;
    }

    @Override
    protected void initViews() {
        // initTitleView assigns iv_head_portrait, tv_name and tv_state, and the tab listener below
        // writes to tv_state, so the listener is only meaningful once these calls are done.
        initStateView();
        initItemView();
        initTitleView();
        // Each time the host activity reports this tab selected, the stored membership level name
        // replaces the state text; an empty stored value leaves the previous text.
        mStudentMainActivity.setOnClickSelectStudentT5FragmentListent(new StudentMainActivity.OnClickSelectStudentT5FragmentListent() {
            @Override
            public void onClickSelectStudentT5Fragment() {
                String levelName = (String) SPUtils.get(mStudentMainActivity, SPUtils.pay_level_name, "");
                if (!TextUtils.isEmpty(levelName)) {
                    tv_state.setText(levelName);
                }
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initStateView() {
        // Each of the four status views opens its own job-center list through the case for its id
        // in onClick.
        LinearLayout ll_state_1_ready = (LinearLayout) inflate.findViewById(R.id.student_t5_ll_state_1_ready);
        LinearLayout ll_state_2_apply = (LinearLayout) inflate.findViewById(R.id.student_t5_ll_state_2_apply);
        LinearLayout ll_state_3_complete = (LinearLayout) inflate.findViewById(R.id.student_t5_ll_state_3_complete);
        TextView tv_state_4_evaluate = (TextView) inflate.findViewById(R.id.student_t5_tv_state_4_evaluate);

        ll_state_1_ready.setOnClickListener(this);
        ll_state_2_apply.setOnClickListener(this);
        ll_state_3_complete.setOnClickListener(this);
        tv_state_4_evaluate.setOnClickListener(this);
    }

    /**
     * 初始化条目
     */
    private void initItemView() {
        // Items 04, 05, 07 and 08 get dedicated listeners; the rest use onClick, which needs a
        // matching case for each id or the tap only builds an unused intent.
        TextView tv_item_01_prove = (TextView) inflate.findViewById(R.id.student_t5_tv_item_01_prove);
        TextView tv_item_02_wallet = (TextView) inflate.findViewById(R.id.student_t5_tv_item_02_wallet);
        TextView tv_item_03_credit = (TextView) inflate.findViewById(R.id.student_t5_tv_item_03_credit);
        TextView tv_item_04_resume = (TextView) inflate.findViewById(R.id.student_t5_tv_item_04_resume);
        TextView tv_item_05_certificate = (TextView) inflate.findViewById(R.id.student_t5_tv_item_05_certificate);
        TextView tv_item_06_recommend = (TextView) inflate.findViewById(R.id.student_t5_tv_item_06_recommend);
        TextView tv_item_07_two_code = (TextView) inflate.findViewById(R.id.student_t5_tv_item_07_two_code);
        TextView tv_item_08_share = (TextView) inflate.findViewById(R.id.student_t5_tv_item_08_share);
        TextView item_xf_serve = (TextView) inflate.findViewById(R.id.student_t5_tv_item_xf_serve);
        TextView tv_item_09_switch = (TextView) inflate.findViewById(R.id.student_t5_tv_item_09_switch);
        TextView tv_item_10_service = (TextView) inflate.findViewById(R.id.student_t5_tv_item_10_service);

        tv_item_01_prove.setOnClickListener(this);
        tv_item_02_wallet.setOnClickListener(this);
        tv_item_03_credit.setOnClickListener(this);
        tv_item_04_resume.setOnClickListener(clickToResumeInput);
        tv_item_05_certificate.setOnClickListener(click_certificate);
        tv_item_06_recommend.setOnClickListener(this);
        tv_item_07_two_code.setOnClickListener(clickTwoCode);
        tv_item_08_share.setOnClickListener(clickShare);
        tv_item_09_switch.setOnClickListener(this);
        item_xf_serve.setOnClickListener(this);
        tv_item_10_service.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is refreshed only when both codes match and the result carries
        // update_info_success as true; a missing extra reads as false.
        if (requestCode == REQUEST_RESUME_INPUT_CODE && resultCode == RESULT_UPDATE_INFO_CODE){
            boolean update_info_success = data.getBooleanExtra("update_info_success", false);
            if (update_info_success){
               updateTitleData();
            }
        }
    }

    /**
     * 更新头部数据
     */
    private void updateTitleData() {
        // Reads the same preference key as initTitleData; when it is empty the avatar is left as
        // is and only the name is updated.
        final String userPhoto = (String) SPUtils.get(mStudentMainActivity, SPUtils.student_photo, "");
        if (!TextUtils.isEmpty(userPhoto)){
            // Both memory and network caches are skipped so a changed photo at an unchanged URL is
            // fetched again instead of being served from an old copy.
            Picasso.with(mStudentMainActivity)
                    .load(userPhoto)
                    .transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(iv_head_portrait, new Callback() {
                        @Override
                        public void onSuccess() {
                            // If the first load succeeded, the avatar already opens
                            // BigHeadPortraitActivity with the old URL and keeps that handler;
                            // only otherwise does a tap now open BigPhotoActivity with the new
                            // photo as a one-item list at index 0.
                            if (!existPhoto){
                                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ArrayList<String> urlList = new ArrayList<>();
                                        urlList.add(userPhoto);
                                        BigPhotoActivity.statyBigPhotoActivity(mStudentMainActivity, urlList, null, 0);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
        // The name comes from the resume-or-real-name key, not from the login name used by
        // initTitleData.
        String compName = (String) SPUtils.get(mStudentMainActivity, SPUtils.student_resume_or_true_name, "");
        tv_name.setText(compName);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    private void clickToTwoCodeActivity() {
        // Falls back to the stored login name only while the field is empty.
        if (TextUtils.isEmpty(loginNameStudent)){
            loginNameStudent = (String) SPUtils.get(mStudentMainActivity, SPUtils.loginNameStudent, "");
        }
        // The title text and source_student flag tell TwoCodeActivity to show the student QR code
        // for this login name.
        TwoCodeActivity.startTwoCodeActivity(mStudentMainActivity,
                "人才二维码",
                loginNameStudent,
                TwoCodeActivity.source_student);
    }

    /**
     * 点击分享
     */
    private void netToShareUser() {
        // The dialog is created once and reused; connectNet03toMainActivity dismisses it when the
        // reply arrives.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // Both parameters are sent to the share endpoint exactly as written.
        requestMap.put("userType", "1");
        requestMap.put("type", "3");
        String requestUrl = "share/shareUrl.jhtml";
       // Using CONNECTNETNUMBER03 routes the reply to connectNet03toMainActivity rather than the
       // other callbacks.
       netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentMainActivity);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Dismissed before parsing, so the spinner closes whatever the reply contains.
        customProgressDialog.dismissDialog();
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        // When the reply has no data object, no dialog is built and nothing is shown to the user.
        if (data != null) {
            // Title, description and URL come from the reply; the QR-code action is overridden to
            // reuse clickToTwoCodeActivity, so it opens the same student QR page as the menu item.
            new ShareDialog(mStudentMainActivity, data.title, data.desc, data.url, wxapi, mStudentMainActivity.iUiListener, tencent,true) {
                @Override
                protected void clickQrCode() {
                    clickToTwoCodeActivity();
                }
            };

        }
    }

    /**
     * 点击认证名片
     */
    View.OnClickListener click_certificate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The source constant tells StudentCertificate it was opened from this tab.
            StudentCertificate.statyCertificateActivity(mStudentMainActivity, StudentCertificate.START_SOURCE_FROM_STUDENT_FRAGMENT_T5);
        }
    };
    /**
     * 初始化头部-我的名字，头像，状态等、简历和设置
     */
    private void initTitleView() {
        LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.my_t5_ll_container);
        // These three fields are assigned only here, so updateTitleData and the tab listener in
        // initViews depend on initTitleView having run first.
        iv_head_portrait = (ImageView) inflate.findViewById(R.id.my_t5_iv_head_portrait);
        tv_name = (TextView) inflate.findViewById(R.id.my_t5_tv_name);
        tv_state = (TextView) inflate.findViewById(R.id.my_t5_tv_state);
        TextView tv_setting = (TextView) inflate.findViewById(R.id.my_t5_tv_setting);
        TextView tv_next_des = (TextView) inflate.findViewById(R.id.my_t5_tv_next_des);
        tv_next_des.setText("我的简历");
        // The state text is made visible here; its content is set later by the tab-selected
        // listener.
        tv_state.setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(this);
        tv_name.setOnClickListener(clickToResumeInput);
        tv_next_des.setOnClickListener(clickToResumeInput);

        initTitleData();
    }

    /**
     * 初始化头部数据
     */
    private void initTitleData() {
        // Shows the login account's display name, or the stored login name when that is empty.
        String nameTwo = mStudentMainActivity.instanceLonginAccount.nameTwo;
        if (TextUtils.isEmpty(nameTwo)) nameTwo = (String) SPUtils.get(mStudentMainActivity, SPUtils.loginNameStudent, "");
        tv_name.setText(nameTwo);

        String headImgTwo = (String) SPUtils.get(mStudentMainActivity, SPUtils.student_photo, "");
        // A stored photo is used only if it has at least 10 characters; otherwise the URL is built
        // from the icon base path and user id, so user id 42 gives the base path followed by
        // "u_42.jpg".
        if (TextUtils.isEmpty(headImgTwo) || (headImgTwo.length() < 10)) {
            long userIdTwo = mStudentMainActivity.instanceLonginAccount.userIdTwo;
            headImgTwo = ConstantUrl.getInstance().iconBasePath.concat("u_").concat(String.valueOf(userIdTwo)).concat(".jpg");
        }
        Log.d("mylog", "initTitleData: headImgTwoToHint: " + headImgTwo);
        final String finalHeadImgTwo = headImgTwo;
        // Shared by both load branches below; on success it sets existPhoto and makes a tap on the
        // avatar open the full-size view of the URL loaded here. On failure Picasso shows the
        // error drawable and no click handler is set.
        Callback callBack = new Callback() {
            @Override
            public void onSuccess() {
                existPhoto = true;
                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigHeadPortraitActivity.startBigHeadPortraitActivity(mStudentMainActivity, finalHeadImgTwo);
                    }
                });
            }

            @Override
            public void onError() {

            }
        };
        // A one-shot flag: it is cleared before loading, so only this load bypasses the caches and
        // later loads use Picasso's normal caching.
        boolean click_login_on_refresh = (boolean) SPUtils.get(mStudentMainActivity, SPUtils.click_login_on_refresh, false);
        if (click_login_on_refresh) {
            SPUtils.put(mStudentMainActivity, SPUtils.click_login_on_refresh, false);
            Picasso.with(mStudentMainActivity)
                    .load(headImgTwo)
                    .transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(iv_head_portrait, callBack);
        } else {
            Picasso.with(mStudentMainActivity)
                    .load(headImgTwo)
                    .transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                    .into(iv_head_portrait, callBack);
        }
    }

    @Override
    public void toMainActivity(String success) {

    }


    @Override
    public void onClick(View view) {
        // One intent is reused; each case sets its own target class before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            //状态栏
            case R.id.student_t5_ll_state_1_ready:
                intent.setClass(mStudentMainActivity, StudentJobCenter1Ready.class);
                startActivity(intent);
                break;
            case R.id.student_t5_ll_state_2_apply:
                intent.setClass(mStudentMainActivity, StudentJobCenter2Apply.class);
                startActivity(intent);
                break;
            case R.id.student_t5_ll_state_3_complete:
                intent.setClass(mStudentMainActivity, StudentJobCenter3Complete.class);
                startActivity(intent);
                break;
            case R.id.student_t5_tv_state_4_evaluate:
                intent.setClass(mStudentMainActivity, StudentJobCenter4Evaluate.class);
                startActivity(intent);
                break;
            //条目
            case R.id.student_t5_tv_item_01_prove:
                //证明中心
                intent.setClass(mStudentMainActivity, StudentProveCentre.class);
                startActivity(intent);
                break;
            case R.id.student_t5_tv_item_02_wallet:
                //我的钱包
                intent.setClass(mStudentMainActivity, StudentWallet.class);
                startActivity(intent);
                break;
            case R.id.student_t5_tv_item_03_credit:
                //我的信用
                intent.setClass(mStudentMainActivity, StudentCredit.class);
                startActivity(intent);
                break;
            case R.id.student_t5_tv_item_06_recommend:
                //我的推荐
                intent.setClass(mStudentMainActivity, StudentRecommend.class);
                startActivity(intent);
                break;
            case R.id.student_t5_tv_item_xf_serve:
                //小蜂服务
                String studentAdmCode = mStudentMainActivity.instanceLonginAccount.studentAdmCode;
                if (TextUtils.isEmpty(studentAdmCode)) return;
                intent.setClass(mStudentMainActivity, ShareWebViewActivity.class);
                String tokenTwo = mStudentMainActivity.instanceLonginAccount.tokenTwo;
                // When the token is empty the account data is reloaded; the URL below reads the
                // token again from instanceLonginAccount instead of using the local tokenTwo,
                // giving base URL + token + "&admCode=" + admin code.
                if (TextUtils.isEmpty(tokenTwo)) mStudentMainActivity.anewInstanceLonginAccountData();
                String  urlBase = ConstantUrl.getInstance().payXiaoFengServeActivityUrl
                        .concat(mStudentMainActivity.instanceLonginAccount.tokenTwo)
                        .concat("&admCode=")
                        .concat(studentAdmCode);
               ShareWebViewActivity.startShareWebViewActivity(mStudentMainActivity, urlBase);
                break;
            case R.id.student_t5_tv_item_09_switch:
                //切换身份
                KKApplication kkApp = (KKApplication) mStudentMainActivity.getApplication();
                for (Activity act : kkApp.activityList) {
                    act.finish();
                }
                intent.setClass(mStudentMainActivity, SelectCompOrStudentActivity.class);
                startActivity(intent);
                mStudentMainActivity.finish();
                break;
            case R.id.student_t5_tv_item_10_service:
                //客服
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)  {//23为android6.0系统的代号
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    //直接调用拨号
                    callPhone(ConstantUrl.getInstance().servicePhone);
                }
                break;
            case R.id.my_t5_tv_setting:
                //设置
                mStudentMainActivity.instanceLonginAccount.compinfoid = "";
                intent.setClass(mStudentMainActivity, SettingActivity.class);
                KKApplication kkApplication = (KKApplication) mStudentMainActivity.getApplication();
                List<Activity> activityList = kkApplication.activityList;
                // The host is added to the application's activity list at most once; the
                // switch-identity case later finishes every entry of that list.
                if (!activityList.contains(mStudentMainActivity)) {
                    activityList.add(mStudentMainActivity);
                }
                startActivity(intent);
                break;
        }

    }

    /**
     * 请求权限处理返回
     * @param permsRequestCode 请求码
     * @param permissions      权限数组
     * @param grantResults     结果数组
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
                                           int[] grantResults) {
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                // Only the first result is checked, matching the single entry in perms; an empty
                // result array, as after a cancelled dialog, counts as denied and shows the toast.
                boolean showRecord = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (showRecord) {
                    callPhone(ConstantUrl.getInstance().servicePhone);
                } else {
                    mStudentMainActivity.showToastShort(mStudentMainActivity, "请在设置中心开启小蜂找事拨打电话权限再操作");
                }
                break;
            default:
                break;
        }

    }

    private void callPhone(String phone) {
        // Dials only when CALL_PHONE is granted, otherwise returns silently; ACTION_CALL with a
        // "tel:" URI starts the call without opening the dialer first.
        if (ActivityCompat.checkSelfPermission(mStudentMainActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * The only permission requested by the customer-service item; onRequestPermissionsResult
     * checks its result at index 0.
     */
    private String[] perms = {Manifest.permission.CALL_PHONE};

    //请求权限用的码
    private final int PERMS_REQUEST_CODE = 220;

    /**
     * Used for both createWXAPI and registerApp in onStudentFragmentCreateView.
     */
    private static final String WX_APPID = "YOUR_WX_APP_ID";
    private static final String TENCENT_ID = "YOUR_TENCENT_APP_ID";
    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
}

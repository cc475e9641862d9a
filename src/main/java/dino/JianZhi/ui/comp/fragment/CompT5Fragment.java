/*
 * Builds the employer's account tab: a header with the company avatar and name, a grid of menu
 * entries that open other screens, a four-slide banner, and a strip that every 11 seconds shows a
 * randomly built purchase notice. The notice data comes from the bundled qiye.json file. Every
 * view is looked up through the root view set in onCompFragmentCreateView, so that method must run
 * before initViews. The share entries send a network request whose reply comes back through
 * connectNet03toMainActivity and opens a share dialog. Editing the profile returns through
 * onActivityResult to refresh the header, and the hotline call goes through a runtime permission
 * request on newer devices.
 */
package dino.JianZhi.ui.comp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.BigPhotoActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.SettingActivity;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.agoactivity.TwoCodeActivity;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.JianZhi.ui.comp.activity.CompProveCentre;
import dino.JianZhi.ui.comp.activity.CompRecommend;
import dino.JianZhi.ui.comp.activity.CompReserveStudentActivity;
import dino.JianZhi.ui.comp.activity.CompResumeInput;
import dino.JianZhi.ui.comp.activity.CompWallet;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.view.BannerCycleView;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.QiyeBean;
import dino.model.bean.ShareDesBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.LocalJsonResolutionUtils;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Network replies arrive through the IToUiChangView callbacks, and most menu taps are handled by
 * one id switch in onClick.
 */
public class CompT5Fragment extends BaseCompFragment implements IToUiChangView, View.OnClickListener {

    private static final int REQUEST_RESUME_INPUT_CODE = 859; //雇主编辑简历界面请求码
    private static final int RESULT_UPDATE_INFO_CODE = 8698; //雇主编辑简历界面返回码
    private ImageView iv_head_portrait;
    private TextView tv_name;
    /**
     * Root of the inflated layout; every findViewById in this class searches from it.
     */
    private View inflate;
    /**
     * Filled from preferences the first time a QR code screen is requested, then reused.
     */
    private String loginNameComp;
    private boolean existPhoto;
    private ImageView roll_iv_icon;
    private TextView roll_tv_des;

    /**
     * Entries parsed from qiye.json that the rotating notice picks from at random.
     */
    private List<QiyeBean.DataBean> qiyeData;
    private long countDoenInterval = 11000L; //计时器触发时间间隔
    /**
     * 550,000,000 ms is roughly 6.4 days; with the 11,000 ms interval that is about 50,000 ticks.
     */
    private long millisInFuture = 550000000; //计时器执行时间
    private CountDownTimer countDownTimer;
    private Tencent tencent;
    private IWXAPI wxapi;
    /**
     * Compared against the state argument of showAndHiddenAnimation to choose fade-in or fade-out.
     */
    private boolean STATE_SHOW = true;
    private boolean STATE_HIDDEN = false;
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Holds page addresses in the same order as the banner images, so a banner position is used
     * directly as an index into it.
     */
    private ArrayList webViewUrlList;

    @Override
    protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_comp_t5, container, false);
        // The WeChat and QQ handles are created once per view creation and handed to ShareDialog
        // when a share reply arrives.
        wxapi = WXAPIFactory.createWXAPI(mCompMainActivity, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mCompMainActivity.getApplicationContext());
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer would otherwise keep ticking and writing into the roll views after they are
        // gone; initCompRoolView creates a fresh timer each time it runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    protected void initViews() {
        // The three steps touch separate parts of the layout, and each relies on inflate already
        // being set.
        initTitleView();
        initItemView();
        initCompRoolView();
    }

    private void initItemView() {
        LinearLayout ll_suit = (LinearLayout) inflate.findViewById(R.id.comp_t5_tv_item_ll_suit);
        LinearLayout ll_wallet = (LinearLayout) inflate.findViewById(R.id.comp_t5_tv_item_ll_wallet);
        LinearLayout ll_share = (LinearLayout) inflate.findViewById(R.id.comp_t5_tv_item_ll_share);
        ll_suit.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        // Both share entries go to clickShare and the QR item goes to clickTwoCode; every other
        // item is dispatched by id in onClick.
        ll_share.setOnClickListener(clickShare);

        TextView tv_item_01_prove = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_01_prove);
        TextView tv_item_02_wallet = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_02_wallet);
        TextView tv_item_reserve_student = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_reserve_student);
        TextView tv_item_06_recommend = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_06_recommend);
        TextView tv_item_07_two_code = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_07_two_code);
        TextView tv_item_xf_suit = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_xf_suit);
        TextView tv_item_08_share = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_08_share);
        TextView tv_item_09_switch = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_09_switch);
        TextView tv_item_10_service = (TextView) inflate.findViewById(R.id.comp_t5_tv_item_10_service);

        tv_item_01_prove.setOnClickListener(this);
        tv_item_02_wallet.setOnClickListener(this);
        tv_item_reserve_student.setOnClickListener(this);
        tv_item_06_recommend.setOnClickListener(this);
        tv_item_07_two_code.setOnClickListener(clickTwoCode);
        tv_item_08_share.setOnClickListener(clickShare);
        tv_item_09_switch.setOnClickListener(this);
        tv_item_xf_suit.setOnClickListener(this);
        tv_item_10_service.setOnClickListener(this);

        BannerCycleView cycle_view = (BannerCycleView) inflate.findViewById(R.id.comp_t5_cycle_view);
        // The banner "URLs" are drawable resource ids turned into strings, with two images
        // alternating over positions 0 to 3.
        ArrayList<String> bannerUrlList = new ArrayList();
        webViewUrlList  = new ArrayList();
        bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_discount));
        bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_share));
        bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_discount));
        bannerUrlList.add(String.valueOf(R.mipmap.bg_btn_comp_pay_one_share));
        // Positions 0 and 2 get blank entries because imageCycleViewListener opens
        // PayOneMoneyActivity for them instead of a web page.
        webViewUrlList.add("");
        webViewUrlList.add(ConstantUrl.getInstance().share_give_ticket);
        webViewUrlList.add("");
        webViewUrlList.add(ConstantUrl.getInstance().share_give_ticket);
        cycle_view.setImageResources(bannerUrlList, null, imageCycleViewListener,3,true);

    }

    /**
     * 显示和隐藏动画
     */
    public void showAndHiddenAnimation(final View view, boolean state, long duration) {
        // Fade-in runs alpha 0 to 1 after making the view visible; fade-out runs alpha 1 to 0
        // after marking it invisible.
        float start = 0f;
        float end = 0f;
        if (state == STATE_SHOW) {
            end = 1f;
            view.setVisibility(View.VISIBLE);
        } else if (state == STATE_HIDDEN) {
            start = 1f;
            view.setVisibility(View.INVISIBLE);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(duration);
        // The final alpha is kept until onAnimationEnd clears the animation, after which the
        // view's own visibility decides whether it shows.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    //雇主轮播滚动提醒
    private void initCompRoolView() {
        final LinearLayout roll_ll_con = (LinearLayout) inflate.findViewById(R.id.comp_t5_roll_ll_con);
        roll_iv_icon = (ImageView) inflate.findViewById(R.id.comp_t5_roll_iv_icon);
        roll_tv_des = (TextView) inflate.findViewById(R.id.comp_t5_roll_tv_des);
        // The bundled JSON is read and parsed once per view; each tick then only indexes into
        // qiyeData.
        String json = LocalJsonResolutionUtils.getJson(mCompMainActivity, "qiye.json");
        QiyeBean qiyeBean = new Gson().fromJson(json, QiyeBean.class);
        qiyeData = qiyeBean.data;
        countDownTimer = new CountDownTimer(millisInFuture, countDoenInterval) {
            @Override
            public void onTick(long l) {
                Random rand = new Random();
                // qiyeData must be non-empty, since Random.nextInt(0) throws
                // IllegalArgumentException.
                int randInt = rand.nextInt(qiyeData.size());
                QiyeBean.DataBean dataBean = qiyeData.get(randInt);
                int compId = dataBean.compId;
                String phone = dataBean.phone;
                // The avatar address is built from the entry's id, for example compId 7 gives
                // ".../c_7.jpg"; the default head image shows while loading and on error.
                String head = "https://images.example/app/head/c_" + String.valueOf(compId) + ".jpg";
                Picasso.with(mCompMainActivity).load(head).transform(new PicassoCircleTransform()).placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg).into(roll_iv_icon);

                String phoneMosaic = "136****5656"; //号码打马赛克 136****5656
                // Only an 11-character number is masked from its own characters, keeping indexes
                // 0–2 and 7–10, so "abcdefghijk" becomes "abc****hijk". Any other length keeps the
                // fixed fallback.
                if (phone.length() == 11) {
                    String substringHead = phone.substring(0, 3);
                    String substringFoot = phone.substring(7, 11);
                    phoneMosaic = substringHead + "****" + substringFoot;
                }

                // A draw of 1 to 5 gives days, so 3 gives "3天前". A draw of 0 or 6 to 10 falls
                // through to an hour draw: 8 gives "8小时前", while hour 0 leads to a minute draw
                // where 45 gives "45分钟前" and 0 to 30 gives "刚刚".
                int temp_KD = rand.nextInt(11);//随机抽取一个数字
                String timeDes = ""; //时间描述
                if (temp_KD != 0 && temp_KD <= 5) {
                    timeDes = String.valueOf(temp_KD + "天前");//天
                } else {
                    int temp_kd_hour = rand.nextInt(24);
                    if (temp_kd_hour == 0) {
                        int temp_kd_min = rand.nextInt(60);
                        if (temp_kd_min <= 30) {
                            timeDes = "刚刚";
                        } else {
                            timeDes = String.valueOf(temp_kd_min + "分钟前");
                        }
                    } else {
                        timeDes = String.valueOf(temp_kd_hour + "小时前");
                    }
                }
                // The strip fades in over 500 ms, and the fade-out is posted 3000 ms later, so
                // with the 11 s interval it stays hidden for roughly 7.5 s between notices.
                roll_tv_des.setText(phoneMosaic + " " + timeDes + "购买套餐");
                showAndHiddenAnimation(roll_ll_con, true, 500);
                roll_ll_con.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAndHiddenAnimation(roll_ll_con, false, 500);
                    }
                }, 3000);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    BannerCycleView.ImageCycleViewListener imageCycleViewListener = new BannerCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position) {
            // Even positions open the one-yuan package screen, and odd positions open their
            // matching page only when the address is not empty.
            if (position==0 ||position==2){
                startActivity(new Intent(mCompMainActivity, PayOneMoneyActivity.class));
            }else if (position==1 ||position==3){
                String bannerUrl = (String) webViewUrlList.get(position);
                if (!TextUtils.isEmpty(bannerUrl)){
                    SimpleWebViewActivity.startSimpleWebViewActivity(mCompMainActivity, "", bannerUrl,true);
                }
            }
        }
    };

    View.OnClickListener clickTwoCode = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickToTwoCodeActivity();
        }
    };

    View.OnClickListener clickShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            netToShareUser();
        }
    };


    private void clickToTwoCodeActivity() {
        // The login name is read from preferences only while the cached field is still empty.
        if (TextUtils.isEmpty(loginNameComp)) {
            loginNameComp = (String) SPUtils.get(mCompMainActivity, SPUtils.loginNameComp, "");
        }
        TwoCodeActivity.startTwoCodeActivity(mCompMainActivity, "雇主二维码", loginNameComp, TwoCodeActivity.source_comp);
    }

    private void netToShareUser() {
        // The progress dialog is created once and reused; connectNet03toMainActivity or
        // connectNetFailed closes it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mCompMainActivity, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // The reply is routed by CONNECTNETNUMBER03 to connectNet03toMainActivity, which is the
        // only result callback here with a body.
        requestMap.put("userType", "0");
        requestMap.put("type", "3");
        String requestUrl = "share/shareUrl.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mCompMainActivity);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // The dialog is dismissed before parsing, so it closes even when the reply carries no
        // data.
        customProgressDialog.dismissDialog();
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        // When data is missing, no share dialog is built. The dialog's QR code option opens the
        // same screen as the QR menu item.
        if (data != null) {
            ShareDialog shareDialog = new ShareDialog(mCompMainActivity, data.title, data.desc, data.url, wxapi, mCompMainActivity.iUiListener, tencent, true) {
                @Override
                protected void clickQrCode() {
                    clickToTwoCodeActivity();
                }
            };
        }
    }

    //外框 标题等等
    private void initTitleView() {
        iv_head_portrait = (ImageView) inflate.findViewById(R.id.my_t5_iv_head_portrait);
        TextView tv_tel_student = (TextView) inflate.findViewById(R.id.my_t5_tv_state);
        tv_name = (TextView) inflate.findViewById(R.id.my_t5_tv_name);
        TextView tv_setting = (TextView) inflate.findViewById(R.id.my_t5_tv_setting);
        LinearLayout ll_container = (LinearLayout) inflate.findViewById(R.id.my_t5_ll_container);
        TextView tv_mine_person = (TextView) inflate.findViewById(R.id.my_t5_tv_next_des);
        tv_mine_person.setText("企业资料");

        tv_setting.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_container.setOnClickListener(this);
        initTitleData();
    }


    /**
     * 初始化标题部分
     */
    private void initTitleData() {
        String compPhotoHint = (String) SPUtils.get(mCompMainActivity, SPUtils.comp_photo, "");
        // A stored value that is empty or under 10 characters is replaced by a path built from the
        // company id, so id 42 gives iconBasePath + "c_42.jpg".
        if (TextUtils.isEmpty(compPhotoHint) || compPhotoHint.length() < 10) {
            long compIdTwo = mCompMainActivity.instanceLonginAccount.compIdTwo;
            compPhotoHint = ConstantUrl.getInstance().iconBasePath + "c_" + String.valueOf(compIdTwo) + ".jpg";
        }
        Log.d("mylog", "initTitleData: headImgTwoToHint: " + compPhotoHint);
        final String finalCompPhoto = compPhotoHint;
        Callback callBack = new Callback() {
            @Override
            public void onSuccess() {
                // The tap-to-enlarge listener is attached only after the image loads; a failed
                // load leaves the avatar without one.
                existPhoto = true;
                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urlList = new ArrayList<String>();
                        urlList.add(finalCompPhoto);
                        BigPhotoActivity.statyBigPhotoActivity(mCompMainActivity, urlList, null, 0);
                    }
                });
            }

            @Override
            public void onError() {

            }
        };
        // The flag is cleared before loading, so only the first header load after it is set skips
        // the memory and network caches to fetch a fresh avatar.
        boolean click_login_on_refresh = (boolean) SPUtils.get(mCompMainActivity, SPUtils.click_login_on_refresh, false);
        if (click_login_on_refresh) {
            SPUtils.put(mCompMainActivity, SPUtils.click_login_on_refresh, false);
            Picasso.with(mCompMainActivity).load(compPhotoHint).transform(new PicassoCircleTransform()).placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_head_portrait, callBack);
        } else {
            Picasso.with(mCompMainActivity).load(compPhotoHint).transform(new PicassoCircleTransform()).placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg).into(iv_head_portrait, callBack);
        }
        ImageView view = (ImageView) inflate.findViewById(R.id.my_t5_iv_title_bg);

        // Falls back to the stored login name when the account object has no company name.
        String compName = mCompMainActivity.instanceLonginAccount.compNameTwo;
        if (TextUtils.isEmpty(compName)) {
            compName = (String) SPUtils.get(mCompMainActivity, SPUtils.loginNameComp, "");
        }
        tv_name.setText(compName);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the edit screen that carries the update code is handled; every other
        // request or result code is ignored.
        if (requestCode == REQUEST_RESUME_INPUT_CODE && resultCode == RESULT_UPDATE_INFO_CODE) {
            boolean update_info_success = data.getBooleanExtra("update_info_success", false);
            if (update_info_success) {
                updateTitleData();
            }
        }
    }

    //编辑信息成功,更新标题部分
    private void updateTitleData() {
        final String compPhoto = (String) SPUtils.get(mCompMainActivity, SPUtils.comp_photo, "");
        if (!TextUtils.isEmpty(compPhoto)) {
            Picasso.with(mCompMainActivity).load(compPhoto).transform(new PicassoCircleTransform()).placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(iv_head_portrait, new Callback() {
                @Override
                public void onSuccess() {
                    // The listener is set again so that the big photo shows the updated URL.
                    existPhoto = true;
                    iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urlList = new ArrayList<String>();
                            urlList.add(compPhoto);
                            BigPhotoActivity.statyBigPhotoActivity(mCompMainActivity, urlList, null, 0);
                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }
        // The name comes from a different preference key than initTitleData uses, and it replaces
        // the text even when empty.
        String compName = (String) SPUtils.get(mCompMainActivity, SPUtils.comp_resume_or_true_name, "");
        tv_name.setText(compName);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.comp_t5_tv_item_ll_suit://一元购套装
            case R.id.comp_t5_tv_item_xf_suit:
                intent.setClass(mCompMainActivity, PayOneMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.comp_t5_tv_item_ll_wallet://钱包
            case R.id.comp_t5_tv_item_02_wallet:
                intent.setClass(mCompMainActivity, CompWallet.class);
                startActivity(intent);
                break;
            case R.id.comp_t5_tv_item_01_prove://企业认证
                intent.setClass(mCompMainActivity, CompProveCentre.class);
                startActivity(intent);
                break;
            case R.id.comp_t5_tv_item_reserve_student://预约面试
                intent.setClass(mCompMainActivity, CompReserveStudentActivity.class);
                startActivity(intent);
                break;
            case R.id.comp_t5_tv_item_06_recommend://推荐关注
                intent.setClass(mCompMainActivity, CompRecommend.class);
                startActivity(intent);
                break;
            case R.id.comp_t5_tv_item_09_switch://切换用户
                // Switching user finishes every activity registered in the application list, opens
                // the role selection screen, then finishes the main activity itself.
                KKApplication kkApp = (KKApplication) mCompMainActivity.getApplication();
                for (Activity act : kkApp.activityList) {
                    act.finish();
                }
                intent.setClass(mCompMainActivity, SelectCompOrStudentActivity.class);
                startActivity(intent);
                mCompMainActivity.finish();
                break;
            case R.id.comp_t5_tv_item_10_service://客服热线

                // A version above LOLLIPOP_MR1 means API 23 or later, where CALL_PHONE must be
                // granted at runtime; the answer comes back in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    callPhone();
                }
                break;
            case R.id.my_t5_tv_setting: //设置
                intent.setClass(mCompMainActivity, SettingActivity.class);
                // The main activity is registered once in the application's list so that a loop
                // over that list, such as the one in the switch-user branch, also finishes it.
                KKApplication kkApplication = (KKApplication) mCompMainActivity.getApplication();
                List<Activity> activityList = kkApplication.activityList;
                if (!activityList.contains(mCompMainActivity)) {
                    activityList.add(mCompMainActivity);
                }
                startActivity(intent);
                break;
            case R.id.my_t5_tv_name: //雇主信息编辑
                intent.setClass(mCompMainActivity, CompResumeInput.class);
                startActivityForResult(intent, REQUEST_RESUME_INPUT_CODE);
                break;
            // The name and the header container both open the edit screen with
            // REQUEST_RESUME_INPUT_CODE, so a successful edit refreshes the header through
            // onActivityResult.
            case R.id.my_t5_ll_container: //雇主信息编辑
                intent.setClass(mCompMainActivity, CompResumeInput.class);
                startActivityForResult(intent, REQUEST_RESUME_INPUT_CODE);
                break;
        }
    }

    private void callPhone() {
        // The permission is checked again here, so the call is skipped without any message if
        // CALL_PHONE is not granted.
        if (ActivityCompat.checkSelfPermission(mCompMainActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + ConstantUrl.getInstance().servicePhone));
            startActivity(intent);
        }
    }

    /**
     * The only requested permission, so grantResults[0] in onRequestPermissionsResult is its
     * answer.
     */
    private String[] perms = {Manifest.permission.CALL_PHONE};


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE: {
                // an interrupted request delivers an empty result array
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // A granted result places the call; a denial only shows a toast and logs.
                if (storageAccepted) {
                    callPhone();
                } else {
                    mCompMainActivity.showToastShort(mCompMainActivity, "没有权限操作这个请求");
                    Log.d("ssss", "没有权限操作这个请求");
                }
                break;
            }
        }
    }

    /**
     * This callback has an empty body; only the share request's 03 route is used by this fragment.
     */
    @Override
    public void toMainActivity(String success) {

    }

    /**
     * This callback also has an empty body; no request on this route is sent from here.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The null check is needed because the dialog exists only after the first share tap.
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            mCompMainActivity.showToastShort(mCompMainActivity, "网络连接失败");
        }
    }
}

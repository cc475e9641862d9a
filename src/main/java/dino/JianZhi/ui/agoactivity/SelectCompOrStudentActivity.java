/*
 * Shows the start screen where the user picks the student or the company login, but only after a
 * phone-state permission step and a server version check. onCreate clears the stored login type
 * and requests READ_PHONE_STATE. On a grant, or on a second refusal, it stores either an IMEI or a
 * marker under the imeiValue key, and netCheckVersion only calls the server once that key is
 * non-empty. toMainActivity handles the version reply: it enables the two login buttons and, when
 * the server version string differs from the installed versionName, forces an update. The update
 * downloads the APK through DownloadManager while a ContentObserver drives a progress bar. An
 * image carousel with a dot indicator runs alongside.
 */
package dino.JianZhi.ui.agoactivity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.adapter.vp.SelectCompOrStudentPagerAdapter;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.VersionBean;
import dino.model.bean.VersionListBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PhoneParameterUtil;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Handles clicks for the two role buttons itself. Those listeners are attached only after a valid
 * version reply, so until then tapping the buttons does nothing.
 */
public class SelectCompOrStudentActivity extends BaseCustomStatusBarActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private LinearLayout ll_vp_indicate; //图片轮播的小圆点
    private TextView tv_btn_student;
    private TextView tv_btn_comp;
    /**
     * Three images listed twice. initSwitchIndicate builds one dot per pair (length / 2 = 3), and
     * onPageSelected maps a page to its dot with position % 3, so both numbers must stay in step
     * if images are added.
     */
    private int[] imageResId = {R.drawable.login_vp_1, R.drawable.login_vp_2, R.drawable.login_vp_3, R.drawable.login_vp_1, R.drawable.login_vp_2, R.drawable.login_vp_3};
    /**
     * Written to imeiValue when no IMEI is available. It is non-empty, which is what lets
     * netCheckVersion proceed, and anewPermission turns it back into an empty string on the next
     * launch.
     */
    private String IMEI_VALUE_EMPTY = "imei_value_empty";//未获取授权时保存的imei标记值
    /**
     * Set after the first refusal's explanation dialog. A refusal while it is true stops asking
     * and proceeds with the marker. It lives only as long as this instance.
     */
    private boolean twoInquiry = false;//是否已经再次提醒获取用户授权
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_READ_PHONE_STATE = 555;
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_comp_or_student);
        // Registering in activityList lets SettingActivity's logout loop finish this screen as
        // well.
        KKApplication kkApp = (KKApplication) getApplication();
        List<Activity> activityList = kkApp.activityList;
        activityList.add(this);

        //清空登录用户类型
        SPUtils.put(SelectCompOrStudentActivity.this, SPUtils.loginUserType, "");
        initViews();
        // Order matters here. The leftover marker must be cleared before the permission check;
        // otherwise a refusal from an earlier launch would let netCheckVersion run without asking
        // again.
        anewPermission();
        check_read_phone_stateToimei();
    }

    //杀掉进程又打开app的情况，防止进入app还要再提醒给权限相关
    private void anewPermission() {
        // Only the marker is cleared. A real IMEI stored by an earlier run stays in place.
        String imeiValue = (String) SPUtils.get(SelectCompOrStudentActivity.this, "imeiValue", "");
        if (IMEI_VALUE_EMPTY.equals(imeiValue)) {
            SPUtils.put(SelectCompOrStudentActivity.this, "imeiValue", "");
        }
    }

    private void saveImeiValue() {
        String imei = PhoneParameterUtil.getIMEI(SelectCompOrStudentActivity.this);
        // With no IMEI the marker value is stored, so netCheckVersion still makes its request.
        if (!TextUtils.isEmpty(imei)) {
            SPUtils.put(SelectCompOrStudentActivity.this, "imeiValue", imei + "");
        } else {
            SPUtils.put(SelectCompOrStudentActivity.this, "imeiValue", IMEI_VALUE_EMPTY);
        }
    }

    private void check_read_phone_stateToimei() {
        int permissionCheck = ContextCompat.checkSelfPermission(SelectCompOrStudentActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        // If not granted, the system is asked and the answer arrives in
        // onRequestPermissionsResult, which may call back into this method. If already granted,
        // the IMEI is stored and the version is checked at once.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SelectCompOrStudentActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);

        } else {
            //已经获取授权

            saveImeiValue();
            //检查版本
            netCheckVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a refusal here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImeiValue();//获取设备信息
                    netCheckVersion();

                } else {
                    //用户拒绝授权
                    Log.d("mylog", "onRequestPermissionsResult: 拒绝权限 ");
                    // Second refusal: the marker is stored directly rather than through
                    // saveImeiValue, so netCheckVersion's non-empty check passes and the app
                    // continues without an IMEI.
                    if (twoInquiry) {
                        SPUtils.put(SelectCompOrStudentActivity.this, "imeiValue", IMEI_VALUE_EMPTY);// imeiValue
                        netCheckVersion();

                    } else {
                        // First refusal: explain why the permission is wanted, and when the dialog
                        // is dismissed in any way, request the permission again through
                        // check_read_phone_stateToimei.
                        final AlertDialog alertDialog = new AlertDialog.Builder(SelectCompOrStudentActivity.this).create();
                        alertDialog.setTitle("提示");
                        alertDialog.setMessage("为了提高您的体验，请允许小蜂找事此权限");
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                check_read_phone_stateToimei();
                            }
                        });
                        // Set right after show, before any dismissal can run, so the next refusal
                        // takes the branch above.
                        twoInquiry = true;
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    private void initViews() {

        view_pager = (ViewPager) findViewById(R.id.select_comp_or_student_vp);
        ll_vp_indicate = (LinearLayout) findViewById(R.id.select_comp_or_student_ll_vp_indicate);
        tv_btn_student = (TextView) findViewById(R.id.select_comp_or_student_tv_btn_student);
        tv_btn_comp = (TextView) findViewById(R.id.select_comp_or_student_tv_btn_comp);

        initView_Pager();
        //随机设置viewpager的图片下标
        int i = new Random().nextInt(3);
        Log.d("mylog", "initViews: setCurrentItem " + i);
        // initView_Pager has already jumped to page 300 and attached the page listener. This
        // random pick of 0, 1 or 2 replaces that position, and because the listener is already
        // attached, the change reaches onPageSelected and moves the selected dot.
        view_pager.setCurrentItem(i);

        checkCanOpenPull();
    }

    private void initView_Pager() {
        SelectCompOrStudentPagerAdapter adapter = new SelectCompOrStudentPagerAdapter(this, imageResId);
        view_pager.setAdapter(adapter);
        // 设置第一次进入时的页面，这里为300
        view_pager.setCurrentItem(300);
        // The dots are built before the listener is added, because onPageSelected reads them back
        // as ll_vp_indicate's children.
        initSwitchIndicate();
        view_pager.addOnPageChangeListener(onPageChangeListener);
    }

    /***
     * 初始化viewpager的指示器
     */
    private void initSwitchIndicate() {
        // The array is sized to all six images, but the loop fills only the first half, giving
        // three dots. The first dot starts selected to match page 300, since 300 % 3 = 0.
        ImageView[] tips = new ImageView[imageResId.length];
        for (int i = 0; i < tips.length / 2; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.mipmap.loginpage_indicator_select);
            } else {
                tips[i].setBackgroundResource(R.mipmap.loginpage_indicator_normal);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins set on layout params are raw pixel values, not dp.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            ll_vp_indicate.addView(imageView, layoutParams);
        }
    }

    /***
     * viewpager的监听器
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int childCount = ll_vp_indicate.getChildCount();
            for (int mm = 0; mm < childCount; mm++) {
                ImageView childAt = (ImageView) ll_vp_indicate.getChildAt(mm);
                // Example: page 301 gives 301 % 3 = 1, so the second dot is selected and the other
                // two reset to normal.
                if (position % (3) == mm) {
                    childAt.setBackgroundResource(R.mipmap.loginpage_indicator_select);
                } else {
                    childAt.setBackgroundResource(R.mipmap.loginpage_indicator_normal);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


    };

    @Override
    public void onClick(View v) {
        String loginName;
        String loginPwd;
        switch (v.getId()) {
            case R.id.select_comp_or_student_tv_btn_student:
                // Each role keeps its own saved name, password and photo. An empty name means no
                // earlier login for that role, so the user starts at name entry; otherwise the
                // saved values prefill the login screen.
                loginName = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.loginNameStudent, "");
                loginPwd = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.loginPwdStudent, "");
                if (TextUtils.isEmpty(loginName)) {
                    //跳转到输入名字的页面
                    LoginInputNameActivity.startLoginInputNameActivity(SelectCompOrStudentActivity.this, LoginInputNameActivity.START_INPUT_NUM_STUDENT);
                } else {
                    //直接跳转到登录页面
                    String suudentImg = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.student_photo, "");
                    LoginActivity.startLoginActivity(SelectCompOrStudentActivity.this, loginName, loginPwd, LoginActivity.START_LOGIN_STUDENT,suudentImg);
                }


                break;
            case R.id.select_comp_or_student_tv_btn_comp:
                // Same flow for the company role, using its own preference keys and launch
                // constants.
                loginName = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.loginNameComp, "");
                loginPwd = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.loginPwdComp, "");
                if (TextUtils.isEmpty(loginName)) {
                    //跳转到输入名字的页面
                    LoginInputNameActivity.startLoginInputNameActivity(SelectCompOrStudentActivity.this, LoginInputNameActivity.START_INPUT_NUM_COMP);
                } else {
                    String compImg = (String) SPUtils.get(SelectCompOrStudentActivity.this, SPUtils.comp_photo, "");
                    LoginActivity.startLoginActivity(SelectCompOrStudentActivity.this, loginName, loginPwd, LoginActivity.START_LOGIN_COMP,compImg);
                }
                break;
        }
    }

    @Override
    public void connectNet02toMainActivity(String responseString) {

    }

    @Override
    public void connectNet03toMainActivity(String responseString) {

    }

    /**
     * Server version from the last reply, set in toMainActivity.
     */
    private String version;
    /**
     * Installed versionName, set only when PackageInfo could be read.
     */
    private String nowVersionId;

    private boolean showUpdateErreyDialog() {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(nowVersionId)) {
            return false;
        }
        if (!version.equals(nowVersionId)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("新版本未安装");
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        return true;
    }

    @Override
    public void toMainActivity(String responseString) {
        Log.d("ssss", "toMainActivity: " + responseString);
        // The progress dialog was created and shown in netCheckVersion before the request went
        // out, so it exists by the time this runs.
        customProgressDialog.dismissDialog();
        // Gson returns null for an empty body. That case, a missing data object and an empty
        // version each stop with a toast, leaving the login buttons without listeners.
        VersionBean versionBean = new Gson().fromJson(responseString, VersionBean.class);
        if (versionBean == null || versionBean.data == null) {
            showToastShort(SelectCompOrStudentActivity.this, "获取版本信息version错误");
            return;
        }
        VersionListBean versionListBean = versionBean.data;
        version = versionListBean.version;
        if (TextUtils.isEmpty(version)) {
            showToastShort(SelectCompOrStudentActivity.this, "获取版本信息version错误");
            return;
        }

        //初始化两个按钮的点击
        tv_btn_student.setOnClickListener(this);
        tv_btn_comp.setOnClickListener(this);

        // If this app's own package info cannot be read, the user only sees a toast; the buttons
        // are already enabled and no version comparison takes place.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            showToastShort(SelectCompOrStudentActivity.this, "获取版本信息PackageInfo错误");
        } else {
            nowVersionId = packageInfo.versionName;
            // Plain string comparison: 1.2.0 against 1.2.0 passes, but any difference, even 1.2
            // against 1.2.0, opens the update dialog.
            if (!version.equals(nowVersionId)) {
                //提示更新
                showUpdateDialog();
            }
        }

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The progress dialog is dismissed in both cases. A call where both arguments are null
        // shows nothing more; otherwise runOnUiThread posts the failure dialog to the main thread,
        // whatever thread this callback runs on.
        customProgressDialog.dismissDialog();

        if (call == null && e == null) {
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNetFailedDialog();
                }
            });
        }

    }


    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }


    private void showNetFailedDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("连接超时，请检查网络");
        // Retry has no handler of its own; it only dismisses the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "重试", (DialogInterface.OnClickListener) null);
        // Exit finishes the activity first, so the dismiss handler below sees isFinishing and does
        // not retry.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "退出小蜂找事", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // No dialog is shown on an activity that is already finishing.
        if (isFinishing())
            return;
        alertDialog.show();
        // Any dismissal, the retry button included, starts the version check again unless the
        // activity is finishing.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isFinishing())
                    netCheckVersion();
            }
        });

        // getButton only returns the buttons once the dialog has been shown, so the recolouring
        // must come after show.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

    private void netCheckVersion() {
        //需要先判断有没又获取IMEI权限，没有就不用联网
        String imeiValue = (String) SPUtils.get(SelectCompOrStudentActivity.this, "imeiValue", "");
        // An empty value means neither a grant nor a second refusal has been recorded yet, so no
        // request is made and no progress dialog appears.
        if (!TextUtils.isEmpty(imeiValue)) {
            // Created once and reused on every retry.
            if (customProgressDialog == null) {
                customProgressDialog = new CustomProgressDialog(SelectCompOrStudentActivity.this, false, null);
            }
            customProgressDialog.showDialog();
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "ANDROID");
            map.put("code", "1");
            String netUrl = "version/checkUpdate.jhtml";
            // The local netUrl here is the relative check endpoint. It shadows the field of the
            // same name, which holds the APK download address.
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map, netUrl, SelectCompOrStudentActivity.this);
        }

    }


    private void showUpdateDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back presses and outside taps do nothing; only the two buttons close
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("发现新版本");
        alertDialog.setMessage("为了您更好的体验，请更新最新版本,不更新将无法继续使用");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //开始下载apk
                downLoadApk();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "退出小蜂找事", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    ProgressDialog pd;

    private void downLoadApk() {
        // Horizontal bar scaled 0–100 to match the percentage that DownloadChangeObserver
        // computes. It is not cancelable and closes only when progress reaches 100.
        pd = new ProgressDialog(this);//进度条
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setMax(100);
        pd.show();
        pd.setCancelable(false);

        DownloadManager dowanloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(netUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Saved in this app's external files Downloads folder under a fixed file name, and handed
        // to DownloadManager as an APK type.
        request.setDestinationInExternalFilesDir(SelectCompOrStudentActivity.this, Environment.DIRECTORY_DOWNLOADS, "weixin.apk");
        request.setTitle("小蜂找事" + version);
        request.setDescription("正在下载");
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI );
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi( true );
        // The id returned by enqueue is kept in the field for the observer's query and is also
        // persisted under DOWNLOAD_ID.
        lastDownloadId = dowanloadmanager.enqueue(request);
        PreferencesUtils.putLong(this, DOWNLOAD_ID, lastDownloadId);

        downloadObserver = new DownloadChangeObserver(null);
        // Registered on the whole downloads content path with descendants included, so every
        // change there triggers a query for lastDownloadId.
        getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);

    }
    /**
     * Zero until enqueue returns; the observer filters its download query by this id.
     */
    private long lastDownloadId = 0;
    // 刷新UI 调整进度条

    private DownloadChangeObserver downloadObserver;
    /**
     * Turns download-provider change notifications into progress-bar updates. onDestroy
     * unregisters it.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(lastDownloadId);
            DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                final int TOTAL_SIZE_BYTES = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                final int DOWNLOADED_SO_FAR = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                final int totalSize = cursor.getInt(TOTAL_SIZE_BYTES);
                final int downloadedSoFar = cursor.getInt(DOWNLOADED_SO_FAR );
                // Example: 512 of 2048 bytes gives 0.25, which rounds to 25. Reaching 100 closes
                // the dialog, and the cursor is closed whenever it is non-null.
                float percentage = downloadedSoFar / (float) totalSize;
                final int progress = Math.round(percentage * 100);
                pd.setProgress(progress);
                if (progress == 100){
                    pd.dismiss();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and logged, so it cannot escape onDestroy.
        try {
            ContentResolver resolver = getContentResolver();
            if (null != resolver) {
                resolver.unregisterContentObserver(downloadObserver);
            }
        } catch (Exception e) {
            Log.d("mylog", LOGTAG + "--onDestroy: " + e.toString());
        }
    }

    /**
     * Preference key under which downLoadApk stores the enqueued download id.
     */
    public static final String DOWNLOAD_ID = "download_id";
    /**
     * Download provider content path that the observer listens on.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://downloads/my_downloads");

    /**
     * Field initializers run at construction, before onCreate, so this APK address is set by the
     * time downLoadApk reads it.
     */
    private String netUrl = ConstantUrl.getInstance().download_apk_url;

}

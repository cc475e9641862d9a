/*
 * Hosts an H5 page in a WebView and turns special URLs from that page into native actions: buying
 * a class, recharging, a login time-out, sharing a red packet, dialing a number or opening SMS.
 * For a red-packet share, netToShareUser asks the server for share data, toMainActivity parses it
 * and builds a ShareDialog, and a completed QQ share is reported back through
 * netToWorkShareSuccess. File inputs on the page go through OpenFileWebChromeClient: a photo
 * dialog asks for permissions, opens the album or camera, and onActivityResult answers the pending
 * file callback, compressing images with Luban first. Every path that ends the pick must answer
 * that callback or pass it null, and then clear the field.
 */
package dino.JianZhi.ui.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.common.NetWorkNoTitleActivity;
import dino.JianZhi.ui.help.OpenFileWebChromeClient;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.utils.MediaUtility;
import dino.model.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShareWebViewActivity extends NetWorkNoTitleActivity {

    private ProgressBar bar;
    private android.webkit.WebView webView;

    /**
     * Passed as the "source" extra. It switches the share request type to "4" and adds a fixed
     * logo image to the share.
     */
    public static final String SOURCE_STUDENT_T3 = "_Student_T3"; // 小丰班

    /**
     * Not read anywhere in this class.
     */
    private String taskActivityUrl;
    private String webViewUrl;

    private SelectPhotoDialog selectPhotoDialog;

    /**
     * Holds the WebView's pending file-chooser callbacks (mFilePathCallback and
     * mFilePathCallbacks), which this activity answers after a pick, a capture or a refusal.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    //临时保存拍照图片的文件名
    private static final String PICTURE_FILE = "temp.jpg";

    /**
     * Request codes for runtime permissions and activity results. Each must be distinct, because
     * onRequestPermissionsResult and onActivityResult route by them alone.
     */
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 5242;
    private static final int TAKE_PICTURE_CAMERA = 64567;

    /**
     * The request code sent with the class payment screen. The page reloads only when that screen
     * returns RESULT_CODE_PAY_XIAO_FENG_CLASS.
     */
    private static final int REQUEST_CODE_PAY_XIAO_FENG_CLASS = 5280;// 支付小丰班  code
    private static final int RESULT_CODE_PAY_XIAO_FENG_CLASS = 5281;// 支付小丰班  code

    /**
     * onActivityResult receives this code and ignores it.
     */
    private static final int REQUEST_CUSTOM_JOB_CODE = 3982;

    //使用IWXAPI和Tencent对象来完成分享
    private IWXAPI wxapi;
    private Tencent tencent;
    /**
     * Passed to every ShareDialog. Its onComplete is what reports a finished share to the server.
     */
    private QQShareIUiListener iUiListener;

    /**
     * Set from the share data in toMainActivity. netToWorkShareSuccess sends it and skips the
     * request while it is empty.
     */
    private String shareJobShareCode;

    /**
     * Set by the tel: branch of the URL handler before callTel, so it is still there when the
     * permission result arrives later.
     */
    private String phoneTel;
    /**
     * Guards loginTimeOut so that repeated time-out URLs show only one dialog.
     */
    private boolean isShowTimeOutDialog = false;


    /**
     * Overwritten in initIntentData. It becomes null when the activity was started without a
     * source, so every check goes through TextUtils.isEmpty first.
     */
    private String intentSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_web_view);
        // Must run before initWebView, which loads the URL read here.
        initIntentData();
        //获得IWXAPI
        wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        //APP_ID是自己申请的APP_ID
        //将应用的appId注册到微信
        wxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");//APP_ID是自己申请的APP_ID
        //获得Tencent
        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
        // One listener is shared by every share dialog opened from this activity.
        iUiListener = new QQShareIUiListener();
        initWebView();
    }

    /**
     * 重载的方法，可以显示从哪里过来的
     *
     * @param context     The Context in which this Activity should run.
     * @param webViewUrl  需要展示的h5的url
     * @param source      比如从小丰班过来的  SOURCE_STUDENT_T3
     */
    public static void startShareWebViewActivity(Context context, String webViewUrl, String source) {
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * @param context     The Context in which this Activity should run.
     * @param webViewUrl  需要展示的h5的url
     */
    public static void startShareWebViewActivity(Context context, String webViewUrl) {
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.putExtra("webViewUrl", webViewUrl);
        context.startActivity(intent);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        webViewUrl = intent.getStringExtra("webViewUrl");
        intentSource = intent.getStringExtra("source");

    }

    /**
     *
     * 初始化webView
     */
    private void initWebView() {
        bar = (ProgressBar) findViewById(R.id.share_web_view_pb_progress);
        webView = (android.webkit.WebView) findViewById(R.id.share_web_view_web_view);

        ImageView iv_back = (ImageView) findViewById(R.id.share_web_view_iv_back);
        ImageView iv_close = (ImageView) findViewById(R.id.share_web_view_iv_close);
        iv_close.setVisibility(View.VISIBLE);

        // Back arrow: steps back through the WebView history and closes the activity only when
        // there is no history left. The hardware back key does the same in onKeyDown.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Final so the chrome client below can set the page title on it.
        final TextView tv_name = (TextView) findViewById(R.id.share_web_view_tv_name);

        //获得焦点，否则WebView无法点击
        webView.setClickable(true);//获得焦点
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load comes from the network, so a reload after payment shows fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // gb2312 is used only when a page declares no charset of its own.
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持使用window.open打开页面
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //开启缓存
        webView.getSettings().setAppCacheEnabled(true);
        //将页面缩放到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启数据库存储
        webView.getSettings().setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("mylog", "shouldOverrideUrlLoading: url " + url);
                boolean flag = true;
                // URLs containing "mszsaction" are in-page commands. Only the first matching
                // keyword runs, in the order h5buyLevel, h5Recharge, h5LoginTimeOut,
                // h5redPacketShare. flag stays true, so the WebView doesn't load the command URL
                // itself.
                if (url.contains("mszsaction")) {
                    if (url.contains("h5buyLevel")) {
                        Intent intent = new Intent(ShareWebViewActivity.this, PayXiaoFengClassActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_PAY_XIAO_FENG_CLASS);
                    } else if (url.contains("h5Recharge")) {
                        Intent intent = new Intent(ShareWebViewActivity.this, AccountPayActivity.class);
                        startActivity(intent);
                    } else if (url.contains("h5LoginTimeOut")) {
                        loginTimeOut();
                    } else if (url.contains("h5redPacketShare")) {
                        // 获取分享数据
                        if (url.contains("=")) {
                            String[] split = url.split("=");
                            String activityId = split[split.length - 1];
                            if (!TextUtils.isEmpty(activityId)) {
                                netToShareUser(activityId);
                            } else {
                                showToastShort(ShareWebViewActivity.this, "分享链接不合法 Empty :" + url);
                            }
                        } else {
                            showToastShort(ShareWebViewActivity.this, "分享链接不合法:" + url);
                        }
                    }
                } else {
                    // Only URLs without the command keyword reach this branch, so a tel: link is
                    // dialed only when it lacks "mszsaction".
                    String scheme = Uri.parse(url).getScheme();
                    if ("tel".equalsIgnoreCase(scheme)) {
                        // For "tel:10086" this gives ["tel", "10086"] and dials 10086. A bare
                        // "tel:" splits into ["tel"] alone and shows the toast for a missing
                        // number.
                        String[] split = url.split(":");
                        if (split.length > 1) {
                            String tel = split[1];
                            if (!TextUtils.isEmpty(tel)) {
                                phoneTel = tel;
                                callTel();
                            } else {
                                showToastShort(ShareWebViewActivity.this, "未提供手机号");
                            }
                        } else {
                            showToastShort(ShareWebViewActivity.this, "用户未提供手机号");
                        }

                    } else if ("sms".equalsIgnoreCase(scheme) || "smsto".equalsIgnoreCase(scheme)) {
                        String[] split = url.split(":");
                        if (split.length > 1) {
                            String tel = split[1];
                            if (!TextUtils.isEmpty(tel)) {
                                // The number is rebuilt as a smsto: URI, so "sms:" and "smsto:"
                                // links both open the messaging app on the same address.
                                Uri smsToUri = Uri.parse("smsto:" + tel);
                                Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                                ShareWebViewActivity.this.startActivity(mIntent);
                            } else {
                                showToastShort(ShareWebViewActivity.this, "未提供手机号");
                            }
                        } else {
                            showToastShort(ShareWebViewActivity.this, "用户未提供手机号");
                        }
                    }else {
                        flag = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return flag;
            }
        });

        Log.d("mylog", "initWebView: loadUrl url " + webViewUrl);
        // Loaded before the chrome client is set, so the first progress and title callbacks may
        // arrive before that client is in place.
        webView.loadUrl(webViewUrl);

        // An anonymous subclass that connects the chrome client's file-picker request to this
        // activity's photo dialog, and its progress and title events to the bar and the header
        // text.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this) {

            @Override
            protected void popupDialog() {
                showPopupDialog();
            }

            //进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again, so a new load after the
                // first still shows progress.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_name.setText(title);
            }

        };

        webView.setWebChromeClient(mOpenFileWebChromeClient);

    }

    /**
     * Shows at most one time-out dialog at a time and does nothing while the activity is
     * finishing. Dismissing the dialog, by its button or otherwise, logs the user out of the app's
     * flow.
     */
    private void loginTimeOut() {
        if (!isShowTimeOutDialog) {
            isShowTimeOutDialog = true;
            if (!isFinishing()) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage(getResources().getString(R.string.login_time_out));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
                alertDialog.show();
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the stored user type, then opens the identity picker, and
                        // finishes every activity in the application's list, this one included.
                        SPUtils.put(ShareWebViewActivity.this, SPUtils.loginUserType, "");
                        KKApplication application = (KKApplication) getApplication();
                        List<Activity> allActivityList = application.allActivityList;
                        //回到选择身份页面
                        Intent intent = new Intent();
                        intent.setClass(ShareWebViewActivity.this, SelectCompOrStudentActivity.class);
                        startActivity(intent);
                        for (int i = 0; i < allActivityList.size(); i++) {
                            Activity activity = allActivityList.get(i);
                            activity.finish();
                            // Inside the loop, so the guard is cleared only when the list holds at
                            // least one activity.
                            isShowTimeOutDialog = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * 请求成功
     *
     * @param success
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog(); // 关闭 progress dialog
        Gson gson = new Gson();
        // 分享数据在这
        ShareDesBean shareDesBean = gson.fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        if (data != null) {

            shareJobShareCode = data.shareCode;
            String imageUrl = "";
            // Only shares from the SOURCE_STUDENT_T3 page carry an image URL. All others pass an
            // empty string.
            if (!TextUtils.isEmpty(intentSource) && intentSource.equals(SOURCE_STUDENT_T3)) {
                imageUrl = "http://static.example/xf_red_packet_icon.png"; // 小丰班logo
            }

            Log.d("mylog", "toMainActivity: imageUrl " + imageUrl);
            Log.d("mylog", "toMainActivity: imageUrl data " + data.toString());

            // The last argument tags the share. With share code "abc" it reads
            // "workShare##h5Share##abc##".
            new ShareDialog(this, data.title, data.desc, data.url, imageUrl, wxapi, iUiListener, tencent,
                    "workShare##h5Share##" + shareJobShareCode + "##");
        }
    }

    /**
     * Shows the progress dialog, creating it on first use, and sends userType, type and activityId
     * to share/shareUrl.jhtml on channel CONNECTNETNUMBER01. For example, a source of
     * SOURCE_STUDENT_T3 with id "42" sends type "4" and activityId "42"; any other source sends
     * type "5".
     */
    private void netToShareUser(String activityId) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", instanceLonginAccount.userType);

        Log.d("mylog", "netToShareUser: intentSource " + intentSource);
        if (!TextUtils.isEmpty(intentSource) && intentSource.equals(SOURCE_STUDENT_T3)) {
            requestMap.put("type", "4"); // 小丰班
        } else {
            requestMap.put("type", "5");
        }
        requestMap.put("activityId", activityId);

        String requestUrl = "share/shareUrl.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog(); // 关闭 progress dialog
        showToastShort(this, "QQ分享成功");
    }

    /**
     * Request code for the CALL_PHONE permission. onRequestPermissionsResult checks it to continue
     * with callPhone.
     */
    private final int PERMS_REQUEST_CODE = 200;

    private String[] perms = {
            Manifest.permission.CALL_PHONE
    };

    private void callTel() {
        // On API 23 and above the call waits for the permission result and continues in
        // onRequestPermissionsResult. Below that it goes straight to callPhone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(perms, PERMS_REQUEST_CODE);
        } else {
            callPhone(phoneTel);
        }
    }

    /**
     * Does nothing unless CALL_PHONE is granted. With the grant it opens the system dialer with
     * the number filled in; ACTION_DIAL does not place the call itself.
     */
    private void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            //url:统一资源定位符
            //uri:统一资源标示符（更广）
            intent.setData(Uri.parse("tel:" + phone));
            //开启系统拨号器
            startActivity(intent);
        }
    }

    /**
     * 分享成功后通知服务器
     */
    private void netToWorkShareSuccess() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }

        Map<String, String> requestMap = new HashMap<>();
        if (!TextUtils.isEmpty(shareJobShareCode)) {
            customProgressDialog.showDialog();
            requestMap.put("code", shareJobShareCode);
            requestMap.put("status", "0");
            String requestUrl = "share/changeShare.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
        }
    }

    /**
     * QQ分享的回调
     */
    class QQShareIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            showToastShort(ShareWebViewActivity.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }


    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:
                // Both entries of the request, CAMERA and storage, must be granted.
                boolean storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    openCamera();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("没有获取到拍照的权限");
                    alertDialog.show();
                    Log.d("ssss", "没有权限操作这个请求");
                    // The page's file input is still waiting, so it is answered with null before
                    // the dialog closes. Otherwise the page could not pick a file again.
                    cancelFilePathCallback();
                   selectPhotoDialog.dialogDismiss();
                }
                break;
            case READ_EXTERNAL_STORAGE_REQUEST_CODE:
                // The album needs one grant, READ_EXTERNAL_STORAGE.
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    openAlbum();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("没有获取到相应权限");
                    alertDialog.show();
                    Log.d("ssss", "没有权限操作这个请求");
                    cancelFilePathCallback();
                    selectPhotoDialog.dialogDismiss();
                }
                break;

            case PERMS_REQUEST_CODE:
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    callPhone(phoneTel);
                } else {
                    showToastShort(ShareWebViewActivity.this, "没有权限操作这个请求");
                }
                break;
        }
    }

    /**
     * Called through the chrome client's popupDialog when the page asks for a file. The album and
     * camera choices ask for their permissions on API 23 and above and otherwise open at once, and
     * both close the dialog right away. Cancel answers the pending callback with null.
     */
    public void showPopupDialog() {
        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ShareWebViewActivity.this.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    openAlbum();
                }
                dialogDismiss();
            }

            @Override
            protected void clickCamera() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ShareWebViewActivity.this.requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, CAMERA_REQUEST_CODE);
                } else {
                    openCamera();
                }
                dialogDismiss();
            }

            @Override
            protected void clickLook() {
            }

            @Override
            protected void clickCancelOther() {
                cancelFilePathCallback();
                selectPhotoDialog.dialogDismiss();
            }
        };

        selectPhotoDialog.instanceDialog(this);
        selectPhotoDialog.goneLookButton();
        // Non-cancelable, so the dialog can only close through album, camera or cancel. Each of
        // those either goes on to pick a file or answers the pending callback.
        selectPhotoDialog.alertDialog.setCancelable(false);

    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Asks for any openable content type. The result comes back under the chrome client's
        // file-chooser request code.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = Intent.createChooser(i, "File Chooser");
        startActivityForResult(chooser, OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera writes to a fixed file in external storage, overwritten on each capture.
        // onActivityResult reads that same path back, because the returned Intent carries no data.
        File file = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, TAKE_PICTURE_CAMERA);
    }

    /**
     * Answers whichever callback is pending with null and clears it, so it is never answered
     * twice. If both are set, only the single-Uri one is handled.
     */
    private void cancelFilePathCallback() {
        if (mOpenFileWebChromeClient.mFilePathCallback != null) {
            mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
            mOpenFileWebChromeClient.mFilePathCallback = null;
        } else if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.d("mylog", "onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);

        // Routes by request code. The payment result reloads the page, the custom job code is
        // ignored, and the file-chooser and camera codes answer the WebView's pending callbacks.
        if (requestCode == REQUEST_CODE_PAY_XIAO_FENG_CLASS) {
            if (resultCode == RESULT_CODE_PAY_XIAO_FENG_CLASS) {
                webView.reload(); // 支付成功 刷新界面
            }
        } else if (requestCode == REQUEST_CUSTOM_JOB_CODE) {
            // 此请求码不做处理
        } else {
            if (requestCode == OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER) {
                if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                    // A cancelled pick (not RESULT_OK) or a missing Intent counts as no file.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    if (null != result) {
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    }
                }

                if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    if (null != result) {
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        File file = new File(path);
                        // Only a real file is compressed. zipFile answers the callback later, once
                        // compression finishes; anything else is answered with null at once.
                        if (file.isFile()) {
                            // 调用 压缩图片的方法
                            Log.d("mylog", "onActivityResult: file.isFile() file.isFile() true");
                            zipFile(file);
                        } else {

                            Log.d("mylog", "onActivityResult: file.isFile() file.isFile() false false false");
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;

                        }

                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                        mOpenFileWebChromeClient.mFilePathCallback = null;
                        mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    }
                }

            } else if (requestCode == TAKE_PICTURE_CAMERA) {
                if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                    Log.d("mylog", "onActivityResult: mFilePathCallback ");
                    // The camera wrote the photo to PICTURE_FILE, since an output file was asked for.
                    File file = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
                    // A capture counts only with RESULT_OK and an existing file. Anything else
                    // passes null.
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(
                            resultCode == Activity.RESULT_OK && file.isFile() ? Uri.fromFile(file) : null);
                }

                if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                    // intent.getData()在拍照完成时为空，只能使用定义的文件路径
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    // Same rule as above, but a good photo is compressed before mFilePathCallbacks
                    // gets it.
                    if (resultCode == Activity.RESULT_OK && file.isFile()) {
                        // 调用 压缩图片的方法
                        zipFile(file);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                        mOpenFileWebChromeClient.mFilePathCallback = null;
                        mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 压缩选取到的 file 图片 并 返回给 webView
     *
     * @param file
     */
    private void zipFile(File file) {
        if (file == null) {
            showToastShort(this, "获取图片失败--file");
        } else {

            // 压缩图片文件，小于100kb的不压缩
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(File file) {
                            Uri uri = Uri.fromFile(file);
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;
                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.d("mylog", "onError: " + e.toString());
                            // A compression error still answers the page with null, so its file
                            // input does not stay blocked.
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;
                        }
                    }).launch();
        }

    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



}

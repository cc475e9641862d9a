/*
 * Shows a location-dependent web page for student users and bridges that page to native features.
 * An EventBus event carrying an area code triggers the first load or a reload. Custom links from
 * the page are caught in the WebViewClient and turned into native actions: buying a class, a login
 * timeout, a share, a phone call or SMS, or opening a separate web screen. The page's file inputs
 * are answered through a photo dialog, runtime permission requests and onActivityResult. Images
 * are compressed before they are handed back to the page. A share runs as a request for share
 * data, then the share dialog, then a follow-up request once QQ reports the share complete.
 */
package dino.JianZhi.ui.student.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.common.HomeBaseActivity;
import dino.JianZhi.ui.help.OpenFileWebChromeClient;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.activity.PayXiaoFengClassActivity;
import dino.JianZhi.ui.student.activity.ShareWebViewActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.LocationResultEventBus;
import dino.model.bean.ShareDesBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.MediaUtility;
import dino.model.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Receives network results through the IToUiChangView callbacks, which the base fragment's
 * netPresenter invokes after connectNet.
 */
public class StudentT2Fragment extends BaseStudentFragment implements IToUiChangView, View.OnClickListener {

    /**
     * Root view returned from onStudentFragmentCreateView; initWebView looks up the progress bar,
     * web view and title view from it, so it must already be inflated.
     */
    private View inflate;
    private ProgressBar bar;
    private WebView webView;
    private SelectPhotoDialog selectPhotoDialog;

    /**
     * Request code for the camera capture started in openCamera; onActivityResult matches it to
     * read back the photo file.
     */
    private static final int TAKE_PICTURE_CAMERA = 64567;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    /**
     * Permission request codes; onRequestPermissionsResult uses them to decide whether to open the
     * camera or the album afterwards.
     */
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 5242;

    /**
     * Request code for the CALL_PHONE permission asked in callTel, paired with the perms array
     * below.
     */
    private final int PERMS_REQUEST_CODE = 200;
    private String[] perms = {"android.permission.CALL_PHONE"};

    /**
     * Guard so repeated timeout links from the page open only one timeout dialog at a time.
     */
    private boolean isShowTimeOutDialog = false;
    /**
     * The reload after buying a class happens only when PayXiaoFengClassActivity returns this
     * result code for this request code.
     */
    private static final int REQUEST_CODE_PAY_XIAO_FENG_CLASS = 5280;
    private static final int RESULT_CODE_PAY_XIAO_FENG_CLASS = 5281;
    private static final int REQUEST_CUSTOM_JOB_CODE = 3982;

    /**
     * Number taken from the last tel link, kept here because the call may only be placed later,
     * after the permission result arrives.
     */
    private String phoneTel;
    private String taskActivityUrl;


    /**
     * SDK handles created once per view creation and passed to ShareDialog; iUiListener receives
     * the outcome of a QQ share.
     */
    private IWXAPI wxapi;
    private Tencent tencent;
    private QQShareIUiListener iUiListener;
    /**
     * Share code from the latest share-data response; netToWorkShareSuccess reports the share
     * against it after QQ signals completion.
     */
    private String shareJobShareCode;

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered here so useAdmCodeEvent receives area codes; onDestroy unregisters it to keep
        // the bus from holding this fragment.
        EventBus.getDefault().register(this);

        inflate = inflater.inflate(R.layout.fragment_student_t2, container, false);
        wxapi = WXAPIFactory.createWXAPI(mStudentMainActivity, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mStudentMainActivity.getApplicationContext());
        iUiListener = new QQShareIUiListener();

        // When the account has no tokenTwo, the account data is reloaded first, because the token
        // is concatenated into urlBase on the next line.
        String tokenTwo = mStudentMainActivity.instanceLonginAccount.tokenTwo;
        if (TextUtils.isEmpty(tokenTwo)) {
            mStudentMainActivity.anewInstanceLonginAccountData();
        }
        // urlBase ends with the admCode parameter name, so every load only appends an area code;
        // for example, urlBase plus 110000 gives the page for that code.
        urlBase = ConstantUrl.getInstance().payXiaoFengRecommendActivityUrl.concat(mStudentMainActivity.instanceLonginAccount.tokenTwo).concat("&admCode=");

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice if registration never happened or was already
        // undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Set once in onStudentFragmentCreateView; both initWebView and the 202 branch of
     * useAdmCodeEvent depend on it being set.
     */
    private String urlBase;


    /**
     * Codes 200 and -200 build the web view from scratch, and 202 reloads the existing one for a
     * new area; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void useAdmCodeEvent(LocationResultEventBus locationResultEventBus) {
        String admCode = locationResultEventBus.admCode;
        String area = locationResultEventBus.area;
        int code = locationResultEventBus.code;

        Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "useAdmCodeEvent: " + code + " admCode " + admCode + " area " + area);

        switch (code) {
            case 200:
            case -200:
                initWebView(admCode);
                break;
            case 202://区码变了  需要重新刷新数据
                // webView stays null until initWebView has run, so a 202 event that arrives before
                // any 200 or -200 event does nothing.
                if (webView != null) {
                    // History is cleared so that the back key cannot return to pages from the
                    // previous area.
                    webView.clearHistory();
                    String url = urlBase.concat(admCode);
                    Log.d("mylog", "useAdmCodeEvent: loadUrl url " + url);
                    webView.loadUrl(url);
                }
                break;
        }
    }


    /**
     * Creates the progress dialog lazily and reuses the same instance on later calls.
     */
    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    /**
     * Each call looks up the views again, replaces both web clients and the host's back listener,
     * then loads urlBase plus admCode.
     */
    protected void initWebView(String admCode) {

        bar = (ProgressBar) inflate.findViewById(R.id.student_t2_pb_progress);
        webView = (WebView) inflate.findViewById(R.id.student_t2_web_view);

        TextView tv_name = (TextView) inflate.findViewById(R.id.student_t2_tv_name);
        webView.setClickable(true);

        // The page uses JavaScript, DOM storage and databases, and the cache mode makes each load
        // fetch fresh content instead of a cached copy.
        webView.getSettings().setUseWideViewPort(true);             //将图片调整到适合webview大小
        webView.getSettings().setSupportZoom(true);                 // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);           // 打开javascript支持
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        webView.getSettings().setDefaultTextEncodingName("gb2312");//设置文本编码
        webView.getSettings().setSaveFormData(true);//设置webview保存表单数据
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);


        webView.setWebViewClient(new WebViewClient() {

            // Checks run in order: the mszsaction marker first, then tel, sms or smsto schemes,
            // then the mszs-h5 marker. Returning true stops the WebView from loading the URL
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象
                Log.d("mylog", "shouldOverrideUrlLoading: url " + url);
                String scheme = Uri.parse(url).getScheme();
                // An action URL is matched by substring, so a URL holding both h5buyLevel and
                // h5LoginTimeOut only starts the purchase, because that check comes first.
                if (url.contains("mszsaction")) {
                    if (url.contains("h5buyLevel")) {
                        startActivityForResult(new Intent(mStudentMainActivity, PayXiaoFengClassActivity.class), REQUEST_CODE_PAY_XIAO_FENG_CLASS);
                    } else if (url.contains("h5LoginTimeOut")) {
                        loginTimeOut();
                    } else if (url.contains("h5redPacketShare")) {
                        // The activity id is the text after the last '='; for example, a URL
                        // ending in h5redPacketShare?activityId=37 splits into two pieces, and 37
                        // is sent to netToShareUser.
                        if (url.contains("=")) {
                            String[] split = url.split("=");
                            String activityId = split[split.length - 1];
                            if (!TextUtils.isEmpty(activityId)) {
                                netToShareUser(activityId);
                            } else {
                                mStudentMainActivity.showToastShort(mStudentMainActivity, "分享链接不合法 Empty :" + url);
                            }
                        } else {
                            mStudentMainActivity.showToastShort(mStudentMainActivity, "分享链接不合法:" + url);
                        }
                    }
                    // Every mszsaction URL is consumed here, even one without a known action, so
                    // the WebView never navigates to it.
                    return true;

                } else if ("tel".equalsIgnoreCase(scheme)) {
                    // For tel:12345 the split gives tel and 12345. For a bare tel: the split has
                    // only one piece, which leads to the toast.
                    String[] split = url.split(":");
                    if (split.length <= 1) {
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "用户未提供手机号");
                        return true;
                    }
                    String tel = split[1];
                    if (!TextUtils.isEmpty(tel)) {
                        phoneTel = tel;
                        callTel();
                    } else {
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "未提供手机号");
                    }
                    return true;

                } else if ("sms".equalsIgnoreCase(scheme) || "smsto".equalsIgnoreCase(scheme)) {
                    String[] split = url.split(":");
                    if (split.length <= 1) {
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "用户未提供手机号");
                        return true;
                    }
                    String tel = split[1];
                    if (!TextUtils.isEmpty(tel)) {
                        // Both sms and smsto links are rebuilt as smsto so the messaging app opens
                        // with the number already filled in.
                        Uri smsUri = Uri.parse("smsto:" + tel);
                        Intent intentMessage = new Intent(Intent.ACTION_VIEW, smsUri);
                        startActivity(intentMessage);
                    } else {
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "未提供手机号");
                    }
                    return true;

                } else if (url.contains("mszs-h5")) {
                    // These links open in ShareWebViewActivity and leave this page in place.
                    ShareWebViewActivity.startShareWebViewActivity(mStudentMainActivity, url);
                    return true;

                }

                // Any other URL keeps the WebView's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        String url = urlBase.concat(admCode);
        Log.d("mylog", "initWebView: loadUrl url " + url);
        webView.loadUrl(url);
        // The host activity asks this listener on back. It steps the WebView back and returns true
        // while page history exists; otherwise it returns false so the host handles back itself.
        mStudentMainActivity.setShoppingCanGoBackListent(new HomeBaseActivity.ShoppingCanGoBackListent() {
            @Override
            public boolean shoppingCanGoBack() {
                boolean boo = false;
                if (webView.canGoBack()) {
                    webView.goBack();
                    boo = true;
                }
                return boo;
            }
        });
        // File inputs on the page call popupDialog, which shows the photo dialog; the callbacks
        // the page waits on are stored in this client's mFilePathCallback or mFilePathCallbacks
        // fields.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(mStudentMainActivity) {
            @Override
            protected void popupDialog() {
                showPopupDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 percent and reappears at the first progress value below 100
                // on the next load.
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
                // The page title replaces the text of the name view above the web view.
                tv_name.setText(title);

            }
        };

        webView.setWebChromeClient(mOpenFileWebChromeClient);

    }

    /**
     * After the dialog is dismissed, the user is logged out and sent back to the role selection
     * screen; the flag blocks a second dialog while one is open.
     */
    private void loginTimeOut() {
        if (isShowTimeOutDialog) {
            return;
        }
        isShowTimeOutDialog = true;

        // The dialog is skipped when the host activity is finishing, since a dialog cannot be
        // attached to it then.
        if (!mStudentMainActivity.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(mStudentMainActivity).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage(mStudentMainActivity.getResources().getString(R.string.login_time_out));
            // With a null listener the button only dismisses the dialog, and the dismiss listener
            // below does the real work.
            DialogInterface.OnClickListener listener = null;
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", listener);
            alertDialog.show();
            // getButton returns the button only after show has run, so the color is set after the
            // dialog is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the stored login user type logs the user out before the selector
                    // activity is started.
                    SPUtils.put(mStudentMainActivity, SPUtils.loginUserType, "");
                    KKApplication kkApplication = (KKApplication) mStudentMainActivity.getApplication();

                    List<Activity> allActivityList = kkApplication.allActivityList;

                    Intent intent = new Intent();
                    intent.setClass(mStudentMainActivity, SelectCompOrStudentActivity.class);
                    mStudentMainActivity.startActivity(intent);
                    // Every activity tracked by the application is finished, including the host,
                    // so only the newly started selector remains.
                    for (int i = 0; i < allActivityList.size(); i++) {
                        Activity activity = allActivityList.get(i);
                        activity.finish();
                        isShowTimeOutDialog = false;
                    }


                }
            });
        }
    }


    /**
     * Handles the share-data response started by netToShareUser. It parses the JSON, keeps
     * data.shareCode, and opens ShareDialog with the title, description and URL. A response
     * without data only closes the progress dialog.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        if (data != null) {
            shareJobShareCode = data.shareCode;
            String imageUrl = "";
            // The content string embeds the share code between ## separators; for code abc it
            // reads workShare##h5Share##abc##.
            String content = "workShare##h5Share##" + shareJobShareCode + "##";

            new ShareDialog(mStudentMainActivity, data.title, data.desc, data.url, imageUrl, wxapi, iUiListener, tencent, content);
        }

    }

    /**
     * Shows the progress dialog, then asks the server for share data for this activity id together
     * with the user's type; the response arrives in toMainActivity.
     */
    private void netToShareUser(String activityId) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }
        customProgressDialog.showDialog();


        Map<String, String> requestMap = new HashMap<>();
        //userType : 用户身份
        requestMap.put("userType", mStudentMainActivity.instanceLonginAccount.userType);
        //type : 类型
        requestMap.put("type", "5");
        //activityId : 活动id
        requestMap.put("activityId", activityId);

        String requestUrl = "share/shareUrl.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentMainActivity);
    }

    /**
     * Result of the changeShare request sent by netToWorkShareSuccess; it closes the progress
     * dialog and confirms the share to the user.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        mStudentMainActivity.showToastShort(mStudentMainActivity, "QQ分享成功");

    }

    /**
     * Reports a completed share to the server using the stored share code; with no code it returns
     * before the progress dialog is shown, so no dialog is left open.
     */
    private void netToWorkShareSuccess() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity, false, null);
        }


        Map<String, String> requestMap = new HashMap<>();
        if (TextUtils.isEmpty(shareJobShareCode)) {
            return;
        }
        customProgressDialog.showDialog();
        requestMap.put("code", shareJobShareCode);
        requestMap.put("status", "0");

        String requestUrl = "share/changeShare.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, mStudentMainActivity);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * From API 23 on, a runtime request is made, and onRequestPermissionsResult places the call
     * once it is granted; older versions call directly.
     */
    private void callTel() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(perms, PERMS_REQUEST_CODE);
        } else {
            callPhone(phoneTel);
        }
    }

    /**
     * The call is placed only if CALL_PHONE is granted; otherwise nothing happens and no message
     * is shown.
     */
    private void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(mStudentMainActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Builds a new dialog with album, camera and cancel actions each time the page asks for a
     * file; the look button is hidden.
     */
    public void showPopupDialog() {
        selectPhotoDialog = new SelectPhotoDialog() {

            @Override
            protected void clickAlbum() {
                // From API 23 on, the album opens from onRequestPermissionsResult once read access
                // is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    openAlbum();
                }
                // The dialog closes right after the choice; the page's pending callback stays open
                // until the album, camera or denial path answers it.
                dialogDismiss();
            }

            @Override
            protected void clickCamera() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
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
                // Cancelling answers the page's pending callback with null, so the file input can
                // be used again.
                cancelFilePathCallback();
                selectPhotoDialog.dialogDismiss();
            }
        };

        selectPhotoDialog.instanceDialog(mStudentMainActivity);

        selectPhotoDialog.goneLookButton();
        // Not cancelable, so the dialog cannot be dismissed without a choice that settles the
        // pending callback.
        selectPhotoDialog.alertDialog.setCancelable(false);
    }

    /**
     * Accepts any MIME type; the result comes back under the chrome client's file-chooser request
     * code.
     */
    private void openAlbum() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = Intent.createChooser(i, "File Chooser");
        startActivityForResult(chooserIntent, OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER);

    }

    /**
     * Fixed name in external storage; openCamera writes here and onActivityResult reads the same
     * path, so each photo overwrites the previous one.
     */
    private static final String PICTURE_FILE = "temp.jpg";

    private void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);


        // The camera app saves the full image to this file rather than returning it in the result
        // intent.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(cameraIntent, TAKE_PICTURE_CAMERA);


    }

    /**
     * Routes permission answers back to the action that asked for them: a call, the camera or the
     * album.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE:
                boolean storageAcceptedTel = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAcceptedTel) {
                    callPhone(phoneTel);
                } else {
                    mStudentMainActivity.showToastShort(mStudentMainActivity, "没有权限操作这个请求");
                }
                break;
            case CAMERA_REQUEST_CODE:
                // The camera path asks for two permissions, so both results must exist and both
                // must be granted.
                boolean storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    openCamera();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mStudentMainActivity).create();
                    alertDialog.setMessage("没有获取到拍照的权限");
                    // On denial the page's pending file callback gets null, otherwise its file
                    // input would stay waiting.
                    cancelFilePathCallback();
                    alertDialog.show();
                    Log.d("ssss", "没有权限操作这个请求");
                    selectPhotoDialog.dialogDismiss();
                }
                break;
            case READ_EXTERNAL_STORAGE_REQUEST_CODE:
                boolean storageAcceptedRead = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAcceptedRead) {
                    openAlbum();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mStudentMainActivity).create();
                    alertDialog.setMessage("没有获取到相应权限");
                    cancelFilePathCallback();
                    alertDialog.show();
                    Log.d("ssss", "没有权限操作这个请求");
                    selectPhotoDialog.dialogDismiss();
                }

                break;
        }
    }

    /**
     * The chrome client uses two callback fields, one taking a single Uri and one taking an array;
     * whichever is set is answered with null and then cleared.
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

    /**
     * Purchase results reload the page. File-chooser and camera results are passed to whichever
     * file callback the page is waiting on, and any other request code only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("mylog", "onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);

        switch (requestCode) {
            case REQUEST_CODE_PAY_XIAO_FENG_CLASS:

                if (resultCode == RESULT_CODE_PAY_XIAO_FENG_CLASS) {
                    webView.reload();
                }
                break;
            case REQUEST_CUSTOM_JOB_CODE:
                break;
            default:
                // Picked content is turned into a file path through MediaUtility. The single-Uri
                // callback receives that file directly, while the array callback gets a compressed
                // copy from zipFile.
                if (requestCode == OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER) {
                    if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                        Uri result;
                        if (intent != null && resultCode == Activity.RESULT_OK) {
                            result = intent.getData();
                        } else {
                            result = null;
                        }
                        if (result != null) {
                            String path = MediaUtility.getPath(mStudentMainActivity.getApplicationContext(), result);
                            File file = new File(path);
                            Uri uri = Uri.fromFile(file);
                            mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                        } else {
                            mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                        }
                    }
                    if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                        Uri result;
                        if (intent != null && resultCode == Activity.RESULT_OK) {
                            result = intent.getData();
                        } else {
                            result = null;
                        }
                        if (result != null) {
                            String path = MediaUtility.getPath(mStudentMainActivity.getApplicationContext(), result);
                            File file = new File(path);
                            // A path that does not point to a regular file, such as a directory,
                            // is answered with null so the page is not left waiting.
                            if (file.isFile()) {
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
                        Uri result;
                        File file = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
                        if (resultCode == Activity.RESULT_OK && file.isFile()) {
                            result = Uri.fromFile(file);
                        } else {
                            result = null;
                        }
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);
                    }
                    if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                        // This is the same path openCamera gave to the camera; the file must exist
                        // before it is compressed.
                        File file = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                        if (resultCode == Activity.RESULT_OK && file.isFile()) {
                            zipFile(file);
                        } else {
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;
                        }

                    }

                }

        }
        // Every result is still passed to super, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Compresses the image with Luban and answers the array callback asynchronously; files under
     * the ignoreBy threshold of 100 are left as they are. A null file only shows a toast and
     * leaves the callback untouched.
     */
    private void zipFile(File file) {
        if (file == null) {
            mStudentMainActivity.showToastShort(mStudentMainActivity, "获取图片失败--file");

        } else {
            Luban.with(mStudentMainActivity)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file goes to the page as a one-element Uri array, and
                            // both fields are cleared so the next file request starts fresh.
                            Uri uri = Uri.fromFile(file);
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.d("mylog", "onError: " + e.toString());
                            mStudentMainActivity.showToastShort(mStudentMainActivity, "图片压缩失败");
                            mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                            mOpenFileWebChromeClient.mFilePathCallback = null;
                            mOpenFileWebChromeClient.mFilePathCallbacks = null;
                        }
                    }).launch();
        }
    }

    /**
     * When QQ reports that a share finished, the server is told through netToWorkShareSuccess;
     * errors only show a toast, and a cancel does nothing.
     */
    class QQShareIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
//网络请求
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

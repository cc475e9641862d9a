/*
 * Hosts the student "蜂巢" web page in a WebView and links it to native features. initViews builds
 * the page URL from the logged-in account's tokenTwo and userType and loads it. It sends clicked
 * links to ShareWebViewActivity and ties the title-bar back button and the activity's back hook to
 * the page history. When the page asks for a file, the chrome client calls showPopupDialog; the
 * album and camera choices pass through runtime permissions and startActivityForResult, and
 * onActivityResult answers the pending file callback held on mOpenFileWebChromeClient.
 * toMainActivity turns share JSON into a ShareDialog, and a completed QQ share is reported back to
 * the server with the stored share code.
 */
package dino.JianZhi.ui.student.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.common.HomeBaseActivity;
import dino.JianZhi.ui.help.OpenFileWebChromeClient;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.activity.ShareWebViewActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.SelectPhotoDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.Md5Utils;
import dino.model.utils.MediaUtility;
import dino.model.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudentT3Fragment extends BaseStudentFragment {
    /**
     * Name of the camera output file in the external storage root. openCamera writes to it, and
     * the camera branch of onActivityResult reads it back.
     */
    public static final String PICTURE_FILE = "temp.jpg";
    /**
     * The three request codes differ from each other, so onRequestPermissionsResult and
     * onActivityResult can tell the camera, album and capture flows apart.
     */
    private static final int CAMERA_REQUEST_CODE = 5241;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 5242;
    private static final int TAKE_PICTURE_CAMERA = 64567;
    /**
     * Root view kept from onStudentFragmentCreateView. initViews looks up every child through it,
     * so it needs that inflation to have happened first.
     */
    private View  inflate;
    private TextView tv_name;
    private ProgressBar bar;
    /**
     * Holds the pending file-chooser callbacks for the page. Other methods here read and clear its
     * mFilePathCallback (single Uri) and mFilePathCallbacks (Uri array) fields directly.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    /**
     * Replaced with a new dialog each time showPopupDialog runs. The permission-denied paths
     * dismiss the most recent one.
     */
    private SelectPhotoDialog selectPhotoDialog;

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_student_t3,container,false);

        // The WeChat API, the QQ Tencent instance and the QQ listener are created once per view.
        // toMainActivity passes them to ShareDialog later.
        wxapi = WXAPIFactory.createWXAPI(mStudentMainActivity, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mStudentMainActivity.getApplicationContext());
        iUiListener = new QQShareIUiListener();
        return inflate;
    }

    @Override
    protected void initViews() {
        tv_name =  inflate.findViewById(R.id.fragment_title_tv_name);
        tv_name.setText("蜂巢");
        bar =  inflate.findViewById(R.id.student_t3_pb_progress);

        WebView webView =  inflate.findViewById(R.id.student_t3_web_view);
        String loginName = (String) SPUtils.get(mStudentMainActivity, SPUtils.loginNameStudent, "");
        String loginPwdStudent = (String) SPUtils.get(mStudentMainActivity, SPUtils.loginPwdStudent, "");


        String md5 = Md5Utils.md5(loginPwdStudent);
        String tokenTwo = mStudentMainActivity.instanceLonginAccount.tokenTwo;
        String userType = mStudentMainActivity.instanceLonginAccount.userType;
        // If either value is empty, the activity is asked to reload the account first. The URL
        // below concatenates both, and String.concat throws NullPointerException when given null.
        if (TextUtils.isEmpty(tokenTwo)||TextUtils.isEmpty(userType)){
            mStudentMainActivity.anewInstanceLonginAccountData();
        }
        String url = ConstantUrl.getInstance().honeycombUrl
                .concat(mStudentMainActivity.instanceLonginAccount.tokenTwo)
                .concat("&userType=")
                .concat(mStudentMainActivity.instanceLonginAccount.userType);
        webView.setClickable(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch fresh content, so the token-bearing page is never
        // served from cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        webView.getSettings().setSaveFormData(true);                          //  表单数据
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容大小
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);         //允许JavaScript打开新窗口，默认是没有打开的
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Links clicked inside the page are intercepted here. The initial loadUrl call does not
        // pass through this method, so the honeycomb page itself still loads in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("mylog", "shouldOverrideUrlLoading: url "+url);

                boolean b;
                // Any non-empty URL opens in ShareWebViewActivity tagged "_Student_T3". Returning
                // true stops this WebView from navigating, so it stays on the honeycomb page.
                if (!TextUtils.isEmpty(url))
                {
                    ShareWebViewActivity.startShareWebViewActivity(mStudentMainActivity,url,"_Student_T3");
                    return true;
                } else
                {
                    if (url.contains("mszsaction"))
                    {
                        if (url.contains("h5redPacketShare"))
                        {
                            //红包分享 找个接口去分享红包的内容
                            String[] split = url.split("=");
                            String activityId = split[split.length - 1];
                            netToShareUser(activityId);

                        } else if ((url.contains("h5Recharge")))
                        {
                            //充值
                            Intent intent = new Intent(mStudentMainActivity, AccountPayActivity.class);
                            startActivity(intent);
                        }
                        b = super.shouldOverrideUrlLoading(view, url);
                        return b;
                    } else if (url.contains("add"))
                    {

                        b = super.shouldOverrideUrlLoading(view, url);

                        return b;
                    } else if (url.contains("mszs-h5")) {
                        ShareWebViewActivity.startShareWebViewActivity(mStudentMainActivity,url);
                        return true;
                    }
                    else
                    {
                        b = super.shouldOverrideUrlLoading(view, url);
                        return b;
                    }

                }
            }

        });
        webView.loadUrl(url);

        // The title-bar back arrow first steps back through the page history. Only when there is
        // none does it fall through to the activity's double-click exit.
        ImageView iv_back =  inflate.findViewById(R.id.fragment_title_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == iv_back)
                {
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                    } else
                    {
                        mStudentMainActivity.doubleClickExit();
                    }
                }
            }
        });

        // The activity calls this hook on back presses. It returns true when the WebView consumed
        // the press by going back, and false when the page has no history, so the activity must
        // handle the press itself.
        mStudentMainActivity.setShoppingCanGoBackListent(new HomeBaseActivity.ShoppingCanGoBackListent() {
            @Override
            public boolean shoppingCanGoBack() {
                if (webView.canGoBack())
                {
                    webView.goBack();
                    return true;
                } else
                {
                    return false;
                }

            }
        });

        //文件选择
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(mStudentMainActivity) {
            @Override
            protected void popupDialog() {
                showPopupDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden at 100 and re-shown on the next partial value. For example, 40
                // makes it visible at 40, and a later 100 hides it until a new page load starts.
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
                // The page title replaces the fixed "蜂巢" text set at the start of initViews.
                tv_name.setText(title);
            }

        };
        webView.setWebChromeClient(mOpenFileWebChromeClient);


    }


    /**
     * Builds the album/camera/cancel dialog for a page file request. Every visible button either
     * starts a picker or answers the pending callback with null, so the page's request is always
     * answered.
     */
    public void showPopupDialog() {

        selectPhotoDialog = new SelectPhotoDialog() {
            @Override
            protected void clickAlbum() {
                // From Android M on, the picker opens only after the grant arrives in
                // onRequestPermissionsResult. On older versions permissions are granted at
                // install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    openAlbum();
                }

                // The dialog closes right away in both branches; the pending callback stays open
                // until the picker result or the denial path answers it.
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
                // Cancelling answers the page with null before closing the dialog, which ends the
                // page's pending file request.
                cancelFilePathCallback();
                selectPhotoDialog.dialogDismiss();
            }
        };
        selectPhotoDialog.instanceDialog(mStudentMainActivity);
        // The look button is hidden, leaving album, camera and cancel as the only choices.
        selectPhotoDialog.goneLookButton();
        // Back and outside taps cannot dismiss the dialog, so the callback is never left
        // unanswered by a silent dismiss.
        selectPhotoDialog.alertDialog.setCancelable(false);

    }


    private void openAlbum() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooserIntent = Intent.createChooser(intent, "File Chooser");
        startActivityForResult(chooserIntent, OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file rather than return
        // it in the intent. onActivityResult therefore checks the file, not the result data.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PICTURE_FILE));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE_CAMERA);

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case CAMERA_REQUEST_CODE:

                // request for camera
                boolean  storageAccepted = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    openCamera();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(mStudentMainActivity)
                            .create();
                    dialog.setMessage("没有获取到拍照的权限");
                    dialog.show();
                    Log.d("ssss","没有权限操作这个请求");

                    // On denial the dialog is closed and the page gets null, so the web file input
                    // can be used again.
                    selectPhotoDialog.dialogDismiss();
                    cancelFilePathCallback();
                }

                break;
            case READ_EXTERNAL_STORAGE_REQUEST_CODE:

                // request for File
                 storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    openAlbum();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(mStudentMainActivity)
                            .create();
                    dialog.setMessage("没有获取到相应权限");
                    dialog.show();
                    Log.d("ssss","没有权限操作这个请求");

                    selectPhotoDialog.dialogDismiss();
                    cancelFilePathCallback();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only one callback form is answered. The single-Uri one wins when both are set, and the
     * answered field is cleared so it is not answered twice.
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
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        Uri result;
        // Both callback forms are checked, because the chrome client may have stored either one
        // depending on which file-chooser call the WebView made.
        if (requestCode == OpenFileWebChromeClient.REQUEST_CODE_FILE_CHOOSER) {

            if (mOpenFileWebChromeClient.mFilePathCallback != null) {

                // The result is null when the user backs out (resultCode not RESULT_OK) or no
                // intent came back. Null tells the page that nothing was chosen.
                result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                if (result != null) {

                    // The content Uri is resolved to a filesystem path and handed back as a file
                    // Uri.
                    String path = MediaUtility.getPath(mStudentMainActivity.getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {

                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }

            }

            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {

                result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                if (result != null) {

                    String path = MediaUtility.getPath(mStudentMainActivity.getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    // The array form receives a one-element array, since the chooser returns a
                    // single item.
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {

                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both fields are cleared after answering, so the next file request starts with no
            // stale callback.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == TAKE_PICTURE_CAMERA) {

            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                Log.d("mylog", "onActivityResult: mFilePathCallback ");

                File file = new File(Environment.getExternalStorageDirectory(), PICTURE_FILE);
                // Both conditions are required: a cancelled capture yields null even if an old
                // temp.jpg is still on disk, and RESULT_OK with no file also yields null.
                result = resultCode == Activity.RESULT_OK && file.isFile() ? Uri.fromFile(file) : null;
                mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(result);

            }

            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                // This is the same path openCamera wrote to, built from the literal name instead
                // of PICTURE_FILE.
                File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                if (resultCode == Activity.RESULT_OK && file.isFile()){
                    // On success the array callback is answered later, from zipFile's Luban
                    // listener, so the fields stay set until compression finishes.
                    zipFile(file);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }

            }


        }
    }

    private void zipFile(File file) {
        if (file == null) {
            mStudentMainActivity.showToastShort(mStudentMainActivity, "获取图片失败--file");
            return;
        }
        // ignoreBy(100) sets the size in kilobytes below which Luban returns the image
        // uncompressed. launch runs the compression and reports back through the listener.
        Luban.with(mStudentMainActivity)
                .load(file)                     //传入要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Uri imgaUrl = Uri.fromFile(file);
                        // The compressed file goes to the page as a one-element array, and both
                        // fields are cleared afterwards.
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{imgaUrl});
                        mOpenFileWebChromeClient.mFilePathCallback = null;
                        mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.d("mylog","onError: "+e.toString());
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "图片压缩失败");
                        // On a compression error the page gets null, so its file input is released
                        // rather than left waiting.
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                        mOpenFileWebChromeClient.mFilePathCallback = null;
                        mOpenFileWebChromeClient.mFilePathCallbacks = null;
                    }
                }).launch();    //启动压缩
    }



    private IWXAPI wxapi;
    private Tencent tencent;
    private QQShareIUiListener iUiListener;
    /**
     * Share code from the last share data received. netToWorkShareSuccess sends it after QQ
     * reports a completed share.
     */
    private String shareJobShareCode;
    /**
     * 分享
     * */
    @Override
    public void toMainActivity(String result) {
        // Closes the progress dialog shown when the share request started, then reads the JSON
        // reply into ShareDesBean.
        customProgressDialog.dismissDialog();

        Gson gson = new Gson();
        ShareDesBean href = gson.fromJson(result, ShareDesBean.class);


        ShareDesBean.DataBean data = href.data;
        // Without a data block no dialog opens and the previous share code is kept. The last
        // ShareDialog argument embeds the code between "##" separators.
        if (data != null) {
            shareJobShareCode = data.shareCode;
            String imgUrl = "http://static.example/xf_red_packet_icon.png";

            new ShareDialog(mStudentMainActivity,data.title,data.desc,data.url,imgUrl, wxapi,iUiListener,tencent,"workShare##h5Share##"+shareJobShareCode+"##");
        }
    }


    @Override
    public void connectNet03toMainActivity(String result) {
        customProgressDialog.dismissDialog();
        // Runs on the reply to the status update, so the success toast appears only after the
        // server call returns.
        mStudentMainActivity.showToastShort(mStudentMainActivity,"QQ分享成功");
    }

    @Override
    public void connectNet02toMainActivity(String result) {
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /*
     * 获取用户分享接口
     * */
    private void netToShareUser(String activityId) {
        // The progress dialog is created lazily, and this request and the status update share it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity,false,null);
        }
        customProgressDialog.showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userType", mStudentMainActivity.instanceLonginAccount.userType);
        // Fixed request fields: type "4" plus the activityId taken from the last "="-separated
        // piece of the page URL.
        map.put("type", "4");
        map.put("activityId", activityId);
        String url = "share/shareUrl.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map, url, mStudentMainActivity);

    }
    /**
     * 分享成功接口 后更新状态
     * */
    private void netToWorkShareSuccess() {

        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mStudentMainActivity,false,null);
        }
        Map<String, String> map = new HashMap<>();
        // Without a stored share code nothing is sent, and the progress dialog stays hidden. With
        // one, the code is posted with status "0" to share/changeShare.jhtml.
        if (!TextUtils.isEmpty(shareJobShareCode)){
            customProgressDialog.showDialog();
            map.put("code", shareJobShareCode);
            map.put("status", "0");
            String url = "share/changeShare.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, map, url, mStudentMainActivity);
        }
    }

    /**
     * QQ share listener: completion triggers the server status update, and errors show the SDK's
     * code, detail and message in a toast.
     */
    class QQShareIUiListener implements IUiListener{


        @Override
        public void onComplete(Object o) {
            netToWorkShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("mylog","onError: 分享异常 ");
            mStudentMainActivity.showToastShort(mStudentMainActivity,"QQShare--分享异常 分享异常"+ uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    }

}

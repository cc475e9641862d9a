package dino.JianZhi.ui.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that answers file inputs on a page. The pending callback is kept in
 * mFilePathCallback (single Uri, the old openFileChooser path) or mFilePathCallbacks (Uri array,
 * onShowFileChooser from API 21), and popupDialog is called. By default popupDialog starts a file
 * chooser with request code REQUEST_CODE_FILE_CHOOSER; callers usually override it with their own
 * camera/album dialog. The host hands the result back in onActivityResult by calling
 * onReceiveValue on whichever callback is set and then clearing both.
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Request code of the default chooser, the code the hosts handle in onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1;

    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private final Activity mActivity;

    public OpenFileWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    // Android < 3.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", "");
    }

    // Android 3.0+
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    // Android 4.1+
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // An older request still waiting is answered so the page does not hang.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = uploadMsg;
        popupDialog();
    }

    // Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
        }
        mFilePathCallbacks = filePathCallback;
        popupDialog();
        return true;
    }

    /**
     * Lets the user pick a file. Here: any openable file through the system chooser.
     */
    protected void popupDialog() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
    }
}

/*
 * Sends requests through a UserBizTwo and routes each reply back to a view on the main thread. The
 * connectNet overloads record the Context and an optional unsigned parameter map on the presenter,
 * then funnel into commonalityNet. On a successful reply, a non-"0" code with no data either is
 * only logged, shows a notice that logs the user out, or shows a failure dialog and reports
 * failure. Every other reply goes to one of three view callbacks chosen by the request number.
 */
package dino.JianZhi.kpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import dino.JianZhi.base.BaseActivity;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.core.kbiz.IUserBiz;
import dino.core.kbiz.OnLoginListener;
import dino.core.kbiz.UserBizTwo;
import dino.model.bean.ErrorBean;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现connectNet的类的逻辑
 */
public class NetPresenter {
    private static final String TAG = "NetPresenter";
    /**
     * Set by the overloads that take a Context. commonalityNet casts it to BaseActivity and calls
     * offerMustRequestMap on it, so a BaseActivity must have been supplied before any request.
     */
    private Context context;

    public NetPresenter(IToUiChangView toUiChangView) {
        this.toUiChangView = toUiChangView;
        // Each presenter creates its own UserBizTwo to perform the requests.
        userBiz = new UserBizTwo();
    }

    public IToUiChangView toUiChangView;
    private IUserBiz userBiz ;
    /**
     * Request numbers that select which view callback receives a successful reply; any other
     * number gets no callback.
     */
    public int CONNECTNETNUMBER01 = 1;
    public int CONNECTNETNUMBER02 = 2;
    public int CONNECTNETNUMBER03 = 3;

    /**
     * Relies on context and noSignequestMap as left by earlier calls on this presenter.
     */
    public void connectNet(int number, Map<String, String> map, String url) {
        commonalityNet(number, map, url);
    }
    public void connectNet(int number, Map<String, String> map, String url,Context context) {
        this.context = context;
        connectNet(number, map, url);
    }
    public void connectNet(int number, Map<String, String> map, Map<String, String> noSignequestMap, String url,Context context) {
        this.context = context;
        // The unsigned map stays stored on the presenter, so later requests through the other
        // overloads send it too.
        this.noSignequestMap = noSignequestMap;
        connectNet(number, map, url);
    }
    private Map<String, String> noSignequestMap = null;

    public void commonalityNet(final int number, Map<String, String> map, String url) {
        Log.d("mylog", "commonalityNet: requestUrl ");
        final BaseActivity baseActivity = (BaseActivity) context;

        // The reply callbacks post to the main Looper, so the dialogs, activity changes and view
        // callbacks below all run on the UI thread.
        userBiz.connectNet(new OnLoginListener() {
            @Override
            public void connectNetSuccess(final String modelObjectedJson) {
                Log.d("mylog", "NetPresenter --" + "loginSuccess" + ": msec: " + System.currentTimeMillis() + " " + "NetResultSource" + ": " + modelObjectedJson);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(modelObjectedJson);
                            // 在JSONObject中尝试获得key为"code"的数据.
                            if (jsonObject.has("code")) {
                                String code = jsonObject.getString("code");
                                // A missing code, or code "0", skips error handling and goes
                                // straight to the dispatch below.
                                if (!"0".equals(code)) {
                                    ErrorBean errorBean = new Gson().fromJson(modelObjectedJson, ErrorBean.class);
                                    // A non-"0" code with non-null data still falls through to the
                                    // normal dispatch.
                                    if (errorBean.data == null) {
                                        // 这种情况不弹窗
                                        if ("E0001".equals(errorBean.code)) {
                                            Log.d("mylog", TAG+"Connection to Server error  run: 人才获取简历，简历不存在，不弹窗 " + "errorBean.data ------------ "+errorBean.message);
                                        } else if ("D0005".equals(errorBean.code)||"D0006".equals(errorBean.code)||"D0007".equals(errorBean.code)) {

                                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                            alertDialog.setTitle("提示");

                                            alertDialog.setMessage(errorBean.message);
                                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了",
                                                    (DialogInterface.OnClickListener) null);
                                            // The notice is shown only while the activity is not
                                            // finishing; the dismiss listener is attached either
                                            // way.
                                            if (!baseActivity.isFinishing())
                                                alertDialog.show();
                                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    Activity baseActivity1 = (Activity) context;
                                                    SPUtils.put(context, SPUtils.loginUserType, "");
                                                    KKApplication app = (KKApplication) baseActivity1.getApplication();
                                                    List<Activity> activityList = app.allActivityList;
                                                    Intent intent = new Intent();
                                                    intent.setClass(context,SelectCompOrStudentActivity.class);
                                                    context.startActivity(intent);

                                                    for(int i=0;i<activityList.size();i++){
                                                        Activity activity = activityList.get(i);
                                                        activity.finish();
                                                    }
                                                }
                                            });
                                            return;
                                        } else {
                                            // Any other error code shows a failure dialog with the
                                            // server message. It then calls connectNetFailed with
                                            // two nulls, so views must accept a null Call and a
                                            // null exception.
                                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                            alertDialog.setTitle("操作失败");

                                            alertDialog.setMessage(errorBean.message);
                                            alertDialog.show();
                                            toUiChangView.connectNetFailed(null, null);
                                            Log.d("mylog", TAG+"Connection to Server error  run: " + "errorBean.data ------------ "+errorBean.message);
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Text that is not a JSON object is printed here and then still passed
                            // to the dispatch unchanged.
                            e.printStackTrace();
                        }

                        // For example, number 2 with {"code":"0"} reaches
                        // connectNet02toMainActivity with the raw text.
                        if (CONNECTNETNUMBER01 == number) {
                            toUiChangView.toMainActivity(modelObjectedJson);
                        } else if (CONNECTNETNUMBER02 == number) {
                            toUiChangView.connectNet02toMainActivity(modelObjectedJson);
                        } else if (CONNECTNETNUMBER03 == number) {
                            toUiChangView.connectNet03toMainActivity(modelObjectedJson);
                        }
                    }
                });
            }

            @Override
            public void connectNetFailed(final Call call, final IOException e) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toUiChangView.connectNetFailed(call, e);
                    }
                });
            }
        },map,noSignequestMap,url,baseActivity.offerMustRequestMap());
    }
}

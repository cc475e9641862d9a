/*
 * Base for the app's activities: on creation each instance registers with the JMessage client for
 * login-state events and adds itself to the application's shared allActivityList, and it undoes
 * both on destruction. Subclasses call offerMustRequestMap to get the common request parameters.
 * When the shared account singleton has lost its token, that method falls back to the login JSON
 * saved through SPUtils. The class also resets the font scale to the default configuration,
 * reports resume and pause to Umeng analytics, and offers toast and snackbar helpers.
 * checkCanOpenPull counts calls in preferences while notifications are disabled and, on chosen
 * counts, shows a dialog that leads to the system notification settings.
 */
package dino.JianZhi.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.umeng.analytics.MobclickAgent;

import dino.JianZhi.R;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.parse.LoginJSONParse;
import dino.JianZhi.ui.common.JMessageLogoutActivity;
import dino.model.account.LonginAccountData;
import dino.model.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared account singleton, assigned in onCreate; it is null until then, so
     * offerMustRequestMap and anewInstanceLonginAccountData must not run before onCreate.
     */
    public LonginAccountData instanceLonginAccount;
    /**
     * Built per instance from the runtime class, so a subclass logs under its own fully qualified
     * name wrapped in two dashes on each side.
     */
    public final String LOGTAG = "--" + getClass().getName() + "--";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("ClassName", "onCreate: " + getClass().getName());

        // This registration is what routes LoginStateChangeEvent to onEvent; it is paired with
        // unRegisterEventReceiver in onDestroy.
        JMessageClient.registerEventReceiver(this);
        instanceLonginAccount = LonginAccountData.getInstance();
        // Every activity derived from this class is appended to the application-wide list, and
        // onDestroy removes it again, so the list holds only instances created and not yet
        // destroyed.
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> allActivityList = kkApplication.allActivityList;
        allActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the framework's own teardown runs.
        JMessageClient.unRegisterEventReceiver(this);
        ((KKApplication) getApplication()).allActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * Builds a new map on every call with the fields each request carries: client type, the IMEI
     * read from SPUtils (the literal "imei_value_empty" when none was stored), "android" plus the
     * release string, the current time in milliseconds, and the token.
     */
    public Map<String, String> offerMustRequestMap() {
        Map<String, String> mustRequestMap = new HashMap<>();
        mustRequestMap.put("client_type", "android");
        mustRequestMap.put("imei", (String) SPUtils.get(BaseActivity.this, "imeiValue", "imei_value_empty"));
        mustRequestMap.put("os_version", "android" + Build.VERSION.RELEASE);
        mustRequestMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        String tokenTwo = instanceLonginAccount.tokenTwo;

        // An empty token means the in-memory singleton has no login data, so it is refilled once
        // from the saved login JSON and read again. If it is still null or empty, an empty string
        // is sent, so the token entry is never null.
        if (TextUtils.isEmpty(tokenTwo)) {
            Log.d("mylog", LOGTAG + " offerMustRequestMap: OPPO手机 长期在后台 清除了instanceLonginAccount 数据");
            anewInstanceLonginAccountData();

            tokenTwo = instanceLonginAccount.tokenTwo;

            if (TextUtils.isEmpty(tokenTwo)) {
                tokenTwo = "";
            }
        }
        mustRequestMap.put("token", tokenTwo);
        return mustRequestMap;
    }

    /**
     * Parses the login JSON stored under SPUtils.loginJSONString into the existing singleton
     * rather than into a new object, so every holder of instanceLonginAccount sees the refreshed
     * fields. With nothing stored, the singleton stays as it was.
     */
    public void anewInstanceLonginAccountData() {
        String loginJSONString = (String) SPUtils.get(BaseActivity.this, SPUtils.loginJSONString, "");
        if (!TextUtils.isEmpty(loginJSONString)) {
            LoginJSONParse loginJSONParse = new LoginJSONParse();
            loginJSONParse.parseJSONObjectToBean(loginJSONString, instanceLonginAccount);
        }
    }

    public void showToastShort(Context context, String des) {
        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbarShort(View view, String des) {
        Snackbar.make(view, des, Snackbar.LENGTH_SHORT).show();
    }

    public void showToastLong(Context context, String des) {
        Toast.makeText(context, des, Toast.LENGTH_LONG).show();
    }

    /**
     * Umeng session tracking needs onResume and onPause paired on each activity, and overriding
     * both here covers every subclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Whenever the system font scale is not 1.0, for example 1.3, a default Configuration is
     * applied to the shared Resources before they are returned, so text size does not follow the
     * user's font setting. setToDefaults resets every field of the new Configuration, and the
     * whole of it is applied.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认参数
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Runs for login-state changes delivered to this registered activity. A user_logout reason
     * opens JMessageLogoutActivity on top of the current activity, user_deleted is only logged,
     * and any other reason is ignored.
     */
    public void onEvent(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        switch (reason) {
            case user_logout:
                Log.d("mylog", "onEvent: 用户登录状态变更事件 user_logout  用户换设备登录" + getClass().getName());
                Intent intent = new Intent(this, JMessageLogoutActivity.class);
                startActivity(intent);
                break;
            case user_deleted:
                Log.d("mylog", "onEvent: 用户登录状态变更事件 user_deleted  " + "用户被删除");
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        Log.d("mylog", "showLogoutDialog: onEvent ");
        if (!isFinishing()) {
            Log.d("mylog", "showLogoutDialog: 222333 onEventv !isFinishing(");
        } else {
            Log.d("mylog", "showLogoutDialog: 222333 onEventv isFinishing isFinishing isFinishing");
        }
        showToastShort(this, " 55555555555  我知道了");
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        showToastShort(this, " 44444  我知道了");
        alertDialog.setTitle("提示");
        alertDialog.setMessage(getString(R.string.login_time_out));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);

        if (!isFinishing()) {
            Log.d("mylog", "showLogoutDialog: onEventv !isFinishing(");
            alertDialog.show();
        } else {
            Log.d("mylog", "showLogoutDialog: onEventv isFinishing isFinishing isFinishing");
        }

        Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(ContextCompat.getColor(this, R.color.xiaofeng_orange));

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KKApplication kkApplication = (KKApplication) getApplication();
                List<Activity> allActivityList = kkApplication.allActivityList;

                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, SelectCompOrStudentActivity.class);
                startActivity(intent);

                for (int i = 0; i < allActivityList.size(); i++) {
                    Activity activity = allActivityList.get(i);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Does nothing while notifications are enabled. Otherwise it reads a call counter from
     * preferences (0 if absent), shows the settings dialog when the counter is 0, 3, 10, 15, 25,
     * 35 or 45, and saves the counter plus one. Example: the first call sees 0, shows the dialog
     * and saves 1; the fourth call sees 3 and shows it again; from the 47th call on, the counter
     * is 46 or more and the dialog no longer appears.
     */
    public void checkCanOpenPull() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) {
            int jManagerCount = (int) SPUtils.get(BaseActivity.this, "PLUS_NOTIFICATION", 0);
            //弹出推送开关引导对话框
            switch (jManagerCount) {
                case 0:
                case 3:
                case 10:
                case 15:
                case 25:
                case 35:
                case 45:
                    showNotificationManagerDiolg();
                    break;
                default:
                    break;
            }
            // Incremented on every call made while notifications are off, whether or not the
            // dialog was shown, so the gaps between prompts are counted in calls, not in prompts.
            jManagerCount++;
            SPUtils.put(BaseActivity.this, "PLUS_NOTIFICATION", jManagerCount);
        }
    }

    /**
     * Not cancelable, so Back and taps outside cannot close it; it is closed only by Cancel, which
     * just dismisses, or by the settings button, which calls toSetting.
     */
    private void showNotificationManagerDiolg() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.notification_manager_alert));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetting();
            }
        });
        alertDialog.show();
    }

    /**
     * Picks the settings intent by API level: from 8.0, the app notification screen with the
     * package in the standard extra; from 5.0 to 7.1, the same action with the app_package and
     * app_uid extras; below 5.0, the general app details screen addressed by a package: URI.
     */
    private void toSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0以下
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}

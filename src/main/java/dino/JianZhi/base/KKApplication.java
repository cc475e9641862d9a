/*
 * Application class that holds activity lists shared across the app and starts the chat, analytics
 * and push SDKs when the process starts. attachBaseContext installs MultiDex before onCreate runs.
 * onCreate then sets the VM strict-mode policy, creates three empty activity lists and caches the
 * application context in a static field. It then initialises EMChat, Umeng, JPush and JMessage in
 * that order. BaseActivity casts getApplication() to this class and adds and removes itself in
 * allActivityList, so the lists must exist before any activity is created.
 */
package dino.JianZhi.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.easemob.chat.EMChat;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class KKApplication extends Application {

    public List<Activity> activityList;
    public List<Activity> allActivityList;
    public List<Activity> studentChatMessageActivityList;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A policy built with no detections set is installed as the VM policy, replacing the VM
        // policy that was in place before.
        StrictMode.setVmPolicy(builder.build());

        activityList = new ArrayList<>();
        allActivityList = new ArrayList<>();
        studentChatMessageActivityList = new ArrayList<>();
        // Assigned before the init calls because initUmengApp and initJPush read mContext.
        mContext = getApplicationContext();

        initEMChat();

        initUmengApp();

        initJPush();

        initJMessage();
    }

    private void initJMessage() {
        JMessageClient.init(this);
    }

    private void initJPush() {
        JPushInterface.init(mContext);
    }

    private void initUmengApp() {
        UMConfigure.init(mContext, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * init runs only when both the EMChat instance and the application context are non-null.
     */
    private void initEMChat() {
        EMChat instance = EMChat.getInstance();
        if (instance != null) {
            Log.d("mylog", "initEMChat: instance != null ");
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                Log.d("mylog", "initEMChat: applicationContext != null ");
                instance.init(applicationContext);
            }
        }
        EMChat.getInstance().setDebugMode(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

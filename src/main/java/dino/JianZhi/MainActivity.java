/*
 * Launch screen that asks the server for the current version and then routes the user. A reply
 * with a usable version opens the guide on the first run; on later runs it starts a short
 * countdown whose last tick calls nextActivity. A tap on the countdown or a failed request calls
 * nextActivity too. nextActivity acts only once and picks the destination from the stored login
 * type, the credentials and an optional VIEW intent, falling back to the role choice screen when
 * something is missing or the installed version differs from the server's.
 */
package dino.JianZhi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.ui.agoactivity.NavigationActivity;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;
import dino.JianZhi.ui.agoactivity.parse.LoginJSONParse;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.comp.activity.PayOneMoneyActivity;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.model.bean.VersionBean;
import dino.model.bean.VersionListBean;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MainActivity extends BaseCustomStatusBarActivity implements View.OnClickListener {

    private String version;
    /**
     * With 3300 ms in total and ticks 980 ms apart, onTick runs at about 3300, 2320 and 1340 ms
     * left, showing 3, 2 and 1. The third tick calls nextActivity, so the screen moves on roughly
     * two seconds after the timer starts.
     */
    private long countDoenInterval=980;
    private long millisInFuture=3300;
    private CountDownTimer countDownTimer;
    private TextView tv_count_down;
    /**
     * Set on the first call to nextActivity, so that the tick, the tap and the failure path cannot
     * start a second screen; later calls return at once.
     */
    private boolean isCanStart;
    /**
     * Stays null if the package lookup fails, and nextActivity then skips the version comparison.
     */
    private String packageVersionName;
    private ImageView iv_lightning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SHOW_GUIDE defaults to false; while it is not true, the stored login type is blanked,
        // which sends nextActivity to the role choice screen.
        boolean showGuide = (boolean) SPUtils.get(this, "SHOW_GUIDE", false);
        if (!showGuide){
            SPUtils.put(this, SPUtils.loginUserType,"");
        }
        iv_lightning = (ImageView) findViewById(R.id.main_iv_lightning);
        tv_count_down = (TextView) findViewById(R.id.main_tv_count_down);
        tv_count_down.setOnClickListener(this);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(),0);
            packageVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("mylog", "run: getPackageManager "+e.toString());
        }

        netCheckVersion();
    }

    private void netCheckVersion() {
        String s = (String) SPUtils.get(this, "imeiValue", "");
        // Asks version/checkUpdate.jhtml about the ANDROID build with code 1, under request number
        // CONNECTNETNUMBER01.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", "ANDROID");
        requestMap.put("code", "1");
        String requestUrl = "version/checkUpdate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String resultDetail) {
        tv_count_down.setVisibility(View.VISIBLE);
        tv_count_down.setText("");
        Gson gson = new Gson();
        VersionBean versionBean = gson.fromJson(resultDetail, VersionBean.class);
        // A missing body, data block or version shows a toast and returns before any timer or
        // screen change.
        if (versionBean == null || versionBean.data == null) {
            showToastShort(this,"获取版本信息version错误");
            return;
        }
        VersionListBean versionData = versionBean.data;
        version = versionData.version;
        if (TextUtils.isEmpty(version)){
            showToastShort(this,"获取版本信息version错误");
            return;
        }

        // firststart defaults to false, so only the first successful check stores true and opens
        // NavigationActivity, skipping both the countdown and the version comparison.
        boolean firststart = (boolean) SPUtils.get(this, "firststart", false);
        if (!firststart) {
            SPUtils.put(this, "firststart", true);
            //转到引导界面
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else {
            //转到主activity
            countDownTimer = new CountDownTimer(millisInFuture, countDoenInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000);
                    tv_count_down.setText(time + "");
                    if (time == 1) {
                        nextActivity();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is gone, so no late tick calls
        // nextActivity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void nextActivity() {
        // Cancelled first so that, when a tap or a failure gets here, no later tick runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isCanStart) {
            isCanStart = true;
            //! 版本号不相等 进入选择界面
            if (!TextUtils.isEmpty(packageVersionName)){
                // Any server version that differs from the installed versionName sends the user to
                // role choice.
                if (!packageVersionName.equals(version)) {
                    Intent intent = new Intent();
                    intent.setClass(this, SelectCompOrStudentActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            //! 没有userType无法知道转哪个main 进入选择界面
            Intent intent = new Intent();
            String loginUserType = (String) SPUtils.get(this, SPUtils.loginUserType, "");
            if (TextUtils.isEmpty(loginUserType)) {
                intent.setClass(this, SelectCompOrStudentActivity.class);
                startActivity(intent);
                finish();
                return;
            } else {
                //! H5直接启动 splash
                String openPageH5="";
                String userTypeH5="";
                Intent intentH5 = this.getIntent();
                String action = intentH5.getAction();
                // Only a VIEW intent carrying a URI supplies userType and openPage;
                // getQueryParameter returns null for an absent key, which TextUtils.isEmpty treats
                // as empty.
                if (Intent.ACTION_VIEW.equals(action)) {
                    Uri uri = intentH5.getData();
                    if (uri!=null){
                        userTypeH5 = uri.getQueryParameter("userType");
                        openPageH5 = uri.getQueryParameter("openPage");

                        Log.d("mylog", "run: userType "+userTypeH5+" openPage "+openPageH5);
                    }
                }

                String loginNameComp = (String) SPUtils.get(this, SPUtils.loginNameComp, "");
                String loginPwdComp = (String) SPUtils.get(this, SPUtils.loginPwdComp, "");
                String loginNameStudent = (String) SPUtils.get(this, SPUtils.loginNameStudent, "");
                String loginPwdStudent = (String) SPUtils.get(this, SPUtils.loginPwdStudent, "");
                // Both the stored name and the stored password must be non-empty, or the user goes
                // back to role choice.
                if ("0".equals(loginUserType)) {
                    if (TextUtils.isEmpty(loginNameComp) || TextUtils.isEmpty(loginPwdComp)) {
                        intent.setClass(this, SelectCompOrStudentActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        String loginJSONString = (String) SPUtils.get(this, SPUtils.loginJSONString, "");
                        // Fills the shared instanceLonginAccount from the saved login JSON and
                        // sets its userType to the stored type.
                        new LoginJSONParse().parseJSONObjectToBean(loginJSONString,instanceLonginAccount);
                        instanceLonginAccount.userType = "0";
                        //! 如果有参数openPage=1且 内容正确,直接跳到支付一元界面
                        if (TextUtils.isEmpty(userTypeH5)||TextUtils.isEmpty(openPageH5)||!userTypeH5.equals(loginUserType)){
                            intent.setClass(this, CompMainActivity.class);
                            startActivity(intent);
                        }else {
                            if ("1".equals(openPageH5)){
                                instanceLonginAccount.isH5OpenPage=true;
                                intent.setClass(this, PayOneMoneyActivity.class);
                                startActivity(intent);
                            }else {
                                intent.setClass(this, CompMainActivity.class);
                                startActivity(intent);
                            }
                        }
                        finish();
                        return;
                    }
                } else if ("1".equals(loginUserType)) {
                    if (TextUtils.isEmpty(loginNameStudent) || TextUtils.isEmpty(loginPwdStudent)) {
                        intent.setClass(this, SelectCompOrStudentActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        String loginJSONString = (String) SPUtils.get(this, SPUtils.loginJSONString, "");
                        new LoginJSONParse().parseJSONObjectToBean(loginJSONString,instanceLonginAccount);
                        instanceLonginAccount.userType = "1";

                        intent.setClass(this, StudentMainActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    @Override
    public void connectNet02toMainActivity(String resultDetail) {

    }

    @Override
    public void connectNet03toMainActivity(String resultDetail) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The dialog is dismissed only if it exists and the activity is not already finishing;
        // this path skips the countdown and the first-run check.
        if (customProgressDialog!=null && !isFinishing()){
            customProgressDialog.dismissDialog();
        }
        // Without a version the app goes on as when the version differs: to the role choice.
        nextActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the countdown skips the rest of the wait.
            case R.id.main_tv_count_down:
                nextActivity();
                break;
        }
    }
}

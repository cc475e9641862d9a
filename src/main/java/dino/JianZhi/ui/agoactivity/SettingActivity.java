/*
 * Settings screen with four actions: change password, clear cache, about us, and log out through
 * the bottom button. The cache size label is filled at start and refreshed 600 ms after a clear;
 * errors while reading the size are swallowed and the label keeps its layout text. Logging out
 * clears the stored login type, finishes every activity in the application's activityList and
 * returns to SelectCompOrStudentActivity.
 */
package dino.JianZhi.ui.agoactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.utils.DataCleanManagerUtils;
import dino.model.utils.SPUtils;

import java.util.List;

/**
 * Handles the clicks of all four items itself, dispatching on the view id.
 */
public class SettingActivity extends TwoFatherMainActivity implements View.OnClickListener {

    /**
     * Created on the first cache clear and reused on later ones.
     */
    private CustomProgressDialog customProgressDialog;
    private TextView tv_item_clear;
    private TextView tv_item_cache_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "设置中心";
    }

    private void initViews() {
        TextView tv_item_change_password = (TextView) findViewById(R.id.setting_tv_item_change_password);
        tv_item_clear = (TextView) findViewById(R.id.setting_tv_item_clear);
        tv_item_cache_size = (TextView) findViewById(R.id.setting_tv_item_cache_size);
        TextView tv_item_about_us = (TextView) findViewById(R.id.setting_tv_item_about_us);
        tv_item_change_password.setOnClickListener(this);
        tv_item_clear.setOnClickListener(this);
        tv_item_about_us.setOnClickListener(this);
        //退出登录按钮
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        // Relabelled here. Its click lands in the tv_next case of onClick, which asks for
        // confirmation before logging out.
        tv_next.setText("退 出");
        tv_next.setOnClickListener(this);

        try {
            // Reading the size can throw; on failure the label keeps whatever text the layout gave
            // it.
            String totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
            tv_item_cache_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // One Intent serves both navigation cases; the dialog cases never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.setting_tv_item_change_password:
                intent.setClass(this, ChangePasswordActivity.class);

                KKApplication kkApp = (KKApplication) getApplication();
                List<Activity> activityList = kkApp.activityList;
                // Adding itself means a later loop over activityList, such as the one in
                // clickExit, finishes this screen too. The contains check keeps repeated taps from
                // adding duplicates.
                if (!activityList.contains(this)) {
                    activityList.add(this);
                }
                startActivity(intent);

                break;

            case R.id.setting_tv_item_clear:
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("是否清空缓存？");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",(DialogInterface.OnClickListener) null);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "清空缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The cache is cleared before the progress dialog shows. The size is
                        // re-read 600 ms later on the UI thread through postDelayed, and the
                        // dialog is dismissed and the success toast shown whether or not that read
                        // succeeds.
                        DataCleanManagerUtils.clearAllCache(SettingActivity.this);

                        //显示清除界面dialog
                        if (customProgressDialog == null) {
                            customProgressDialog = new CustomProgressDialog(SettingActivity.this, false, null);
                        }
                        customProgressDialog.showDialog();
                        tv_item_cache_size.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this);
                                    tv_item_cache_size.setText(totalCacheSize);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                customProgressDialog.dismissDialog();
                                showToastShort(SettingActivity.this, "清除成功");
                            }
                        }, 600);


                    }
                });

                alertDialog.show();
                // Buttons exist only after show, so they are recoloured afterwards.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
//清空缓存
                break;
            case R.id.setting_tv_item_about_us:
                intent.setClass(this, AboutUsActivity.class);
//关于我们
                startActivity(intent);

                break;

            case R.id.tv_next:
                //点击退出

                clickExit();

                break;
        }
    }


    private void clickExit() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("是否退出当前账号？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //清空登录用户类型
                SPUtils.put(SettingActivity.this, SPUtils.loginUserType, "");
                //清空所有栈里的Activity
                KKApplication kkApp = (KKApplication) getApplication();
                List<Activity> activityList = kkApp.activityList;
                // Every listed activity is finished, including this one if a change-password tap
                // registered it. The explicit finish() below covers the case where it is not
                // listed.
                for (Activity act : activityList) {
                    act.finish();
                }
                Intent intent = new Intent();
                // The choice screen starts fresh. Its onCreate clears the login type again and
                // re-runs the permission and version checks.
                intent.setClass(SettingActivity.this, SelectCompOrStudentActivity.class);
                startActivity(intent);
                finish();

            }
        });
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

}

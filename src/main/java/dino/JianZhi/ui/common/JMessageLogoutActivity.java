/*
 * Activity that tells the user the chat session has timed out and sends them back to the role
 * selection screen. onCreate shows a single-button dialog, and dismissing it starts
 * SelectCompOrStudentActivity, finishes every activity in the application's allActivityList, and
 * then finishes itself.
 */
package dino.JianZhi.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import dino.JianZhi.R;
import dino.JianZhi.base.BaseActivity;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.agoactivity.SelectCompOrStudentActivity;

import java.util.List;

/**
 * 描述:  收集如果被其他用户登录后 就跳转到提示页面
 */
public class JMessageLogoutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmessage_logout);
        showLogoutDialog();
    }

    /**
     * 登录聊天超时弹的对话框
     */
    private void showLogoutDialog() {
        Log.d("mylog", LOGTAG+"showLogoutDialog: onEvent ");
        final AlertDialog dialog = new AlertDialog.Builder(JMessageLogoutActivity.this).create();
        dialog.setTitle("提示");
        dialog.setMessage(getString(R.string.login_time_out));
        // The button has no click listener, so pressing it only dismisses the dialog, and the
        // dismiss listener does the rest.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
        // Done after show(), because AlertDialog creates its buttons only when the dialog is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.xiaofeng_orange));
        // Any dismissal, including the button, leads to the same navigation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //关闭对话框后 一些逻辑处理 回到登录页面
                KKApplication application = (KKApplication) getApplication();
                List<Activity> allActivityList = application.allActivityList;
                Intent intent = new Intent();
                intent.setClass(JMessageLogoutActivity.this, SelectCompOrStudentActivity.class);
                // The selection screen is started before the tracked activities are finished, so
                // the app keeps a screen to show.
                startActivity(intent);

                for (int i = 0; i < allActivityList.size(); i++) {
                    Activity activity = allActivityList.get(i);
                    activity.finish();
                }
                finish();//杀死自身
            }
        });
    }


}

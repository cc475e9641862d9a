/*
 * Lets a student hide or show their resume with one switch. The starting state comes from the
 * launch intent, and a tap flips it and sends the new state to the server with the resume id. On a
 * reply, a snackbar reports the result and a ResumeHideBean event carries the new state to other
 * screens. When intentIsHide is true, a confirm dialog comes before the flip; the other direction
 * sends at once.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.event.ResumeHideBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历隐藏
 *
 */

public class StudentResumeHide extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * isHide: 0表示开启，1表示关闭
     * resumeId: 简历id    非数据库id
     */
    private String isHide;
    private long resumeId;

    /**
     * 是否被隐藏（默认进入传递的参数）
     */
    private boolean intentIsHide;

    /**
     * 点击后的图片
     */
    private ImageView iv_hide;

    /**
     * Starts the screen with the resume id and its current hide state as extras, which
     * initIntentData reads back.
     */
    public static void startStudentResumeHide(Context context, Long resumeId, boolean isHide) {
        Intent intent = new Intent(context, StudentResumeHide.class);
        intent.putExtra("isHide", isHide);
        intent.putExtra("id", resumeId);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        // A missing id becomes -1 and a missing flag defaults to true, so the screen then starts
        // with the gray switch.
        resumeId = intent.getLongExtra("id", -1);
        intentIsHide = intent.getBooleanExtra("isHide", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resume_hide);
        initViews();
    }


    private void initViews() {
        LinearLayout ll_con = (LinearLayout) findViewById(R.id.resume_hide_ll_con);
        this.iv_hide = (ImageView) findViewById(R.id.resume_hide_iv_hide);
        ll_con.setOnClickListener(this);

        //进入初始图片
        if (intentIsHide) {
            //简历隐藏中
            iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
        }else {
            //简历开启中
            iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "隐私设置";
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resume_hide_ll_con :
                // In the true state the switch is redrawn at once, but the flag flips only if the
                // dialog is confirmed; in the false state the flag flips and the request goes out
                // with no dialog.
                if (intentIsHide) {
                    iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
                    showWarnDialog();
                } else {
                    iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
                    this.intentIsHide = !intentIsHide;
                    netHide();
                }
                break;
        }
    }

    /**
     * 警告dialog
     */
    private void showWarnDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("隐藏简历后，雇主将无法查看您的简历，无法与您建立联系。");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Flipping before netHide makes both the request and the later reply use the new
                // state.
                StudentResumeHide.this.intentIsHide = !intentIsHide;
                netHide();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only redraws the switch; the flag stays unchanged and nothing is sent.
                iv_hide.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));  //取消后修改点击后显示的切换图片
            }
        });
        alertDialog.show();
        // AlertDialog creates its buttons only on show(), so the colour can be set only after that
        // call.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }


    /**
     * 点击切换完成后--联网
     */
    private void netHide() {
        if (customProgressDialog == null) {
            this.customProgressDialog = new CustomProgressDialog(this, false, null);
        }

        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // A true flag sends 0 and a false one sends 1; e.g. confirming from the true state sets
        // the flag to false and sends 1.
        if (intentIsHide) {
            this.isHide = "0";  //显示
        } else {
            this.isHide = "1";  //关闭
        }

        requestMap.put("isHide", isHide);
        requestMap.put("resumeId", String.valueOf(resumeId));
        String requestUrl = "newUserResume/isHide.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        String des;
        // The flag was already flipped before the request, so this message describes the state
        // just set.
        if (intentIsHide) {
            des = "简历已开启";
        } else {
            des = "隐藏简历成功";
        }
        showSnackbarShort(iv_hide, des);

        // Subscribers on the default EventBus receive the new flag value.
        EventBus.getDefault().post(new ResumeHideBean(intentIsHide));
    }


}

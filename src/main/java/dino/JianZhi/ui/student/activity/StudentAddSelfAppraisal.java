/*
 * Screen for writing the self-appraisal (personal profile) of a resume.
 * startStudentAddSelfAppraisal passes the current text and the resume id, initIntentData reads
 * them, and initViews pre-fills the editor and a live character count. Saving trims and validates
 * the text, then posts it with the resume id to savePersonalProfile. On reply it posts an
 * EventBusPersonalProfileBean with the saved text and closes.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.event.EventBusPersonalProfileBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StudentAddSelfAppraisal extends SmartSelsctDialogActivity {

    private EditText et_work_content;
    private String personalContent, personalProfile;
    //去掉首尾空格后最小输入字数
    private static final int EMPTY_COUNT = 8;
    /**
     * -1 when the starting intent lacks the extra; it is sent as-is.
     */
    private long resumeId;

    @Override
    protected String offerActivityTitle() {
        return "自我评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_self_appraisal);
        initViews();
    }


    /**
     * Pre-filling needs personalProfile to have been read by initIntentData before this runs.
     */
    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        et_work_content = (EditText) findViewById(R.id.add_self_appraisal_et_work_content);
        //已输入字数
        final TextView tv_num = (TextView) findViewById(R.id.add_self_appraisal_tv_num);
        if (!TextUtils.isEmpty(personalProfile)) {
            // The count is set by hand because the watcher is attached afterwards and does not see
            // this setText.
            et_work_content.setText(personalProfile);
            tv_num.setText(String.valueOf(personalProfile.length()));
        }
        //输入变化时 更新已输入字数
        et_work_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, while checkInput measures the trimmed
                // text.
                tv_num.setText(String.valueOf(s.length()));
            }
        });
    }

    /**
     * 开启学生添加自我评价
     *
     * @param personalProfile 个人简介
     * @param resumeId        简历 id
     * @param context         上下文
     */
    public static void startStudentAddSelfAppraisal(Context context, String personalProfile, long resumeId) {
        Intent intent = new Intent(context, StudentAddSelfAppraisal.class);
        intent.putExtra("personalProfile", personalProfile);
        intent.putExtra("resumeId", resumeId);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        personalProfile = intent.getStringExtra("personalProfile");
        resumeId = intent.getLongExtra("resumeId", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                if (checkInput()) {
                    netData();
                }

                break;

        }

    }

    //检测 输入框 正确性
    private boolean checkInput() {
        // The trimmed text is kept in personalContent for netData and the event. For example, '
        // abc  ' becomes 'abc', whose length 3 is below EMPTY_COUNT 8, so it is rejected with a
        // toast.
        personalContent = et_work_content.getText().toString().trim();
        if (TextUtils.isEmpty(personalContent)) {
            showToastShort(this, "输入不能为空");
        } else if (personalContent.length() < EMPTY_COUNT) {
            showToastShort(this, "最少输入一句话个人简介");
        } else {
            return true;
        }
        return false;

    }

    /**
     * The reply arrives in toMainActivity as request 01; the progress dialog is created once and
     * reused.
     */
    private void netData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        //显示 对话框
        customProgressDialog.showDialog();
        Map<String, String> map01 = new HashMap<>();
        map01.put("resumeId", String.valueOf(resumeId));
        map01.put("personalProfile", personalContent);
        String url_01 = "newUserResume/savePersonalProfile.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map01, url_01, this);

    }

    @Override
    public void toMainActivity(String json) {
        customProgressDialog.dismissDialog();
        showSnackbarShort(et_work_content, "自我评价保存成功！");
        // The event carries the trimmed text that was saved, not the raw editor contents.
        EventBus.getDefault().post(new EventBusPersonalProfileBean(personalContent));
        finish();
    }


    /**
     * Only request 01 is used on this screen, so the other two callbacks do nothing.
     */
    @Override
    public void connectNet02toMainActivity(String json) {

    }

    @Override
    public void connectNet03toMainActivity(String json) {

    }
}

/*
 * A free-text appraisal editor. It can open with earlier text from the "postAppraisal" extra and
 * shows a live character count as the user types. The toolbar save action checks the trimmed text,
 * posts it on the default EventBus as an EventBusPullPostAppraisalBean and closes the screen. The
 * back key asks for confirmation before discarding the edit. The three network callbacks are left
 * empty.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.event.EventBusPullPostAppraisalBean;

import org.greenrobot.eventbus.EventBus;

public class PullPostAppraisal extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * Starts empty, then holds the launch extra, which can be null if the extra is absent. After a
     * successful save check it holds the trimmed text that gets posted.
     */
    private String postAppraisalString = "";
    private EditText et_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_post_appraisal);
        initViews();
    }

    /**
     * The "postAppraisal" key must match the one read in initIntentData.
     */
    public static void startPullPostAppraisal(Context context, String postAppraisal) {
        Intent intent = new Intent(context,PullPostAppraisal.class);
        intent.putExtra("postAppraisal",postAppraisal);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        postAppraisalString = getIntent().getStringExtra("postAppraisal");
    }

    @Override
    protected String offerActivityTitle() {
        return "详细信息";
    }

    /**
     * Reads postAppraisalString, so that field must already hold the extra by the time this runs.
     */
    private void initViews() {
        // The base toolbar's function TextView is reused as the save button, and its click is
        // handled in onClick.
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);

        et_work = (EditText) findViewById(R.id.pull_post_appraisal_et_work);
        final TextView tv_num = (TextView) findViewById(R.id.pull_post_appraisal_tv_num);
        // TextUtils.isEmpty covers both a null and an empty extra, so the field keeps its hint and
        // the counter keeps its layout default.
        if(!TextUtils.isEmpty(postAppraisalString)) {
            et_work.setText(postAppraisalString);
            tv_num.setText(String.valueOf(postAppraisalString.length()));
        }

        et_work.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw length, spaces included, while checkInput trims. For
                // example, "  abc  " shows 7 here but is checked as 3 characters.
                tv_num.setText(String.valueOf(editable.length()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_normal_toolbar_activity_function:

                // checkInput also writes the trimmed text into postAppraisalString, so it must run
                // before the post to send the current text.
                if (checkInput()) {
                    EventBus.getDefault().post(new EventBusPullPostAppraisalBean(postAppraisalString));
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Returns true only for trimmed text of 15 or more characters. Text of 14 characters after
     * trimming shows the minimum-length toast and returns false.
     */
    private boolean checkInput() {
        boolean isInputTrue = false;
        postAppraisalString = et_work.getText().toString().trim();
        if (TextUtils.isEmpty(postAppraisalString)) {
            showToastShort(this,"输入不能为空");
        } else if (postAppraisalString.length() < 15) {
            showToastShort(this,"最少输入至少15字");
        } else {
            isInputTrue = true;
        }

        return isInputTrue;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the screen closes only through the positive
        // button's finish(). The negative button has no listener and just dismisses the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AlertDialog alertDialog = new AlertDialog.Builder(PullPostAppraisal.this).create();
            alertDialog.setMessage("确定要放弃编辑吗？");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
            alertDialog.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

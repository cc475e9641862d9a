/*
 * Shows the user's real-name, education and bank-card verification states and routes taps on each
 * item to a message or a submission screen. initStateData fetches the three states on channel 01
 * when the screen opens, on pull-to-refresh and in onRestart. toMainActivity turns each raw code
 * into a label through ConstantRequestKey.offerIdentStateMap and keeps the raw codes for onClick.
 * The click listeners are attached only in toMainActivity, so taps before the first successful
 * reply do nothing.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.StudentCertStateBean;
import dino.model.constant.ConstantRequestKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 学生认证中心
 */
public class StudentProveCentre extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener {

    /**
     * State codes arrive as strings and are compared with equals; the messages below treat "1" as
     * completed and "0" as under review.
     */
    private String STATE_NEGATIVE = "-1";
    private String STATE_ZERO = "0";
    private String STATE_ONE = "1";
    private String STATE_TWO = "2";

    /**
     * Raw codes from the last reply; onClick reads them, and they stay null until a reply has been
     * handled.
     */
    private String realnameidentstate;
    private String studentidentstate;
    private String bankcardidentstate;

    private TextView tv_name;
    private TextView tv_school;
    private TextView tv_card;
    private TextView tv_name_state;
    private TextView tv_school_state;
    private TextView tv_card_state;

    private SwipeRefreshLayout swipe_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_prove_centre);

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "认证中心";
    }

    /**
     * Reloads the states when the user comes back, for example after submitting on
     * StudentProveTrueName or StudentProveSchool.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initStateData();
    }

    private void initViews() {
        tv_name = findViewById(R.id.student_prove_centre_tv_name);
        tv_school = findViewById(R.id.student_prove_centre_tv_school);
        tv_card = findViewById(R.id.student_prove_centre_tv_card);

        tv_name_state = findViewById(R.id.student_prove_centre_tv_name_state);
        tv_school_state = findViewById(R.id.student_prove_centre_tv_school_state);
        tv_card_state = findViewById(R.id.student_prove_centre_tv_card_state);

        swipe_refresh = findViewById(R.id.student_prove_centre_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initStateData();
            }
        });

        initStateData();
    }

    private void initStateData() {
        swipe_refresh.setRefreshing(true);

        Map<String, String> requestMap = new HashMap<>();
        // The request sends an empty parameter map; the reply arrives in toMainActivity.
        String requestUrl = "user/user_get_identstate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        swipe_refresh.setRefreshing(false);

        Gson gson = new Gson();
        StudentCertStateBean studentCertStateBean = gson.fromJson(success, StudentCertStateBean.class);
        StudentCertStateBean.DataBean data = studentCertStateBean.data;

        Map<String, String> stringIdentStateMap = ConstantRequestKey.offerIdentStateMap();
        tv_name_state.setText(stringIdentStateMap.get(data.idIdentState));
        tv_school_state.setText(stringIdentStateMap.get(data.studentIdentState));
        tv_card_state.setText(stringIdentStateMap.get(data.bankCardIdentState));

        realnameidentstate = data.idIdentState;
        studentidentstate = data.studentIdentState;
        bankcardidentstate = data.bankCardIdentState;

        // Attaching listeners here, after the codes are stored, keeps onClick from reading states
        // that were never loaded; later replies just set the same listener again.
        tv_name.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_card.setOnClickListener(this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        swipe_refresh.setRefreshing(false);
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            showToastShort(StudentProveCentre.this, "网络连接失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Real name: "1" and "0" only show a message; any other code, such as "-1" or "2",
            // opens StudentProveTrueName.
            case R.id.student_prove_centre_tv_name:
                if(STATE_ONE.equals(realnameidentstate)) {
                    showToast("您已完成实名认证！");
                } else if(STATE_ZERO.equals(realnameidentstate)) {
                    showToast("您的实名认证资料正在审核，请耐心等待！");
                }else{
                    Intent intent = new Intent();
                    intent.setClass(StudentProveCentre.this,StudentProveTrueName.class);
                    startActivity(intent);
                }
                break;
            case R.id.student_prove_centre_tv_school:
                // Education needs real-name verification first: a real-name code of "-1" or "2"
                // blocks it, after which the education code chooses between completed, under
                // review or the StudentProveSchool screen. A real-name code of "0" does not block
                // it.
                if (STATE_NEGATIVE.equals(realnameidentstate) || STATE_TWO.equals(realnameidentstate)) {
                    showToast("请小主实名认证后，再完成学历认证~~谢谢");
                } else if (STATE_ONE.equals(studentidentstate)) {
                    showToast("您的学历认证已完成！");
                } else if(STATE_ZERO.equals(studentidentstate)) {
                    showToast("您的学历认证资料正在审核，请耐心等待！");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(StudentProveCentre.this, StudentProveSchool.class);
                    startActivity(intent);
                }
                break;
            case R.id.student_prove_centre_tv_card:
                // The bank-card code "1" is checked before the real-name rule, so a completed card
                // shows as completed even when real name is not "1"; otherwise a real-name code
                // other than "1" only shows the prompt.
                if(STATE_ONE.equals(bankcardidentstate)) {
                    showToast("您的银行卡认证已完成！");
                } else if(!STATE_ONE.equals(realnameidentstate)) {
                    showToast("请小主实名认证后，再认证银行卡~~谢谢");
                } else if(STATE_ONE.equals(bankcardidentstate)) {
                    showToast("您的银行卡认证已完成！");
                } else if(STATE_ZERO.equals(bankcardidentstate)) {
                    showToast("您的银行卡认证资料正在审核，请耐心等待！");
                }
                break;
        }
    }
    private void showToast(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }
}

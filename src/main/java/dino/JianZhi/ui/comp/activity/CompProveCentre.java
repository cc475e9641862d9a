/*
 * Shows the company's business-licence certification state and sends a tap on the licence row to
 * the right screen. initViews wires pull-to-refresh and triggers initStateData, which shows the
 * spinner and posts an empty request on channel 01. toMainActivity stops the spinner, parses the
 * reply, stores isFlagComp and licenseIdentState, shows the mapped state label, and only then sets
 * the click listener. onRestart fetches again, so returning from another screen shows the current
 * state. onClick reads the two stored fields to choose between a dialog, a toast or a new screen.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

public class CompProveCentre extends NetWorkTwoBaseActivity
        implements IToUiChangView,View.OnClickListener{

    private SwipeRefreshLayout swipe_refresh;
    private String yyzzStateName;
    private String yyzzState;
    private TextView tv_name;
    private TextView tv_name_state;
    /**
     * Both state fields are filled by toMainActivity and read in onClick; they stay null until the
     * first reply.
     */
    private String isFlagComp;
    private String licenseIdentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_prove_centre);

        /*初始化*/
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "认证中心";
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Refetches whenever the activity comes back into view, for example after the user returns
        // from CompPutCertificate.
        initStateData();
    }

    private void initViews() {

        tv_name = (TextView) findViewById(R.id.comp_prove_centre_tv_name);
        tv_name_state = (TextView) findViewById(R.id.comp_prove_centre_tv_name_state);

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.comp_prove_centre_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initStateData();
            }
        });

        //获取用户的认证状态
        initStateData();
    }

    /**
     * 获取用户的认证状态
     */
    private void initStateData() {

        // The spinner is turned on by hand, so the first load looks like a pull; toMainActivity or
        // connectNetFailed turns it off.
        swipe_refresh.setRefreshing(true);

        // The request sends no parameters.
        Map<String, String> requestMap = new HashMap<>();

        String requestUrl = "comp/comp_get_identstate.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void toMainActivity(String success) {

        swipe_refresh.setRefreshing(false);

        StudentCertStateBean studentCertStateBeanBB = new Gson().fromJson(success, StudentCertStateBean.class);

        StudentCertStateBean.DataBean data = studentCertStateBeanBB.data;
        // A state code missing from the map yields null, which is set as the label text.
        Map<String, String> stringIdentStateMap = ConstantRequestKey.offerCompIdentStateMap();

        /*营业执照认证*/
         licenseIdentState = data.licenseIdentState;
        /*是否认证成功*/
        isFlagComp = data.isFlagComp;
        tv_name_state.setText(stringIdentStateMap.get(licenseIdentState));
        // The listener is attached only after data arrives, so taps before the first reply do
        // nothing.
        tv_name.setOnClickListener(this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // On failure only the spinner is stopped; no message is shown and the earlier state stays
        // on screen.
        if (swipe_refresh!=null){
            if (swipe_refresh.isRefreshing()){
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.comp_prove_centre_tv_name://营业执照，状态，跳转的页面不一样
                //是否是认证，
                if (TextUtils.isEmpty(isFlagComp)||"0".equals(isFlagComp)){
                    //未认证

                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("还未善企业信息");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE
                            , "去完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(
                                            new Intent().setClass(CompProveCentre.this,
                                                    CompResumeInput.class));
                                    // This screen closes after the hand-off; the dialog offers no
                                    // negative button, but it can still be dismissed without a
                                    // choice.
                                    finish();
                                }
                            });
                    alertDialog.show();

                }else {
                    //已经认证
                    if ("0".equals(licenseIdentState)){

                        Toast.makeText(CompProveCentre.this,"您的营业执照正在审核"
                                ,Toast.LENGTH_SHORT).show();
                    }else if ("1".equals(licenseIdentState)){
                        Toast.makeText(CompProveCentre.this,"您的营业执照审核通过",Toast.LENGTH_SHORT).show();
                    }else{
                        //认证失败，需跳转
                        Intent intent = new Intent(this, CompPutCertificate.class);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
        }

    }

}

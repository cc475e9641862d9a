/*
 * Shows an employer's profile. The id from the launching intent is sent to comp/get_compinfo.jhtml
 * with type "0" while a progress dialog is shown. toMainActivity takes the JSON reply, closes the
 * dialog and fills the name, address, description and a round logo. The other two reply callbacks
 * are empty here, and failures go to the parent class's handler.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.CompResumeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CompInfoActivity extends NetWorkTwoBaseActivity implements IToUiChangView {
    private TextView tv_compname;
    private TextView tv_compaddr;
    private TextView tv_compdes;
    private ImageView iv_icon;
    private long compId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_info);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "雇主信息";
    }

    @Override
    public void initIntentData() {
        // Set to -1 when the intent carries no "compId"; the request then sends "-1".
        compId = getIntent().getLongExtra("compId", -1);
    }


    private void initViews() {
        tv_compname = (TextView) findViewById(R.id.comp_info_tv_compname);
        tv_compaddr = (TextView) findViewById(R.id.comp_info_tv_compaddr);
        tv_compdes = (TextView) findViewById(R.id.comp_info_tv_compdes);
        iv_icon = (ImageView) findViewById(R.id.comp_info_iv_icon);
        initData();
    }

    private void initData() {
        // The inherited dialog field is created only if still null, then reused.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("compId", String.valueOf(compId));
        requestMap.put("type", "0");
        String requestUrl = "comp/get_compinfo.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // The dialog is closed before parsing, so it goes away even when the reply has no data.
        customProgressDialog.dismissDialog();
        CompResumeBean compResumeBeanBean = new Gson().fromJson(success, CompResumeBean.class);
        CompResumeBean.DataBean compResumeBean = compResumeBeanBean.data;
        // A reply without data leaves every view as laid out.
        if (compResumeBean != null) {
            String compIcon = compResumeBean.compIcon;
            // Picasso rejects an empty path, so an empty icon is replaced with a non-empty string.
            // If the image cannot be fetched, the error drawable icon_sexangle is shown.
            if (TextUtils.isEmpty(compIcon)) {
                compIcon = "compicon";
            }
            Picasso.with(this).load(compIcon).transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.icon_sexangle)//设置占位
                    .error(R.drawable.icon_sexangle)  //设置错误
                    .into(iv_icon);
            tv_compaddr.setText(compResumeBean.compAddr);
            tv_compdes.setText(compResumeBean.compDes);
            tv_compname.setText(compResumeBean.compName);
        }
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Failure handling is left entirely to the parent class.
        super.connectNetFailed(call, e);
    }
}

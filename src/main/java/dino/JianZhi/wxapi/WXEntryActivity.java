/*
 * Receives WeChat's callbacks through the SDK, both when the activity is created and when it is
 * reused with a new intent. A request from WeChat closes the screen at once. A response to a sent
 * message toasts its outcome and finishes, except for a successful share that carries a share
 * code. That share is first reported to the server through the injected presenter, and the screen
 * stays open until the presenter answers through the IToUiChangView callbacks.
 */
package dino.JianZhi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dino.JianZhi.base.BaseActivity;
import dino.JianZhi.kcomponent.DaggerWXEntryActivityComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * WeChat calls this screen back with the result of a share sent by ShareDialog. The share's
 * transaction is "workShare##jobId##shareCode##" plus a timestamp; after a successful share the
 * share code is reported with share/changeShare (status "0"), as the QQ share listeners do.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, IToUiChangView {

    @Inject
    public NetPresenter netPresenter;
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netPresenter must be injected before handleIntent runs, because handleIntent can reach
        // onResp and then netToWorkShareSuccess.
        DaggerWXEntryActivityComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so that getIntent returns the newest callback rather than
        // the one the activity was created with.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("mylog", "WXEntryActivity onResp: type " + resp.getType() + " errCode " + resp.errCode + " transaction " + resp.transaction);
        // Responses of any other type skip the toasts and only finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String shareCode = shareCodeOf(resp.transaction);
                    // An empty code counts as none, so such a share gets the plain success toast
                    // and finishes at once.
                    if (!TextUtils.isEmpty(shareCode)) {
                        // The screen closes when the report is answered.
                        netToWorkShareSuccess(shareCode);
                        return;
                    }
                    showToastShort(this, "分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToastShort(this, "分享取消");
                    break;
                default:
                    showToastShort(this, "分享失败");
                    break;
            }
        }
        finish();
    }

    /**
     * The third "##" part of the transaction, or null for a share sent without a share code.
     */
    private String shareCodeOf(String transaction) {
        if (transaction == null || !transaction.startsWith("workShare##")) {
            return null;
        }
        // For example, "workShare##12##abc##5" splits into ["workShare", "12", "abc", "5"], and
        // index 2 gives "abc"; "workShare##12####5" gives "", which onResp treats as no code.
        String[] split = transaction.split("##");
        return split.length > 2 ? split[2] : null;
    }

    /**
     * 分享成功接口 后更新状态
     */
    private void netToWorkShareSuccess(String shareCode) {
        Map<String, String> map = new HashMap<>();
        map.put("code", shareCode);
        map.put("status", "0");
        // The answer comes back through toMainActivity or connectNetFailed, and both close the
        // screen.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, map, "share/changeShare.jhtml", this);
    }

    @Override
    public void toMainActivity(String resultDetail) {
        showToastShort(this, "分享成功");
        finish();
    }

    /**
     * Only request number 01 is sent from here, so the other two callbacks have nothing to do.
     */
    @Override
    public void connectNet02toMainActivity(String resultDetail) {
    }

    @Override
    public void connectNet03toMainActivity(String resultDetail) {
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // A failed report closes the screen without any toast.
        finish();
    }
}

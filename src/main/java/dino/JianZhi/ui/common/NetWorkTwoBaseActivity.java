package dino.JianZhi.ui.common;

import android.os.Bundle;

import dino.JianZhi.kcomponent.DaggerNetWorkTwoBaseActivityComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * 描述:  带标题栏的联网Activity父类（所有有联网操作、带标题栏的Activity都继承于此）
 * The tool bar, the titles, initIntentData and the home button come from
 * BaseNormalToolBarActivity; this class adds the injected NetPresenter and the progress dialog.
 */
public abstract class NetWorkTwoBaseActivity extends TwoFatherMainActivity implements IToUiChangView {

    @Inject
    public NetPresenter netPresenter;//网络联接

    public CustomProgressDialog customProgressDialog;//环形进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerNetWorkTwoBaseActivityComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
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

    //联网失败
    @Override
    public void connectNetFailed(Call call, IOException e) {
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
    }
}

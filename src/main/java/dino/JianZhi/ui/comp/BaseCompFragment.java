/*
 * Base for the company home tabs: before a tab builds its views it gets a NetPresenter and a
 * reference to its host activity, and it inherits no-op defaults for the presenter's result
 * callbacks, so a tab overrides only the ones it needs. When a request fails, the shared progress
 * dialog is closed if a tab has opened one.
 */
package dino.JianZhi.ui.comp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.kcomponent.DaggerBaseCompFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * 描述:  企业端首页各个Fragment的父类
 * Injects netPresenter and casts the host CompMainActivity first, then lets the subclass
 * create its layout, then calls initViews on it.
 */
public abstract class BaseCompFragment extends BaseFragment implements IToUiChangView {
    /**
     * Stays null if the host is not a CompMainActivity, because the failed cast is only logged.
     */
    public CompMainActivity mCompMainActivity;

    @Inject
    public NetPresenter netPresenter;//网络联接

    /**
     * Null until a subclass creates one, which is why connectNetFailed checks it before
     * dismissing.
     */
    public CustomProgressDialog customProgressDialog;//环形进度条

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The module receives this fragment as its IToUiChangView, the interface whose callbacks
        // are implemented below.
        DaggerBaseCompFragmentComponent.builder()
                .netWorkModule(new NetWorkModule(this))
                .build().in(this);
        //要先注入对象才能使用里面的值
        try {
            mCompMainActivity = (CompMainActivity) getActivity();
        } catch (ClassCastException e) {
            Log.d("mylog", "BaseCompFragment -- onFragmentCreateView: ClassCastException" + e.toString());
        }
        // initViews has to come after this call, since subclasses look up their widgets in the
        // view they inflate here.
        View view = onCompFragmentCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    //由子类实现布局
    abstract protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    //布局创建后由子类初始化控件
    abstract protected void initViews();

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

/*
 * Base class for fragments that make network calls through the NetPresenter. onFragmentCreateView
 * injects the presenter and then asks the subclass to build its view. On a failed request,
 * connectNetFailed resets the three optional loading indicators the subclass may have set, each
 * only when it is present and active.
 */
package dino.JianZhi.ui.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import dino.JianZhi.kcomponent.DaggerNetWorkBaseFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * 描述:  联网接口父类(所有有联网操作的Fragment都继承于此)，目的是方便管理
 */
public abstract class NetWorkBaseFragment extends BaseFragment implements IToUiChangView{
    /**
     * Injected before onWorkBaseCreateView runs, so subclasses can use it while building their
     * views.
     */
    @Inject
    public NetPresenter netPresenter;//网络联接

    /*******************************下面是子类必备的控件*********************************/
    public SwipeRefreshLayout swipe_refresh_layout;//下拉刷新SwipeRefreshLayout控件
    public RelativeLayout rv_loading;//访问网络加载时候的进度条
    public CustomProgressDialog customProgressDialog;//显示环形进度条状态的对话框

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // Injection happens on every view creation, so a recreated view gets a fresh injection.
        DaggerNetWorkBaseFragmentComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);

        return onWorkBaseCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 在这个方法中 子类完成自己的初始化控件，数据等一系列操作
     */
    protected abstract View onWorkBaseCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState);

    /**
     * 1. 联网如果访问失败，关闭各种对话框，下拉刷新状态，加载动画等等
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        Log.d("mylog",  "connectNetFailed: e "+e);
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
        //结束下拉的刷新动画
        if (swipe_refresh_layout != null && swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);//停止刷新动画
        }
        //联网的加载进度条关闭
        if (rv_loading != null && rv_loading.getVisibility() == View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
    }
}

/*
 * Base activity that wraps every subclass layout inside a shared base layout with a toolbar, and
 * gives one place to change the status bar. onCreate injects the NetPresenter, installs the base
 * layout and toolbar, then calls the abstract operationStatusBar hook so each subclass decides how
 * its status bar looks. The setContentView overrides then place the subclass's own view inside the
 * base layout's root container. The IToUiChangView network callbacks are empty defaults for
 * subclasses to override, except the failure callback, which closes the progress dialog.
 */
package dino.JianZhi.ui.common;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dino.JianZhi.R;
import dino.JianZhi.base.BaseActivity;
import dino.JianZhi.kcomponent.DaggerBaseCustomStatusBarActivityComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;

/**
 * 自定义状态栏的Activity基类
 * 目的就是在1个主要操作点去改变所有继承于此Activity的状态栏
 *
 * 例如：
 * 1. 在启动页面去掉顶上的状态栏（这种情况就在这个Activity方法 operationStatusBar（）中操作
 * 2. 某些页面去掉状态栏（这种情况就在子类中重写这个Activity的方法
 */

public abstract class BaseCustomStatusBarActivity extends BaseActivity implements IToUiChangView {

    /**
     * Installed as the support action bar in onCreate, so getSupportActionBar() in the status bar
     * helpers relies on onCreate having run.
     */
    protected Toolbar mToolbar;
    /**
     * Looked up again on every setContentView call and only set once the base layout has been
     * installed.
     */
    private LinearLayout mRootLayout;
    /**
     * Null until onCreate runs the injection, so subclasses must not use it before calling
     * super.onCreate.
     */
    @Inject
    public NetPresenter netPresenter;//网络联接

    /**
     * Never assigned here; subclasses create it, and connectNetFailed only dismisses it when they
     * have.
     */
    public CustomProgressDialog customProgressDialog;//环形进度条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so netPresenter is already set when operationStatusBar and
        // subclass code run.
        DaggerBaseCustomStatusBarActivityComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
        // Calls the superclass version on purpose: this class's own setContentView override would
        // try to add the layout into root_layout, which does not exist yet.
        super.setContentView(R.layout.activity_base);
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //完成状态栏操作
        operationStatusBar();
    }

    /**
     * 子类中需要重写方法，来处理状态栏
     */
    protected abstract void operationStatusBar();

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and hands the view to the View overload, so both overloads end
        // up in the root container.
        setContentView(View.inflate(this,layoutResID,null));
    }

    @Override
    public void setContentView(View view) {
        // If the base layout is missing (for example when this is called before super.onCreate),
        // root_layout is not found and the view is dropped without an error.
        mRootLayout= (LinearLayout) findViewById(R.id.root_layout);
        if (mRootLayout!=null){
            // The subclass view fills root_layout, which sits in the base layout together with the
            // toolbar.
            mRootLayout.addView(view,new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    /**
     * 去掉状态栏
     */
    public void removeStatusBar(){
        View decorView = getWindow().getDecorView();
        // Hides the status bar on any API level, then hides the toolbar-backed action bar as well.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();
    }


    /**
     * 侵入状态栏后去掉ActonBar
      */
    public void invadeStatusBar(){
        // 把状态栏设置为透明并侵入应用界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Content is laid out behind the status bar while the bar stays visible; the flags
            // together with the transparent color from API 21 let the layout show through it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // On devices below API 21 nothing changes in the window, and only the action bar is
            // hidden.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //去掉ActonBar
        getSupportActionBar().hide();
    }

    //子类登录或者注册成功跳转到MainActivity
    @Override
    public void toMainActivity(String success){

    }

    //二级登录成功跳转到MainActivity
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    //三级登录成功跳转到MainActivity
    @Override
    public void connectNet03toMainActivity(String success) {

    }

    //联网失败
    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The dialog is optional, so this null check keeps the callback usable by subclasses that
        // never create one.
        if(customProgressDialog != null){
            customProgressDialog.dismissDialog();
        }

    }
}

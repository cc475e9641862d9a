package dino.JianZhi.ui.common;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.base.BaseActivity;

/**
 * 带标题栏的Activity基类
 * The tool bar carries the home (back) button, the tool bar title (offerToolBarTitle) beside it,
 * the page title (offerActivityTitle) in the middle, and on the right the function text
 * base_normal_toolbar_activity_function and the share icon base_normal_toolbar_iv_share_resume,
 * both hidden until a subclass shows them. The subclass calls setContentView after
 * super.onCreate; its layout goes below the tool bar.
 *
 * onCreate reads the intent (initIntentData) before it asks for the titles, so a title may come
 * from the intent. The window theme must have no action bar, because the tool bar becomes the
 * support action bar.
 */
public abstract class BaseNormalToolBarActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private TextView tv_title;
    private FrameLayout fl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        super.setContentView(R.layout.activity_base_normal_toolbar);
        mToolbar = (Toolbar) findViewById(R.id.base_normal_toolbar);
        tv_title = (TextView) findViewById(R.id.base_normal_toolbar_tv_title);
        fl_content = (FrameLayout) findViewById(R.id.base_normal_toolbar_fl_content);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(offerToolBarTitle());
        tv_title.setText(offerActivityTitle());
        //不需要标题栏的页面
        if (hindActivityTitle()) {
            actionBar.hide();
        }
    }

    /**
     * 页面标题，显示在标题栏中间
     */
    protected String offerActivityTitle() {
        return "";
    }

    /**
     * 标题栏返回键旁边的文字，默认没有
     */
    protected String offerToolBarTitle() {
        return "";
    }

    /**
     * 在设置标题之前读取Intent传过来的数据
     */
    public void initIntentData() {
    }

    /**
     * true 隐藏标题栏
     */
    public boolean hindActivityTitle() {
        return false;
    }

    /**
     * 点击标题栏的返回键：返回 true 表示子类已经处理，不再关闭页面；返回 false 关闭页面
     */
    protected boolean baseClickHomeFinish() {
        return false;
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!baseClickHomeFinish()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, fl_content, true);
    }

    @Override
    public void setContentView(View view) {
        fl_content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        fl_content.addView(view, params);
    }
}

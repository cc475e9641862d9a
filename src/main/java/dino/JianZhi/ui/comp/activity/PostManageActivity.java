/*
 * Hosts a three-title pager with a fixed tab strip and relays QQ share results to whichever
 * component registered a listener. onCreate builds the QQ listener before initViews, so it exists
 * before any share can return. Share outcomes come back through onActivityResult, which hands them
 * to the QQ SDK together with iUiListener. A completed share then calls the
 * OnQQShareSuccessListent stored by setOnQQShareSuccessListent.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.PostManagePagerAdapter;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

import java.util.ArrayList;
import java.util.List;

public class PostManageActivity extends TwoFatherMainActivity {

    public ViewPager view_pager;

    //QQ分享回调
    public QQShareIUiListener iUiListener;
    private OnQQShareSuccessListent onQQShareSuccessListent;

    @Override
    protected String offerActivityTitle() {
        return "岗位管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tab_layout_view_paget);
        //QQ分享回调
        iUiListener = new QQShareIUiListener();
        initViews();
    }

    private void initViews() {
        //主题内容 变换
        view_pager = (ViewPager) findViewById(R.id.layout_tab_layout_view_paget_view_pager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.layout_tab_layout_view_paget_view_pager_tabs);
        List<String> titleList = new ArrayList<>();
        titleList.add("待审核");
        titleList.add("已审核");
        titleList.add("已下架");
        // The adapter receives all three titles.
        PostManagePagerAdapter postManagePagerAdapter = new PostManagePagerAdapter(getSupportFragmentManager(),
                titleList);
        view_pager.setAdapter(postManagePagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        // Once the tab strip is tied to the pager, the tabs follow the adapter's pages and
        // selecting a tab moves the pager.
        mTabLayout.setupWithViewPager(view_pager);
        // The screen opens on the second page (index 1) rather than the first.
        view_pager.setCurrentItem(1);
    }

    /**
     * Every result is first passed to the SDK with iUiListener. Only for request code 10100 with
     * one of the three listed result codes is the data also passed to handleResultData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        //QQ 分享回调（请求码与 QQ SDK 的分享结果码）
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        if(requestCode == 10100){
            if(resultCode == 10103 ||resultCode == 10104
                    || resultCode== 11103){
                Tencent.handleResultData(data, iUiListener);
            }
        }
    }
    /**
     * onComplete forwards to the registered success listener, so setOnQQShareSuccessListent must
     * be called before a share completes.
     */
    public class QQShareIUiListener implements IUiListener {

        QQShareIUiListener() {
        }

        @Override
        public void onComplete(Object o) {
            onQQShareSuccessListent.onQQShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            // The toast combines the SDK's error code, detail and message; cancelling a share does
            // nothing.
            showToastShort(PostManageActivity.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    }
    //分享QQ成功的监听
    public interface OnQQShareSuccessListent{
        void onQQShareSuccess();
    }
    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnQQShareSuccessListent(OnQQShareSuccessListent onQQShareSuccessListent) {
        this.onQQShareSuccessListent = onQQShareSuccessListent;
    }

}

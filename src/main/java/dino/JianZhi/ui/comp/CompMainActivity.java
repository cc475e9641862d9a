package dino.JianZhi.ui.comp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.factory.CompFragmentFactory;
import dino.JianZhi.ui.common.HomeBaseActivity;
import dino.model.bean.event.LocationCompEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业端首页: the five tabs of CompFragmentFactory (首页, 管理, 蜂巢, 消息, 我的) in a pager that
 * only the bottom bar moves. Location results go to the tabs as a sticky LocationCompEventBus.
 */
public class CompMainActivity extends HomeBaseActivity implements View.OnClickListener {

    /**
     * City name and area code of the company home, written by CompT1Fragment.
     */
    public String city;
    public String admCodeToOwn;

    public ViewPager vp_fragment_container;

    //QQ分享回调, handed to ShareDialog by the tabs
    public QQShareIUiListener iUiListener;
    private OnQQShareSuccessListent onQQShareSuccessListent;

    private TextView[] tv_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_main_home);
        iUiListener = new QQShareIUiListener();
        initViews();
        checkCanOpenPull();
    }

    /**
     * The tabs draw their own title bars.
     */
    @Override
    public boolean hindActivityTitle() {
        return true;
    }

    private void initViews() {
        vp_fragment_container = (ViewPager) findViewById(R.id.comp_main_home_vp_fragment_container);
        tv_tabs = new TextView[]{
                (TextView) findViewById(R.id.comp_main_home_tv_tab_0),
                (TextView) findViewById(R.id.comp_main_home_tv_tab_1),
                (TextView) findViewById(R.id.comp_main_home_tv_tab_2),
                (TextView) findViewById(R.id.comp_main_home_tv_tab_3),
                (TextView) findViewById(R.id.comp_main_home_tv_tab_4)};
        // All five tabs stay alive, so each keeps its state while another one is shown.
        vp_fragment_container.setOffscreenPageLimit(tv_tabs.length - 1);
        vp_fragment_container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CompFragmentFactory.createFragment(position);
            }

            @Override
            public int getCount() {
                return tv_tabs.length;
            }
        });
        for (TextView tv_tab : tv_tabs) {
            tv_tab.setOnClickListener(this);
        }
        changViewPagerCurrentItem(CompFragmentFactory.COMP_FRAGMENT_SEEK_0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tv_tabs.length; i++) {
            if (v == tv_tabs[i]) {
                changViewPagerCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Shows tab `item` and marks it in the bottom bar.
     */
    public void changViewPagerCurrentItem(int item) {
        for (int i = 0; i < tv_tabs.length; i++) {
            int color = i == item ? R.color.xiaofeng_orange : R.color.text_gray_02;
            tv_tabs[i].setTextColor(getResources().getColor(color));
        }
        vp_fragment_container.setCurrentItem(item);
    }

    /**
     * 定位回调: a fix is posted with code 200, a failure with the SDK's error code. CompT1Fragment
     * stops location after a fix; a failure stops it here.
     */
    @Override
    protected AMapLocationListener locationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc == null) {
                    return;
                }
                if (loc.getErrorCode() == 0) {
                    EventBus.getDefault().postSticky(new LocationCompEventBus(200,
                            loc.getLongitude(), loc.getLatitude(), loc.getCity()));
                } else {
                    stopLocation();
                    EventBus.getDefault().postSticky(new LocationCompEventBus(loc.getErrorCode(),
                            loc.getErrorInfo(), loc.getLocationDetail()));
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The next home screen (e.g. after switching user) starts with new tabs.
        CompFragmentFactory.fragments.clear();
        super.onDestroy();
    }

    //QQ分享回调
    public class QQShareIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (onQQShareSuccessListent != null) {
                onQQShareSuccessListent.onQQShareSuccess();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("mylog", "onError: CompMainActivity _QQShare--分享异常" +
                    uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }

    //分享QQ成功的监听
    public interface OnQQShareSuccessListent {
        void onQQShareSuccess();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnQQShareSuccessListent(OnQQShareSuccessListent onQQShareSuccessListent) {
        this.onQQShareSuccessListent = onQQShareSuccessListent;
    }
}

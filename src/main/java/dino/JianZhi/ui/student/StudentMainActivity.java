package dino.JianZhi.ui.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import dino.JianZhi.R;
import dino.JianZhi.factory.StudentFragmentFactory;
import dino.JianZhi.ui.common.HomeBaseActivity;
import dino.model.bean.event.LocationEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生端首页: the five tabs of StudentFragmentFactory (首页, 推荐, 蜂巢, 消息, 我的) in a pager that
 * only the bottom bar moves. Location results go to the tabs as a sticky LocationEventBus.
 */
public class StudentMainActivity extends HomeBaseActivity implements View.OnClickListener {

    private ViewPager vp_fragment_container;
    private TextView[] tv_tabs;
    private OnClickSelectStudentT5FragmentListent onClickSelectStudentT5FragmentListent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_main_home);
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
        vp_fragment_container = (ViewPager) findViewById(R.id.student_main_home_vp_fragment_container);
        tv_tabs = new TextView[]{
                (TextView) findViewById(R.id.student_main_home_tv_tab_0),
                (TextView) findViewById(R.id.student_main_home_tv_tab_1),
                (TextView) findViewById(R.id.student_main_home_tv_tab_2),
                (TextView) findViewById(R.id.student_main_home_tv_tab_3),
                (TextView) findViewById(R.id.student_main_home_tv_tab_4)};
        // All five tabs stay alive, so each keeps its state while another one is shown.
        vp_fragment_container.setOffscreenPageLimit(tv_tabs.length - 1);
        vp_fragment_container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return StudentFragmentFactory.createFragment(position);
            }

            @Override
            public int getCount() {
                return tv_tabs.length;
            }
        });
        for (TextView tv_tab : tv_tabs) {
            tv_tab.setOnClickListener(this);
        }
        selectTab(StudentFragmentFactory.STUDENT_FRAGMENT_SEEK_0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tv_tabs.length; i++) {
            if (v == tv_tabs[i]) {
                selectTab(i);
                if (i == StudentFragmentFactory.STUDENT_FRAGMENT_MY_4 && onClickSelectStudentT5FragmentListent != null) {
                    onClickSelectStudentT5FragmentListent.onClickSelectStudentT5Fragment();
                }
                break;
            }
        }
    }

    private void selectTab(int item) {
        for (int i = 0; i < tv_tabs.length; i++) {
            int color = i == item ? R.color.xiaofeng_orange : R.color.text_gray_02;
            tv_tabs[i].setTextColor(getResources().getColor(color));
        }
        vp_fragment_container.setCurrentItem(item);
    }

    /**
     * 定位回调: a fix is posted with code 200, a failure with the SDK's error code. StudentT1Fragment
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
                    EventBus.getDefault().postSticky(new LocationEventBus(200,
                            loc.getLongitude(), loc.getLatitude(), loc.getCity()));
                } else {
                    stopLocation();
                    EventBus.getDefault().postSticky(new LocationEventBus(loc.getErrorCode(),
                            loc.getErrorInfo(), loc.getLocationDetail()));
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The next home screen (e.g. after switching user) starts with new tabs.
        StudentFragmentFactory.fragments.clear();
        super.onDestroy();
    }

    /**
     * Called each time the user taps the "我的" tab.
     */
    public interface OnClickSelectStudentT5FragmentListent {
        void onClickSelectStudentT5Fragment();
    }

    public void setOnClickSelectStudentT5FragmentListent(OnClickSelectStudentT5FragmentListent onClickSelectStudentT5FragmentListent) {
        this.onClickSelectStudentT5FragmentListent = onClickSelectStudentT5FragmentListent;
    }
}

/*
 * Shows a location label, a search entry and a four-page tabbed pager, and turns a location fix
 * into an area code. At setup it asks the host activity to start locating, then takes the result
 * as a sticky EventBus event in Event. A code of 200 sends the coordinates to a network endpoint,
 * and toMainActivity parses the reply into admCode and broadcasts it with 200. Any other code sets
 * a fixed fallback code at once and broadcasts -200. Search stays blocked until one of these paths
 * sets admCode.
 */
package dino.JianZhi.ui.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.StudentT1TabPagerAdapter;
import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.student.activity.ProvinceListActivity;
import dino.JianZhi.ui.student.activity.StudentSearch;
import dino.model.bean.LocationBean;
import dino.model.bean.LocationResultEventBus;
import dino.model.bean.event.LocationEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentNewT1Fragment extends BaseStudentFragment implements View.OnClickListener {




    private View inflate;
    private TextView tv_location;
    private IWXAPI wxapi;
    private Tencent tencent;
    /**
     * Null until a location result or the network reply sets it, so the search click checks it
     * first.
     */
    private String admCode;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_new_t1_tv_location:
                Intent intent = new Intent();
                // The label's trimmed text goes to the province list, which may be a city name or
                // the failure text set in Event.
                String locationCity = tv_location.getText().toString().trim();
                intent.setClass(mStudentMainActivity, ProvinceListActivity.class);
                intent.putExtra("locationCity", locationCity);
                startActivity(intent);
                break;
            case R.id.student_new_t1_tv_search:
                    // TextUtils.isEmpty treats null and "" alike, so a tap before any location
                    // result shows a toast and returns without opening search.
                    if (TextUtils.isEmpty(admCode)) {
                        mStudentMainActivity.showToastShort(mStudentMainActivity, "获取定位中，稍后操作...");
                        return;
                    }
                    intent = new Intent();
                    intent.setClass(mStudentMainActivity, StudentSearch.class);
                    intent.putExtra("areainfoid", admCode);
                    startActivity(intent);
                break;
        }
    }

    @Override
    protected void initViews() {
        tv_location = (TextView) inflate.findViewById(R.id.student_new_t1_tv_location);

        TextView tv_search = (TextView) inflate.findViewById(R.id.student_new_t1_tv_search);
        tv_search.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        //开始定位
        mStudentMainActivity.startLocation(mStudentMainActivity);


        ViewPager view_pager = (ViewPager) inflate.findViewById(R.id.student_new_t1_view_pager);
        TabLayout mTabLayout = (TabLayout) inflate.findViewById(R.id.student_new_t1_view_pager_tabs);
        List<String> titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("兼职");
        titleList.add("全职");
        titleList.add("实习");
        // The adapter gets the same four titles, so the pager's pages and the tab labels stay in
        // step.
        StudentT1TabPagerAdapter studentT1TabPagerAdapter = new StudentT1TabPagerAdapter(mStudentMainActivity.getSupportFragmentManager(), titleList);
        view_pager.setAdapter(studentT1TabPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        mTabLayout.setupWithViewPager(view_pager);
    }

    /**
     * 定位结果：成功时按经纬度请求区域code，失败时使用默认区域code
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(LocationEventBus locationEventBus) {
        // Runs on the main thread because it writes to tv_location.
        int code = locationEventBus.code;
        String city;
        if (200 == code) {
            city = locationEventBus.city;
            double latitude = locationEventBus.latitude;
            double longitude = locationEventBus.longitude;
            // On success admCode keeps its old value until toMainActivity receives the reply, so
            // search stays blocked until then.
            netAreaCode(latitude, longitude);
        } else {
            String errorInfo = locationEventBus.errorInfo;
            String errorDetail = locationEventBus.errorDetail;
                // The same fallback code that toMainActivity uses when the reply has none.
                admCode = "350100";
                city = "定位失败";
                Log.d("mylog", "StudentNewT1Fragment _ Event: 定位失败 " + code + "/n errorInfo: " + errorInfo + "/n errorDetail: " + errorDetail);
                EventBus.getDefault().post(new LocationResultEventBus(-200, city, admCode));
        }

        tv_location.setText(city);
        // Removing the sticky event stops EventBus from redelivering this result to a subscriber
        // that registers later, for example a recreated fragment.
        removeLocationStickyEventBus();
    }

    /**
     * 移除定位的粘性事件
     */
    private void removeLocationStickyEventBus() {
        // getStickyEvent returns the most recent event of this type, or null if none is held.
        LocationEventBus stickyEvent = EventBus.getDefault().getStickyEvent(LocationEventBus.class);
        if (stickyEvent != null) {
            if (EventBus.getDefault().removeStickyEvent(stickyEvent)) {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功 " + this.getClass().getName());
            } else {
                Log.d("mylog", LOG_TAG_FRAGMENT_NAME + "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败 " + this.getClass().getName());
            }
        }
    }

    /**
     * 请求网络，获取区域code
     *
     * @param doubleLatitude  纬度
     * @param doubleLongitude 经度
     */
    private void netAreaCode(Double doubleLatitude, Double doubleLongitude) {
        Map<String, String> requestMap = new HashMap<>();
        // The coordinates arrive as boxed primitives from Event, so String.valueOf turns them into
        // decimal text such as "26.08".
        requestMap.put("lat", String.valueOf(doubleLatitude));
        requestMap.put("lng", String.valueOf(doubleLongitude));
        String requestNetUrl = "index/DW.jhtml";// 区域code
        // Only coordinates and the relative path are built here, and the host activity is passed
        // along with the request.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestNetUrl, mStudentMainActivity);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void toMainActivity(String success) {
        // Parses the reply into a LocationBean, then reads area and admCode from its data part.
        LocationBean locationBean = new Gson().fromJson(success, LocationBean.class);
        LocationBean.DataBean data = locationBean.data;
        String area = data.area;
        admCode = data.admCode;
        // An empty or missing code from the server falls back to the failure code, so listeners
        // and search always get a non-empty value.
        if (TextUtils.isEmpty(admCode)) {
            admCode = "350100";
        }
        // Kept on the account object so it can be read outside this fragment.
        mStudentMainActivity.instanceLonginAccount.studentAdmCode = admCode;
        EventBus.getDefault().post(new LocationResultEventBus(200, area, admCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_student_new_t1, container, false);
        // Registered here, before initViews, so a sticky location event can reach Event as soon as
        // the view exists.
        EventBus.getDefault().register(this);

        TextView view =  (TextView) inflate.findViewById(R.id.student_new_t1_tv_share);

        // The WeChat and QQ SDK handles are created with the activity as context and kept in
        // fields for the life of the fragment.
        wxapi = WXAPIFactory.createWXAPI(mStudentMainActivity, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mStudentMainActivity.getApplicationContext());


        return inflate;
    }
}

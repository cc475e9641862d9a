/*
 * Shows a list of provinces loaded from the server and lets the user either pick one, which opens
 * a city selection screen, or locate the device and turn the position into a city. onCreate
 * injects the NetPresenter, builds the views and requests the province list. The parsed province
 * list arrives in toMainActivity, a LocationBean lookup result in connectNet03toMainActivity, and
 * errors in connectNetFailed. Either way a city code and name go back to the caller with result
 * code 666 and the activity finishes. The locationEnd flag stops a second location request from
 * starting while one is already running.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kcomponent.DaggerProvinceListActivityComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.ProvinceListViewHolder;
import dino.JianZhi.ui.common.LocationBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.LocationBean;
import dino.model.bean.ProvinceBean;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;

public class ProvinceListActivity extends LocationBaseActivity implements IToUiChangView, View.OnClickListener {
    @Inject
    public NetPresenter netPresenter;
    /**
     * Request code matched in onActivityResult to recognise the answer from the city selection
     * screen.
     */
    private static final int HAND_SELECT_CITY = 0x35a;
    private String locationCity;
    private RecyclerView referee_recycler_view;
    private CustomProgressDialog customProgressDialog;
    /**
     * Province list from the last successful response; item clicks index into it by adapter
     * position, so it must stay the same list the adapter was built from.
     */
    private List<ProvinceBean.DataBean> data;
    private TextView tv_location_city;
    private TextView tv_location_staty;
    /**
     * True when no location request is in flight; cleared in onClick before starting and set back
     * at the end of every location callback, success or failure.
     */
    private boolean locationEnd = true;

    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Opens the city selection screen with the clicked province's id; its answer comes
            // back through onActivityResult.
            CitySelectActivity.startCitySelectActivity(ProvinceListActivity.this,
                    data.get(position).id);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        // Injection has to come before initViews, because initRecyclerViewData calls netPresenter
        // at once.
        DaggerProvinceListActivityComponent.builder().netWorkModule(new NetWorkModule(this)).build().in(this);
        initViews();
    }

    @Override
    public void initIntentData() {
        // Reads the city name passed in by the launching intent; initViews displays it, so it must
        // be filled before that call, and a missing extra leaves it null.
        locationCity = getIntent().getStringExtra("locationCity");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_list_tv_location_staty:
                // The status text changes on every tap, but a new request only starts when none is
                // running.
                tv_location_staty.setText(getResources().getString(R.string.location_staty_ing));
                if (locationEnd){
                    locationEnd = false;
                    startLocation(this);
                }
                break;


        }
    }

    private void initViews() {
        tv_location_city = ((TextView) findViewById(R.id.province_list_tv_location_city));
        tv_location_city.setText(locationCity);
        tv_location_staty = ((TextView) findViewById(R.id.province_list_tv_location_staty));
        tv_location_staty.setOnClickListener(this);
        referee_recycler_view = ((RecyclerView) findViewById(R.id.province_list_recycler_view));
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        referee_recycler_view.addItemDecoration(new RecyclerViewItemDecoration());

        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        // The dialog is created lazily once and reused on later loads.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(ProvinceListActivity.this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("levelType", "1");
        String requestUrl = "index/showProvince.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // Dismissed before parsing so the dialog closes even when the response holds no provinces.
        customProgressDialog.dismissDialog();

        ProvinceBean provinceBean = new Gson().fromJson(success, ProvinceBean.class);
        data = provinceBean.data;
        // With a null or empty list no adapter is set and the list stays blank.
        if (data != null && data.size() != 0) {//集合里面有数据时
            BaseLoadMoreClickItemAdapter<ProvinceBean.DataBean> adapter = new BaseLoadMoreClickItemAdapter<ProvinceBean.DataBean>(data, referee_recycler_view) {

                @Override
                public BaseViewHolder getHolder(ViewGroup parent) {
                    // Each row holder gets the shared click listener, which maps a position back
                    // into data.
                    return new ProvinceListViewHolder(ProvinceListActivity.this,
                            recyclerViewItemListener, parent);
                }
            };
            referee_recycler_view.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HAND_SELECT_CITY:
                // Only result code 666 with an intent is forwarded; anything else, such as backing
                // out of city selection with a null intent, leaves this screen open.
                if (666 == resultCode && data != null) {
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    // Passes the chosen code and name up unchanged, so the caller gets the same
                    // result shape as from a location fix.
                    setResult(666, intent);
                    finish();
                }
                break;

        }
    }

    @Override
    protected String offerActivityTitle() {
        return "切换城市";
    }

    @Override
    protected AMapLocationListener locationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    // The report built here is only written to the debug log; the lookup itself
                    // uses just the city, latitude and longitude.
                    StringBuffer sb = new StringBuffer();
                    //errCode等于0代表定位成功，其他的为定位失败
                    if (loc.getErrorCode() == 0) {
                        sb.append("定位成功" + "\n");
                        sb.append("定位类型: " + loc.getLocationType() + "\n");
                        sb.append("经    度    : " + loc.getLongitude() + "\n");
                        sb.append("纬    度    : " + loc.getLatitude() + "\n");
                        sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                        sb.append("提供者    : " + loc.getProvider() + "\n");

                        sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                        sb.append("角    度    : " + loc.getBearing() + "\n");
                        // 获取当前提供定位服务的卫星个数
                        sb.append("星    数    : " + loc.getSatellites() + "\n");
                        sb.append("国    家    : " + loc.getCountry() + "\n");
                        sb.append("省            : " + loc.getProvince() + "\n");
                        String city = loc.getCity();
                        sb.append("市            : " + loc.getCity() + "\n");
                        sb.append("城市编码 : " + loc.getCityCode() + "\n");
                        sb.append("区            : " + loc.getDistrict() + "\n");
                        String adCode = loc.getAdCode();
                        sb.append("区域 码   : " + adCode + "\n");
                        sb.append("地    址    : " + loc.getAddress() + "\n");
                        sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                        //定位完成的时间
                        sb.append("定位时间: " + TimeUtil.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
                        // A fix without a city name is only logged; with one, stopLocation is
                        // called before the coordinates are sent for lookup.
                        if (!TextUtils.isEmpty(city)) {
                            stopLocation();
                            double latitude = loc.getLatitude();
                            double longitude = loc.getLongitude();
                            gnoteToCity(latitude, longitude);
                        }
                    } else {
                        //定位失败
                        sb.append("定位失败" + "\n");
                        sb.append("错误码:" + loc.getErrorCode() + "\n");
                        sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                        sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    }
                    sb.append("***定位质量报告***").append("\n");
                    sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                    sb.append("* GPS状态：").append(getGPSStatusString(loc.getLocationQualityReport().getGPSStatus())).append("\n");
                    sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                    sb.append("****************").append("\n");
                    //定位之后的回调时间
                    sb.append("回调时间: " + TimeUtil.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

                    String result = sb.toString();
                    Log.d("ssss", "onLocationChanged: sb.toString-- " + result);
                } else {
                    Log.d("mylog", "onLocationChanged: 定位失败，loc is null");
                }
                // Reset on every callback, including failures and fixes without a city, so the
                // next tap can start locating again.
                locationEnd = true;
            }
        };
    }

    private void gnoteToCity(double latTwo, double lngTwo) {
        Map<String, String> requestMap = new HashMap<>();
        // Coordinates are sent as decimal strings, for example 39.9 becomes "39.9".
        requestMap.put("lat", String.valueOf(latTwo));
        requestMap.put("lng", String.valueOf(lngTwo));
        String requestUrl = "index/DW.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        LocationBean locationBean = new Gson().fromJson(success, LocationBean.class);
        // data.area is shown as the located city and data.admCode is returned as its code.
        final LocationBean.DataBean data = locationBean.data;
        tv_location_staty.setText("定位成功");
        tv_location_city.setText(data.area);
        // The 300 ms delay keeps the located city on screen briefly before the result goes back
        // and the screen closes.
        tv_location_city.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("code", data.admCode);
                intent.putExtra("name", data.area);
                setResult(666, intent);
                finish();
            }
        }, 300);
    }

    /**
     * Left empty; neither the province list nor the location lookup is parsed here.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Only the dialog is closed; the failed call is not retried, no message is shown and
        // locationEnd is untouched.
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
    }
}

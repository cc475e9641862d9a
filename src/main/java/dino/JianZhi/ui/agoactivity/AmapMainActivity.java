package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.comp.activity.PullCurrenDetailedLocation;
import dino.model.bean.event.EventBusAmapClose;
import dino.model.bean.event.EventBusAmapPoi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作地点选择 for PullPostActivity. Shows the place picked so far and the map; a place tapped on
 * the map goes to PullCurrenDetailedLocation as a sticky EventBusAmapPoi. That screen's
 * EventBusAmapClose (which PullPostActivity reads) closes this one too. No place is searched: that
 * would ask Amap's servers.
 */
public class AmapMainActivity extends TwoFatherMainActivity implements AMap.OnPOIClickListener {

    private MapView mapView;

    /**
     * latitude and longitude are -1.0 when nothing has been picked yet.
     */
    public static void startAmapMainActivity(Context context, double latitude, double longitude, String workPlace) {
        Intent intent = new Intent(context, AmapMainActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("workPlace", workPlace);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_main);
        mapView = (MapView) findViewById(R.id.amap_main_map);
        mapView.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "选择工作地点";
    }

    private void initViews() {
        TextView tv_current = (TextView) findViewById(R.id.amap_main_tv_current);
        double latitude = getIntent().getDoubleExtra("latitude", -1.0);
        double longitude = getIntent().getDoubleExtra("longitude", -1.0);
        String workPlace = getIntent().getStringExtra("workPlace");
        if (latitude == -1.0 && longitude == -1.0) {
            tv_current.setText("尚未选择工作地点");
        } else {
            tv_current.setText("当前地点: " + (TextUtils.isEmpty(workPlace) ? "" : workPlace)
                    + "\n纬度: " + latitude + "  经度: " + longitude);
        }
        mapView.getMap().setOnPOIClickListener(this);
    }

    @Override
    public void onPOIClick(Poi poi) {
        LatLng point = poi.getCoordinate();
        // The map gives only the place's name: it goes as the title, and the next screens join the
        // parts with String.concat, so the others are "" rather than null.
        EventBus.getDefault().postSticky(new EventBusAmapPoi(textOf(poi.getName()), "", "", "", "",
                point.latitude, point.longitude));
        startActivity(new Intent(this, PullCurrenDetailedLocation.class));
    }

    private String textOf(String s) {
        return s == null ? "" : s;
    }

    //详细地址保存后, 关闭地图页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusAmapClose eventBusAmapClose) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

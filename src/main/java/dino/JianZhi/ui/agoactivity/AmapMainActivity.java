package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.comp.activity.PullCurrenDetailedLocation;
import dino.model.bean.event.EventBusAmapClose;
import dino.model.bean.event.EventBusAmapPoi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作地点选择 for PullPostActivity. Shows the place picked so far, searches places with the Amap
 * search SDK, and hands a picked place to PullCurrenDetailedLocation as a sticky EventBusAmapPoi.
 * That screen's EventBusAmapClose (which PullPostActivity reads) closes this one too.
 * No map is drawn: the Amap map SDK is not available here.
 */
public class AmapMainActivity extends TwoFatherMainActivity implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    private EditText et_keyword;
    private final List<PoiItem> poiItems = new ArrayList<>();
    private final List<String> poiTexts = new ArrayList<>();
    private ArrayAdapter<String> poiAdapter;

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
        et_keyword = (EditText) findViewById(R.id.amap_main_et_keyword);
        findViewById(R.id.amap_main_tv_search).setOnClickListener(this);
        ListView lv_poi = (ListView) findViewById(R.id.amap_main_lv_poi);
        poiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, poiTexts);
        lv_poi.setAdapter(poiAdapter);
        lv_poi.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToastShort(this, "请输入地点名称");
            return;
        }
        hideInput();
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        poiItems.clear();
        poiTexts.clear();
        if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois() != null) {
            for (PoiItem poiItem : poiResult.getPois()) {
                // Only places with coordinates can be used for a job.
                if (poiItem.getLatLonPoint() == null) {
                    continue;
                }
                poiItems.add(poiItem);
                poiTexts.add(textOf(poiItem.getTitle()) + "\n" + textOf(poiItem.getProvinceName())
                        + textOf(poiItem.getCityName()) + textOf(poiItem.getAdName()) + textOf(poiItem.getSnippet()));
            }
            if (poiItems.isEmpty()) {
                showToastShort(this, "没有找到相关地点");
            }
        } else {
            showToastShort(this, "搜索地点失败 " + code);
        }
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem poiItem = poiItems.get(position);
        LatLonPoint point = poiItem.getLatLonPoint();
        // The next screens join these parts with String.concat, so none may be null.
        EventBus.getDefault().postSticky(new EventBusAmapPoi(textOf(poiItem.getTitle()),
                textOf(poiItem.getProvinceName()), textOf(poiItem.getCityName()),
                textOf(poiItem.getAdName()), textOf(poiItem.getSnippet()),
                point.getLatitude(), point.getLongitude()));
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
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

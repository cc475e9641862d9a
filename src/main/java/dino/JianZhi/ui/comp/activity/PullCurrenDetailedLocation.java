/*
 * Shows a chosen map point, lets the user type a detailed address of at least five characters, and
 * posts the combined result back over EventBus. onCreate registers for the sticky EventBusAmapPoi,
 * and that event's arrival builds the views. Saving posts an EventBusAmapClose carrying the
 * point's fields plus the typed text, then closes the screen. onDestroy unregisters; the network
 * callbacks are empty because this screen sends no requests.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.event.EventBusAmapClose;
import dino.model.bean.event.EventBusAmapPoi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullCurrenDetailedLocation extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * Set only by the sticky event handler, before initViews, so the views and the save action
     * always have a point to read.
     */
    private EventBusAmapPoi eventBusAmapPoi; //高德地图选定的信息
    private EditText et_detailed;
    private String etDetailed;

    @Override
    protected String offerActivityTitle() {
        return "详细地址";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //    接收 EventBusAmapPoi 粘性事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusAmapPoi eventBusAmapPoi) {
        // Since the subscription is sticky, registering in onCreate delivers the last posted point
        // right away on the main thread. Removing the stored sticky event first stops a later
        // registration from receiving the same point again.
        removeEventBusAmapPoiEventBus();
        this.eventBusAmapPoi = eventBusAmapPoi;
        // The save button is made visible only inside initViews, so it appears only after a point
        // has been received.
        initViews();
    }

    /**
     * Removes whichever EventBusAmapPoi is currently stored as sticky and logs whether the removal
     * succeeded; it does nothing when none is stored.
     */
    private void removeEventBusAmapPoiEventBus() {
        EventBusAmapPoi eventBusAmapPoi = EventBus.getDefault().getStickyEvent(EventBusAmapPoi.class);
        if (eventBusAmapPoi != null) {
            // 移除粘性事件
            if (EventBus.getDefault().removeStickyEvent(eventBusAmapPoi)) {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 成功 " + getClass().getName());
            } else {
                Log.d("mylog", "removeLocationStickyEventBus:  移除粘性事件 LocationStickyEventBus 失败 " + getClass().getName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_curren_detailed_location);
        //eventBus 注册
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        activity_function.setText("保存");
        activity_function.setOnClickListener(this);
        TextView tv_sel = (TextView) findViewById(R.id.pull_curren_detailed_tv_sel);
        et_detailed = (EditText) findViewById(R.id.pull_curren_detailed_et_work);
        TextView tv_num = (TextView) findViewById(R.id.pull_curren_detailed_tv_num);
        et_detailed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, while checkInput judges the
                // trimmed text.
                tv_num.setText(String.valueOf(s.length()));
            }
        });
        // The selected-place label reads snippet, then a space, then title.
        tv_sel.setText(eventBusAmapPoi.snippet.concat(" ").concat(eventBusAmapPoi.title));
    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's function button acts as save. On valid input it sends the point's
            // title, region names, snippet, coordinates and the typed detail to the
            // EventBusAmapClose receiver, then finishes.
            case R.id.base_normal_toolbar_activity_function:
                if (checkInput()) {
                    Log.d("mylog", "onClick: " + eventBusAmapPoi.title + "  " + eventBusAmapPoi.provinceName + "  " + eventBusAmapPoi.cityName + "  " + eventBusAmapPoi.adName + "  " + eventBusAmapPoi.snippet + "  " + etDetailed + "  " + eventBusAmapPoi.latitude + "  " + eventBusAmapPoi.longitude);
                    EventBus.getDefault().post(new EventBusAmapClose(eventBusAmapPoi.title, eventBusAmapPoi.provinceName, eventBusAmapPoi.cityName, eventBusAmapPoi.adName, eventBusAmapPoi.snippet, etDetailed, eventBusAmapPoi.latitude, eventBusAmapPoi.longitude));
                    finish();
                }
                break;
        }
    }

    /**
     * Stores the trimmed text in etDetailed for the posted event. Example: "  ab cd  " trims to
     * "ab cd", which has length 5 and passes; "abcd" shows the minimum-length toast and returns
     * false.
     */
    private boolean checkInput() {
        etDetailed = et_detailed.getText().toString().trim();
        if (TextUtils.isEmpty(etDetailed)) {
            showToastShort(this, "输入不能为空");
        } else if (etDetailed.length() < 5) {
            showToastShort(this, "最少输入至少5字");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }
}

// Stand-in for the Amap 3D map SDK, which no registry serves here: a FrameLayout that draws no map
// and shows one place, the tester's, as a line of text; a tap on it goes to the map's
// OnPOIClickListener. The place is read from the Java system properties amap.poi.name and
// amap.latitude / amap.longitude (the location stand-in's, so by default the place is where the
// device is: 杭州市西湖区文三路90号 at 30.274, 120.155). The lifecycle calls do nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public class MapView extends FrameLayout {
    private static final String DEFAULT_NAME = "杭州市西湖区文三路90号";
    private static final double DEFAULT_LATITUDE = 30.274;
    private static final double DEFAULT_LONGITUDE = 120.155;

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
        showPlace(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlace(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPlace(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    private void showPlace(Context context) {
        String name = System.getProperty("amap.poi.name");
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        final Poi poi = new Poi(name.trim(), new LatLng(readDouble("amap.latitude", DEFAULT_LATITUDE),
                readDouble("amap.longitude", DEFAULT_LONGITUDE)), "standin");
        TextView place = new TextView(context);
        place.setText(poi.getName() + "\n" + poi.getCoordinate().latitude + ", " + poi.getCoordinate().longitude);
        place.setPadding(36, 36, 36, 36);
        place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.tapPoi(poi);
            }
        });
        addView(place, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static double readDouble(String key, double defaultValue) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

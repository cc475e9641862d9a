// Stand-in for the Amap 3D map SDK, which no registry serves here: a map that draws nothing and
// only keeps the last camera target and zoom it was moved to. A tap on the place that MapView shows
// goes to the OnPOIClickListener.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

public class AMap {
    private LatLng cameraTarget;
    private float cameraZoom;
    private OnPOIClickListener poiClickListener;

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public void animateCamera(CameraUpdate update) {
        if (update != null) {
            cameraTarget = update.target;
            cameraZoom = update.zoom;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(null);
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        this.poiClickListener = listener;
    }

    void tapPoi(Poi poi) {
        if (poiClickListener != null) {
            poiClickListener.onPOIClick(poi);
        }
    }
}

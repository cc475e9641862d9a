// Stand-in for the Amap 3D map SDK, which no registry serves here: a map that draws nothing and
// only keeps the last camera target and zoom it was moved to.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMap {
    private LatLng cameraTarget;
    private float cameraZoom;

    public void animateCamera(CameraUpdate update) {
        if (update != null) {
            cameraTarget = update.target;
            cameraZoom = update.zoom;
        }
    }
}

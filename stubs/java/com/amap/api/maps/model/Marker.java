// Stand-in for the Amap 3D map SDK, which no registry serves here: a map marker that only keeps
// its position (nothing is drawn).
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}

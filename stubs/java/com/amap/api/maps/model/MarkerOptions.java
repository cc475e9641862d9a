// Stand-in for the Amap 3D map SDK, which no registry serves here: the options of a new marker;
// the app sets none, so a marker starts with no position.
package com.amap.api.maps.model;

public class MarkerOptions {
}

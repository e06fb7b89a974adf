// Stand-in for the Baidu map SDK's Marker: an icon at a position, shown by the stand-in map as an
// ImageView child of the MapView.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;
    final int zIndex;
    final ImageView view;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, ImageView view) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }
}

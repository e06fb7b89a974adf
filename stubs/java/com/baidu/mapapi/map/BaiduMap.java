// Stand-in for the Baidu map SDK's BaiduMap: the controller of a MapView. It keeps a centre and a zoom
// level and places each marker's icon as an ImageView in the MapView by a flat projection around the
// centre (256 * 2^zoom / 360 dp per degree, both axes; the icon's bottom centre sits on its position).
// Higher zIndex markers are drawn above lower ones. A tap on a marker calls the OnMarkerClickListener
// with that Marker. The OnMapClickListener is only kept: the stand-in has no base map to tap.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Adds a marker for MarkerOptions (the only kind drawn) and returns it; null for anything else. */
    public Overlay addOverlay(OverlayOptions options) {
        if (!(options instanceof MarkerOptions)) {
            return null;
        }
        MarkerOptions mo = (MarkerOptions) options;
        ImageView view = new ImageView(mapView.getContext());
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mo.icon != null) {
            view.setImageBitmap(mo.icon.bitmap);
            view.setContentDescription(mo.icon.text);
            width = mo.icon.bitmap.getWidth();
            height = mo.icon.bitmap.getHeight();
        }
        final Marker marker = new Marker(mo.position, mo.icon, mo.zIndex, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        int index = 0;
        while (index < markers.size() && markers.get(index).zIndex <= marker.zIndex) {
            index++;
        }
        int childIndex = mapView.getChildCount() - markers.size() + index;
        markers.add(index, marker);
        mapView.addView(view, childIndex, new ViewGroup.LayoutParams(width, height));
        place(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        placeMarkers();
    }

    void placeMarkers() {
        for (Marker marker : markers) {
            place(marker);
        }
    }

    private void place(Marker marker) {
        if (marker.position == null) {
            return;
        }
        float density = mapView.getResources().getDisplayMetrics().density;
        double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360 * density;
        double x = mapView.getWidth() / 2.0 + (marker.position.longitude - center.longitude) * pixelsPerDegree;
        double y = mapView.getHeight() / 2.0 - (marker.position.latitude - center.latitude) * pixelsPerDegree;
        int width = marker.icon != null ? marker.icon.bitmap.getWidth() : 0;
        int height = marker.icon != null ? marker.icon.bitmap.getHeight() : 0;
        marker.view.setTranslationX((float) (x - width / 2.0));
        marker.view.setTranslationY((float) (y - height));
    }
}

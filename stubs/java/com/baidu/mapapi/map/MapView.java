// Stand-in for the Baidu map SDK's MapView: a FrameLayout with a plain background (no map tiles) on which
// the BaiduMap places each marker as a child ImageView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#EAE6DC"));
        map = new BaiduMap(this);
    }

    /** The stand-in has no zoom controls to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws nothing between frames, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the markers and their bitmaps. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.placeMarkers();
    }
}

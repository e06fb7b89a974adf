/*
 * Shows one house's location on a Baidu map with a labelled marker and lets the user hand
 * navigation off to Amap or Baidu Map. init reads a HouseLoc from the intent, keeps its latitude,
 * longitude and area name as strings, builds the map, then builds the navigation chooser popup.
 * Tapping the marker shows the popup, and each choice in it dismisses the popup before opening the
 * chosen app. The activity forwards its resume, pause and destroy steps to the map view.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.model.HouseLoc;
import com.privitra.house.util.MapNavigationUtil;
import com.privitra.house.util.PrivitraLogUtil;

public class HouseLocActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mMapView;//地图主控件
    private BaiduMap mBaiduMap;//地图总控制器

    private String latitude;//纬度
    private String longitude;//经度
    private String dname;//位置名称

    private View markerView;//标记点的view

    private PopupWindow naviTypePopupWindow;//导航方式选择的弹窗

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_loc;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is required: without it houseLoc is null, and latitude and longitude must be
        // decimal strings for the later parseDouble calls to work.
        HouseLoc houseLoc = (HouseLoc) intent.getSerializableExtra(PrivitraConst.kModel);
        latitude = houseLoc.getLatitude();
        longitude = houseLoc.getLongitude();
        dname = houseLoc.getAreaname();
        initBaiduMap();
        // Built after the map, which is safe because the marker listener only reads
        // naviTypePopupWindow when a marker is tapped.
        initNaviTypePopWindow();
    }

    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        //隐藏缩放控件
        mMapView.showZoomControls(false);

        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        // Taps on empty map areas do nothing, and taps on a point of interest are only logged.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                PrivitraLogUtil.d("click map poi...");
                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 所有 Marker 的点击监听。
             * @param marker 被点击的 marker
             * @return boolean 点击事件是否被消费
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The popup fills the screen, so the bottom gravity and zero offsets just place it
                // over the whole map view.
                naviTypePopupWindow.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
                return false;
            }
        });
        markLocView();//创建marker,载入百度地图上
    }

    /**
     * 自定义marker的View
     */
    private void markLocView(){
        //1.创建位置的经纬度对象
        LatLng ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        //2.创建Marker的选项对象
        if (mBaiduMap != null && ll != null) {
            // The marker's look is a small inflated layout whose label shows dname, rendered to a
            // bitmap descriptor on the next line.
            markerView = LayoutInflater.from(this).inflate(R.layout.map_marker_house_loc, null);
            TextView tv_loc_name = (TextView) markerView.findViewById(R.id.tv_loc_name);
            tv_loc_name.setText(dname);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
            OverlayOptions options;
            options = new MarkerOptions()
                    .position(ll)   //标记的经纬度
                    .icon(descriptor)//图标样式
                    .zIndex(9);
            //3. 在地图上添加Marker，并显示  Overlay: 覆盖物，覆盖原来地图上的东西。
            mBaiduMap.addOverlay(options);
            // Moves the camera to the same coordinates after the marker is added, at zoom
            // PrivitraConst.MAP_LEVEL.
            animateMapStatus();
        }
    }

    /**
     * 定位到指定坐标点
     */
    private void animateMapStatus() {
        // The coordinates are parsed again from the same strings as the marker, so the camera
        // centres exactly on it.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        builder.zoom(PrivitraConst.MAP_LEVEL);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    // The map view follows this screen's life, so its map resources are released with it.
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, which mirrors onResume, where it resumes after
        // super.onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before the views are unbound.
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initNaviTypePopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_navi_type, null);
        // The popup view fills the window, so a tap on the dim area outside the buttons reaches
        // this listener and closes the popup.
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (naviTypePopupWindow != null) {
                    naviTypePopupWindow.dismiss();
                }
            }
        });

        TextView tv_navi_amap = (TextView) popView.findViewById(R.id.tv_navi_amap);
        tv_navi_amap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (naviTypePopupWindow != null) {
                    naviTypePopupWindow.dismiss();
                }
                // Amap is given longitude first and Baidu Map is given latitude first; appending
                // "" keeps each string as it is, and a null value becomes the text "null".
                MapNavigationUtil.openAmap(HouseLocActivity.this,
                        longitude + "", latitude + "", dname);
            }
        });

        TextView tv_navi_bmap = (TextView) popView.findViewById(R.id.tv_navi_bmap);
        tv_navi_bmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (naviTypePopupWindow != null) {
                    naviTypePopupWindow.dismiss();
                }
                MapNavigationUtil.openBaiduMap(HouseLocActivity.this,
                        latitude + "", longitude + "", dname);
            }
        });

        TextView tv_navi_cancel = (TextView) popView.findViewById(R.id.tv_navi_cancel);
        tv_navi_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (naviTypePopupWindow != null) {
                    naviTypePopupWindow.dismiss();
                }
            }
        });

        // The popup is full screen and focusable, and its backdrop is black at 0x66 alpha, so the
        // map shows dimly behind the choices.
        naviTypePopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        naviTypePopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        naviTypePopupWindow.setOutsideTouchable(true);
    }
}

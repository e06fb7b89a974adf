/*
 * Shows the current city's houses as price markers on a Baidu map and fills a bottom panel with
 * the selected house. From the panel and buttons the user can change city, open the house list,
 * open details, or scan a code. init resolves the city from the GPS name, sets the controls for
 * the page source and installs the map listeners. onResume asks HttpHelper for the map list when
 * no markers exist, and onSuccess filters the result into houseList before setMarker redraws every
 * marker with one selected. Marker taps go back through setMarker. Scan and city-selection results
 * return through onActivityResult and trigger a scan request or a reload, and results come back to
 * the callbacks by request code.
 */
package com.privitra.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.util.ZxingUtil;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.CitySelectActivity;
import com.privitra.house.activity.HouseDetailActivity;
import com.privitra.house.activity.HouseListActivity;
import com.privitra.house.activity.LockViewActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.superFragment.BaseFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.City;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseTag;
import com.privitra.house.model.house.ScanCode;
import com.privitra.house.model.json.JsonTools;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.HouseTagsUtil;
import com.privitra.house.util.StringUtil;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseOnMapFragment extends BaseFragment implements HttpCallbackListener {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to tell scan
     * results from city results.
     */
    private int SCAN_CODE = 1;
    private int CITY_CODE = 2;

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.rl_house_layout)
    RelativeLayout rl_house_layout;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.view_loading)
    View view_loading;

    @BindView(R.id.iv_house_pic)
    ImageView iv_house_pic;

    @BindView(R.id.tv_house_title)
    TextView tv_house_title;

    @BindView(R.id.tv_house_tags)
    TextView tv_house_tags;

    @BindView(R.id.tv_house_price)
    TextView tv_house_price;

    @BindView(R.id.ll_house_city)
    LinearLayout ll_house_city;

    @BindView(R.id.ll_house_scan)
    LinearLayout ll_house_scan;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.iv_vr)
    ImageView iv_vr;

    @BindView(R.id.tv_house_city)
    TextView tv_house_city;

    private BaiduMap mBaiduMap;

    //定位标志是否是第一次
    private boolean isFirstLoc = true;
    //是否显示房源信息
    private boolean isShowHouse = false;

    /**
     * setMarker fills this list in houseList order, so a marker's index here is its house's index
     * in houseList.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();

    /**
     * Lets showHouse find the House behind a tapped or selected marker.
     */
    private HashMap<Marker, House> markerMap = new HashMap<>();

    /**
     * A single inflated marker layout, reused for every marker; markLocView changes its text and
     * state before building each marker's bitmap from it.
     */
    private View markerView;

    /**
     * House whose details the panel currently holds; rl_house_layout reads its did and passes it
     * to the detail screen.
     */
    private House clickHouse;

    /**
     * Last house whose panel was shown; showHouse compares it with clickHouse to decide whether a
     * repeat tap hides the panel.
     */
    private House preClickHouse;

    /**
     * Page-source values compared in init against the kPageSource argument.
     */
    public static int FROM_HOUSE_ONMAP = 1; //房源地图

    public static int FROM_MAIN = 2; //底部导航地图

    ArrayList<House> houseList = new ArrayList<>();

    /**
     * Set only when the page source is FROM_HOUSE_ONMAP; otherwise it stays empty. It is sent with
     * every map-list request and passed to the list screen.
     */
    private String htid = "";
    /**
     * House id taken from the last scanned code; it is sent in the scan request and used by
     * toHouseDetail.
     */
    private int did = 0;

    /**
     * City id the markers were last loaded for; onActivityResult compares it with
     * PrivitraConst.LOC_ID to detect a city change.
     */
    private String locid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fg_house_onmap;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Takes the city whose name occurs inside the GPS location name; the loop never breaks, so
        // if several names match, the last one wins. With a null or empty list, the stored LOC_ID
        // and LOC_NAME stay as they are.
        if(PrivitraConst.LOC_CITY_LIST != null && PrivitraConst.LOC_CITY_LIST.size() > 0){
            for(City city : PrivitraConst.LOC_CITY_LIST){
                if(PrivitraConst.LOC_NAME_GPS.contains(city.getName())){
                    PrivitraConst.LOC_ID = city.getId();
                    PrivitraConst.LOC_NAME = city.getName();
                }
            }
        }
        locid = PrivitraConst.LOC_ID;
        tv_house_city.setText(PrivitraConst.LOC_NAME);

        Bundle data = getArguments();
        // Arguments must be present; a page source other than the two constants leaves the back
        // and scan buttons as the layout declares them.
        int pageSource = data.getInt(PrivitraConst.kPageSource);
        if(pageSource == FROM_HOUSE_ONMAP){
            iv_back.setVisibility(View.VISIBLE);
            ll_house_scan.setVisibility(View.GONE);
            htid = data.getString(PrivitraConst.kId);
        }else if(pageSource == FROM_MAIN){
            iv_back.setVisibility(View.GONE);
            ll_house_scan.setVisibility(View.VISIBLE);
        }
        mMapView.showZoomControls(false);
        initBaiduMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while no markers exist, so coming back from details or the list keeps the
        // current selection. A city with no houses leaves the map empty, so every resume asks
        // again.
        if(markerMap == null || markerMap.size() == 0)
            doRequest(ApiReqCode.HOUSE_MAPLIST);
    }

    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                PrivitraLogUtil.d("click map poi...");
                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                setMarker(marker);
                return false;
            }
        });
    }

    /**
     * 根据经纬度移动地图
     *
     * @param ll 经纬度
     */
    private void animateMapStatus(final LatLng ll) {
        MapStatus.Builder builder = new MapStatus.Builder();
         // The map is always centered on ll, but the zoom is set only on the first move, so later
         // moves keep whatever zoom the user chose.
         builder.target(ll);
        if(isFirstLoc){
            isFirstLoc = false;
            builder.zoom(PrivitraConst.MAP_LEVEL);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        switch (requestCode) {
            // 地图找房
            case ApiReqCode.HOUSE_MAPLIST:
                // The map list is filtered by htid and by the current city id.
                hashMap.put("htid", htid);
                hashMap.put("locid", PrivitraConst.LOC_ID);
                HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.HOUSE_MAPLIST, Apis.HOUSE_MAPLIST,
                            hashMap, this, view_loading, House.class, true);
                break;
            // 扫码
            case ApiReqCode.USER_SCANCODE:
                // The scan request sends only the house id parsed from the code.
                hashMap.put("did", did);
                HttpHelper.getInstance(getActivity()).request(ApiReqCode.USER_SCANCODE, Apis.USER_SCANCODE, hashMap, this, view_loading, ScanCode.class, false);
                break;
        }
    }

    @OnClick(R.id.iv_back)   //返回
    void iv_back() {
        getActivity().finish();
    }

    /**
     * 城市选择
     */
    @OnClick(R.id.ll_house_city)
    void ll_house_city() {
        startActivityForResult(new Intent(getActivity(), CitySelectActivity.class), CITY_CODE);
    }

    /**
     * 房源列表
     */
    @OnClick(R.id.ll_house_list)
    void ll_house_list() {
        Intent intent = new Intent(getActivity(), HouseListActivity.class);
        intent.putExtra(PrivitraConst.kId, htid);
        startActivity(intent);
    }

    /**
     * 房源详情
     */
    @OnClick(R.id.rl_house_layout)
    void rl_house_layout() {
        // Opens details only when the selected house has a positive did.
        if (clickHouse.getDid() > 0) {
            Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
            intent.putExtra(PrivitraConst.kModel, clickHouse);
            startActivity(intent);
        }
    }

    //扫一扫
    @OnClick(R.id.ll_house_scan)
    void ll_house_scan(){
        // Without camera access the scanner is not opened and a toast asks the user to grant it.
        if (ZxingUtil.isCameraCanUse()) {
            Intent intentScan = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intentScan, SCAN_CODE);
        } else {
            ToastUtil.showToast("请打开此应用的摄像头权限！");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        switch (requestCode) {
            // 地图找房
            case ApiReqCode.HOUSE_MAPLIST:
                // Replaces houseList with the houses whose ismap is 1; setMarker(null) then
                // redraws all markers with the first house selected.
                if (model != null) {
                    houseList.clear();
                    ArrayList<House> houses = (ArrayList<House>) model;
                    for(House house : houses){
                        if(house.getIsmap() == 1){
                            houseList.add(house);
                        }
                    }
                    setMarker(null);
                }
                break;
            // 扫码
            case ApiReqCode.USER_SCANCODE:
                if (model != null) {
                    ScanCode entry = (ScanCode) model;
                    // Sets the success code so LockViewActivity receives the same kind of entry
                    // that the 201 and 202 error paths build, each carrying its code.
                    entry.setCode(ScanCode.CODE_200);
                    toLockView(entry);
                }
                break;
        }
    }

    /**
     * Rebuilds every marker on each call, because selecting one changes the icons of both the new
     * and the old selection. For example, with houses A, B and C, a tap on B's marker gives index
     * 1 from the old list. All three markers are then redrawn with B selected, the map moves to
     * B's new marker, and showHouse fills the panel.
     */
    private void setMarker(Marker marker){
        final int houseSize = houseList.size();
        if (houseSize != 0) {
            int index = 0;
            if(marker != null)
                index = markerList.indexOf(marker);
            // Clearing must come after the indexOf lookup, since the index is taken from the
            // markers that are about to be removed.
            markerMap.clear();
            markerList.clear();
            mBaiduMap.clear();
            for (int i = 0; i < houseSize; i++) {
                if (i == index)
                    markLocView(houseList.get(i), true);
                else
                    markLocView(houseList.get(i), false);
            }
            // The marker at the same index is the freshly drawn one for the chosen house, because
            // markers were re-added in houseList order.
            Marker clickMarker = markerList.get(index);
            animateMapStatus(clickMarker.getPosition());
            showHouse(clickMarker);
        } else {
            // No house to mark: the last city's markers and house panel go.
            markerMap.clear();
            markerList.clear();
            mBaiduMap.clear();
            isShowHouse = false;
            rl_house_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {

    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {
        // For a scan request that meets an invalid token, the scanned house's detail screen opens
        // instead.
        switch (requestCode) {
            case ApiReqCode.USER_SCANCODE:
                toHouseDetail();
                break;
        }
    }

    @Override
    public void onError(int requestCode, Object data, String message) {
        switch (requestCode) {
            // 扫码
            case ApiReqCode.USER_SCANCODE:
                if(data != null){
                    BaseResponse response = (BaseResponse)data;
                    int code = response.getCode();
                    // Codes 201 and 202 carry scan data as JSON in the response's datas, which is
                    // parsed into a ScanCode tagged with that code. Code 203 opens the house
                    // details, and any other code shows the server message.
                    if(code == ScanCode.CODE_201 || code == ScanCode.CODE_202){
                        try{
                            JSONObject jsonObj = new JSONObject(response.getDatas());
                            ScanCode entry = JsonTools.jsonParseCollection(jsonObj, ScanCode.class);
                            entry.setCode(code);
                            toLockView(entry);
                        } catch (JSONException e) {
                            // If the data does not parse, the user still sees the server message.
                            e.printStackTrace();
                            ToastUtil.showToast(message);
                        }
                    }else if(code == ScanCode.CODE_203){
                        toHouseDetail();
                    }else{
                        ToastUtil.showToast(message);
                    }
                }
        }
    }

    private void toLockView(ScanCode entry){
        Intent mIntent = new Intent(getActivity(), LockViewActivity.class);
        mIntent.putExtra(PrivitraConst.kModel, entry);
        startActivity(mIntent);
    }

    private void toHouseDetail(){
        // The House built here carries only the scanned did; the detail screen receives nothing
        // else about it.
        House house = new House();
        house.setDid(did);
        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
        intent.putExtra(PrivitraConst.kModel, house);
        startActivity(intent);
    }

    /**
     * 标注房源
     *
     * @param house      房源
     * @param sel        true 选中，false 非选中
     */
    private void markLocView(final House house, boolean sel) {
        // Inflated on first use and then reused for every marker.
        if(markerView == null)
            markerView = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker, null);
        // Coordinates arrive as strings; a value that does not parse as a number throws
        // NumberFormatException here.
        double lat = Double.parseDouble(house.getMap_lat());
        double lng = Double.parseDouble(house.getMap_lng());
        LatLng point = new LatLng(lat, lng);
        if (mBaiduMap == null || point == null)
            return;

        TextView tv_marker_text = (TextView) markerView.findViewById(R.id.tv_marker_text);
        tv_marker_text.setText("￥" + house.getPrice());
        TextView tv_marker = (TextView) markerView.findViewById(R.id.tv_marker);

        // The selected marker gets zIndex 100, above the others at 9, so it draws on top where
        // markers overlap, and only it shows its price text.
        int zIndex;
        if (sel) {
            zIndex = 100;
            tv_marker.setSelected(true);
            tv_marker_text.setVisibility(View.VISIBLE);
        } else {
            zIndex = 9;
            tv_marker.setSelected(false);
            tv_marker_text.setVisibility(View.GONE);
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(zIndex);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        markerList.add(marker);
        markerMap.put(marker, house);
    }

    private void showHouse(final Marker marker){
        // Moves the map straight to the marker with setMapStatus, on top of the animation
        // setMarker has already started.
        clickHouse = markerMap.get(marker);

        double clickLat = marker.getPosition().latitude;
        double clickLng = marker.getPosition().longitude;
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(clickLat, clickLng));
        mBaiduMap.setMapStatus(u);
        tv_house_title.setText(clickHouse.getTitle());
        // The VR icon shows only when the house has a non-empty vr_url.
        iv_vr.setVisibility(TextUtils.isEmpty(clickHouse.getVr_url())?View.GONE:View.VISIBLE);

        ArrayList<HouseTag> houseTags = (ArrayList<HouseTag>)clickHouse.getTags_list();
        tv_house_tags.setText(HouseTagsUtil.getTags(houseTags));
        tv_house_price.setText(clickHouse.getPrice() + " 元起/晚");
        DisplayImageUtil.displayScaleImage(iv_house_pic, clickHouse.getLogo_url(), R.mipmap.icon_default_house);

        // A repeat tap on the house already shown hides the panel. For example, tapping B shows
        // it, a second tap on B hides it, and a third tap shows it again; tapping another house
        // always shows the panel.
        if(preClickHouse != null && preClickHouse.getDid() == clickHouse.getDid() && isShowHouse){
            isShowHouse = false;
            rl_house_layout.setVisibility(View.GONE);
        }else{
            isShowHouse = true;
            preClickHouse = clickHouse;
            rl_house_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == SCAN_CODE && resultCode == 161) {
            // The scan screen returns its text under qr_scan_result; the house id is extracted
            // from it before the scan request is sent.
            String scanResult = data.getExtras().getString("qr_scan_result");
            did = StringUtil.getHouseId(scanResult);
            doRequest(ApiReqCode.USER_SCANCODE);
        }

        if (requestCode == CITY_CODE) {
            // The new city is read from PrivitraConst.LOC_ID rather than from the result intent,
            // so a reload happens only when that id changed. isShowHouse is reset so the next
            // showHouse opens the panel.
            if(!locid.equals(PrivitraConst.LOC_ID)){
                locid = PrivitraConst.LOC_ID;
                tv_house_city.setText(PrivitraConst.LOC_NAME);
                isShowHouse = false;
                doRequest(ApiReqCode.HOUSE_MAPLIST);
            }
        }
    }
}

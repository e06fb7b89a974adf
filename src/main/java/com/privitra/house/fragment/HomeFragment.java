/*
 * Runs the home screen list, which has a banner row, a quick-entry row and a check-in step row,
 * with recommended house-type rows placed before the last one. init builds the fixed rows and
 * starts the two list requests, and replies come back by request code to onSuccess, onFailure,
 * onError or onTokenInvalid, each of which signals the pull list. Row clicks reach callBack, which
 * opens the map, the code scanner or a house-type page. A scan result stores a house id in did and
 * sends the scan request, whose reply opens the lock view or the house detail page.
 */
package com.privitra.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;

import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.util.ZxingUtil;
import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.HouseDetailActivity;
import com.privitra.house.activity.HouseOnMapActivity;
import com.privitra.house.activity.HouseTypeDetailActivity;
import com.privitra.house.activity.LockViewActivity;
import com.privitra.house.adapter.HomeAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.superFragment.BaseListFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.interfaces.ListItemClickInterface;
import com.privitra.house.model.HomeData;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseType;
import com.privitra.house.model.house.ScanCode;
import com.privitra.house.model.json.JsonTools;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.StringUtil;
import com.privitra.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment  extends BaseListFragment implements HttpCallbackListener ,ListItemClickInterface {

    /**
     * callBack switches on these tag values to choose what a click does.
     */
    public static final int CLICK_HOUSE_MAP=1;

    /**
     * Sent as the page-source extra when a house-type page is opened from here.
     */
    public static String TAG = "HomeFragment";
    public static final int CLICK_HOUSE_SCAN = 2;

    public static final int CLICK_HOUSE_TYPE_ITEM = 3;


    /**
     * Request code for the scanner activity, checked again in onActivityResult.
     */
    private int SCAN_CODE = 1;

    /**
     * Set by the generated view binder and nulled again when it unbinds.
     */
    @BindView(R.id.xlistview)
    XListView xlistview;

    /**
     * Passed with every HttpHelper request made by doRequest.
     */
    @BindView(R.id.view_loading)
    View view_loading;

    private HomeAdapter homeAdapter;

    /**
     * Rows shown by the list, in display order; onSuccess edits this list and passes it to the
     * adapter.
     */
    private ArrayList<HomeData> mDataSource = new ArrayList<>();

    /**
     * House id from the last scanned code. It is sent with request USER_SCANCODE and used when
     * opening house detail.
     */
    private int did = 0;


    @Override
    protected  int getLayoutId(){
       return R.layout.fg_home;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        initBaseListView();

        // Load-more stays off because bindMoreData fetches nothing; only pull-to-refresh applies.
        xlistview.setPullLoadEnable(false);

        initLocalData();

        // The first load reuses the refresh path, and it comes after initLocalData because the
        // replies write into rows that must already exist.
        bindRefreshData();

    }

    /**
     * Row order matters. Index 0 must stay the banner row, because request HOUSE_RECOMHOUSE writes
     * into it. The check-in step row must stay last, because request HOUSE_FINEHOUSETYPE inserts
     * before it.
     */
    private void initLocalData() {

        HomeData homeDataBanner = new HomeData(HomeData.DATA_TYPE_BANNER);
        mDataSource.add(homeDataBanner);


        HomeData homeDataQuickEntry = new HomeData(HomeData.DATA_TYPE_QUICK_ENTRY);
        mDataSource.add(homeDataQuickEntry);

        HomeData homeDataCheckinStep = new HomeData(HomeData.DATA_TYPE_CHECKIN_STEP);
        mDataSource.add(homeDataCheckinStep);

        homeAdapter = new HomeAdapter(getActivity());
        homeAdapter.setmListItemClickInterface(this);
        xlistview.setAdapter(homeAdapter);
    }


    /**
     * Cases HOUSE_RECOMHOUSE and HOUSE_FINEHOUSETYPE use the overload with a leading 0; case
     * USER_SCANCODE uses the other one.
     */
    @Override
    protected void doRequest(int requestCode ){
        // Stays empty for the two list requests; only the scan request adds a parameter.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        switch (requestCode) {
            case ApiReqCode.HOUSE_RECOMHOUSE:
                //big image house banner
                HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.HOUSE_RECOMHOUSE, Apis.HOUSE_RECOMHOUSE, hashMap, this, view_loading, House.class ,true);
                break;
            case ApiReqCode.HOUSE_FINEHOUSETYPE:
                //recommend house type
                HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.HOUSE_FINEHOUSETYPE, Apis.HOUSE_FINEHOUSETYPE, hashMap, this, view_loading, HouseType.class ,true);
                break;
            case ApiReqCode.USER_SCANCODE:
                hashMap.put("did" ,did);
                HttpHelper.getInstance(getActivity()).request(ApiReqCode.USER_SCANCODE, Apis.USER_SCANCODE, hashMap, this, view_loading, ScanCode.class ,false);
                break;

        }
    }


    @Override
    public void onSuccess(int type, Object data, Object model) {
        // Every successful reply signals the list before any row is changed.
        xlistNotify(XListViewNotify.SUCCESS);

        switch (type) {
            case ApiReqCode.HOUSE_RECOMHOUSE:
                if (model != null) {
                    // Row 0 is the banner row created in initLocalData, so the reply list becomes
                    // its banner list.
                    mDataSource.get(0).setBannerList((ArrayList) model);
                }
                break;
            case ApiReqCode.HOUSE_FINEHOUSETYPE:
                if (model != null) {

                    //first ,delete old data
                    ArrayList<HomeData> tempDataSource = new ArrayList<>();
                    for (HomeData homeDataBean : mDataSource) {
                        if (homeDataBean.getDataType() == HomeData.DATA_TYPE_HOUSE) {
                            tempDataSource.add(homeDataBean);
                        }
                    }
                    mDataSource.removeAll(tempDataSource);


                    //second, add new data
                    ArrayList<HouseType> houseTypeArrayList = (ArrayList<HouseType>) model;

                    for (HouseType houseType : houseTypeArrayList) {
                        HomeData homeData = new HomeData(HomeData.DATA_TYPE_HOUSE, houseType);

                        // Inserting at size - 1 keeps the check-in step row last and keeps the
                        // reply order: starting from banner, quick entry and check-in step, types
                        // A and B go in at index 2 and then 3, giving banner, quick entry, A, B,
                        // check-in step.
                        mDataSource.add(mDataSource.size() - 1, homeData);
                    }
                }
                break;

            case ApiReqCode.USER_SCANCODE:
                if (model != null) {


                    ScanCode entry = (ScanCode) model;
                    // The success path sets CODE_200 on the entry, as the 201 and 202 error paths
                    // set their own code before opening the same lock view.
                    entry.setCode(ScanCode.CODE_200);
                    toLockView(entry);


                }
                break;




        }

        // Runs after every successful reply, whatever its request code, so the adapter gets the
        // current rows each time.
        homeAdapter.setItems(mDataSource);

    }

    @Override
    public void onFailure(int type, String message ){
        xlistNotify(XListViewNotify.FAILURE);
    }

    @Override
    public void onTokenInvalid(int type ,String message ){
        xlistNotify(XListViewNotify.FAILURE);

        switch (type) {
            case ApiReqCode.USER_SCANCODE:
                // For the scan request, an invalid token still opens the house detail page for the
                // scanned id instead of the lock view.
                toHouseDetail();
                break;
        }
    }

    @Override
    public void onError(int type, Object data, String message ){
        xlistNotify(XListViewNotify.ERROR);

        switch (type) {
            case ApiReqCode.USER_SCANCODE:
                // Only replies that carry a BaseResponse are handled; with null data the user sees
                // nothing.
                if(data != null) {
                    BaseResponse response = (BaseResponse) data;
                    int code = response.getCode();


                    // Codes 201 and 202 carry a scan payload in getDatas that becomes a ScanCode
                    // with the code kept, 203 opens house detail, and any other code shows the
                    // server message.
                    switch (code) {
                        case ScanCode.CODE_201:
                        case ScanCode.CODE_202:
                            try {
                                ScanCode entry = JsonTools.jsonParseCollection(new JSONObject(response.getDatas()), ScanCode.class);
                                entry.setCode(code);
                                toLockView(entry);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showToast(message);
                            }
                            break;
                        case ScanCode.CODE_203:
                            toHouseDetail();
                            break;
                        default:
                            ToastUtil.showToast(message);
                            break;
                    }
                }
                break;
        }
    }

    private void toLockView(ScanCode entry) {
        Intent mIntent = new Intent(getActivity(), LockViewActivity.class);
        mIntent.putExtra(PrivitraConst.kModel, entry);
        startActivity(mIntent);
    }

    /**
     * The House built here has only did set, so the detail page receives just the scanned id.
     */
    private void toHouseDetail() {
        House house = new House();
        house.setDid(did);
        Intent intent = new Intent(getActivity() ,HouseDetailActivity.class);
        intent.putExtra(PrivitraConst.kModel ,house);
        startActivity(intent);
    }

    @Override
    public AbsListView getListView() {
        return xlistview;
    }

    @Override
    protected int bindRefreshData() {
        // Both list requests start on each refresh, and each reply updates only its own rows.
        doRequest(ApiReqCode.HOUSE_RECOMHOUSE);
        doRequest(ApiReqCode.HOUSE_FINEHOUSETYPE);
        return 0;
    }

    @Override
    protected int bindMoreData() {

        return 0;
    }


    @Override
    public void callBack(int tag, int status, int pos, Object bean) {


        switch (tag) {
            case CLICK_HOUSE_MAP:
                Intent intentMap = new Intent(getActivity(), HouseOnMapActivity.class);// 跳转到某个页面的固定代码
                startActivity(intentMap);
                break;
            case CLICK_HOUSE_SCAN:


                // The scanner starts only when the camera can be used; otherwise a toast asks the
                // user to allow camera access.
                if (ZxingUtil.isCameraCanUse()) {
                    Intent intentScan = new Intent(getActivity(), CaptureActivity.class);// 跳转到某个页面的固定代码
                    startActivityForResult(intentScan, SCAN_CODE);
                } else {
                    ToastUtil.showToast("请打开此应用的摄像头权限！");
                }
                break;
            case CLICK_HOUSE_TYPE_ITEM:
                // bean is the clicked HomeData row, and its HouseType goes to the detail page
                // together with TAG as the page source.
                HomeData item = (HomeData) bean;
                HouseType houseType = item.getHouseType();
                Intent intentHouse = new Intent(getActivity(), HouseTypeDetailActivity.class);// 跳转到某个页面的固定代码
                intentHouse.putExtra(PrivitraConst.kModel, houseType);
                intentHouse.putExtra(PrivitraConst.kPageSource ,TAG );
                startActivity(intentHouse);
                break;


        }
    }



    @Override
    public void onActivityResult(int requestCode ,int resultCode ,Intent data ){
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == SCAN_CODE && resultCode == 161) {

            // The scanned text is read from the qr_scan_result extra and turned into a house id by
            // StringUtil.getHouseId.
            String qrResult  =  data.getExtras().getString("qr_scan_result");
            // did is stored before doRequest(USER_SCANCODE), which reads it.
            did  = StringUtil.getHouseId(qrResult);
            doRequest(ApiReqCode.USER_SCANCODE);

        }

    }
}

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

/**
 * Home list screen: fixed section rows plus recommended house types. The code passed to doRequest
 * comes back as `type` in every HTTP callback below.
 */
public class HomeFragment  extends BaseListFragment implements HttpCallbackListener ,ListItemClickInterface {

    public static final int CLICK_HOUSE_MAP=1;

    public static String TAG = "HomeFragment";
    public static final int CLICK_HOUSE_SCAN = 2;

    public static final int CLICK_HOUSE_TYPE_ITEM = 3;


    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    private int SCAN_CODE = 1;

    @BindView(R.id.xlistview)
    XListView xlistview;

    @BindView(R.id.view_loading)
    View view_loading;

    private HomeAdapter homeAdapter;

    private ArrayList<HomeData> mDataSource = new ArrayList<>();

    /**
     * House id from the last scanned code. It is sent with request 33 and used when opening house
     * detail.
     */
    private int did = 0;


    @Override
    protected  int getLayoutId(){
       return R.layout.fg_home;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        initBaseListView();

        // No paging on this list, so bindMoreData does nothing.
        xlistview.setPullLoadEnable(false);

        initLocalData();

        bindRefreshData();

    }

    /**
     * Row order matters. Index 0 must stay the banner row, because request 5 writes into it. The
     * check-in step row must stay last, because request 6 inserts before it.
     */
    private void initLocalData() {

        HomeData homeDataBanner = new HomeData(0);
        mDataSource.add(homeDataBanner);


        HomeData homeDataQuickEntry = new HomeData(1);
        mDataSource.add(homeDataQuickEntry);

        HomeData homeDataCheckinStep = new HomeData(3);
        mDataSource.add(homeDataCheckinStep);

        homeAdapter = new HomeAdapter(getActivity());
        homeAdapter.setmListItemClickInterface(this);
        xlistview.setAdapter(homeAdapter);
    }


    /**
     * Cases 5 and 6 use the overload with a leading 0; case 33 uses the other one.
     */
    @Override
    protected void doRequest(int requestCode ){
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        switch (requestCode) {
            case 5:
                //big image house banner
                HttpHelper.getInstance(getActivity()).request(0, 5, Apis.HOUSE_RECOMHOUSE, hashMap, this, view_loading, House.class ,true);
                break;
            case 6:
                //recommend house type
                HttpHelper.getInstance(getActivity()).request(0, 6, Apis.HOUSE_FINEHOUSETYPE, hashMap, this, view_loading, HouseType.class ,true);
                break;
            case 33:
                // did must already hold the scanned id; onActivityResult sets it before calling
                // this.
                hashMap.put("did" ,did);
                HttpHelper.getInstance(getActivity()).request(33, Apis.USER_SCANCODE, hashMap, this, view_loading, ScanCode.class ,false);
                break;

        }
    }


    @Override
    public void onSuccess(int type, Object data, Object model) {
        // Notified before the switch, so the list state ends even when model is null.
        xlistNotify(XListViewNotify.SUCCESS);

        switch (type) {
            case 5:
                if (model != null) {
                    // Relies on index 0 being the banner row added in initLocalData.
                    mDataSource.get(0).setBannerList((ArrayList) model);
                }
                break;
            case 6:
                if (model != null) {

                    //first ,delete old data
                    ArrayList<HomeData> tempDataSource = new ArrayList<>();
                    // Drop house-type rows from an earlier refresh so repeated refreshes don't
                    // stack duplicates.
                    for (HomeData homeDataBean : mDataSource) {
                        if (homeDataBean.getDataType() == 2) {
                            tempDataSource.add(homeDataBean);
                        }
                    }
                    mDataSource.removeAll(tempDataSource);


                    //second, add new data
                    ArrayList<HouseType> houseTypeArrayList = (ArrayList<HouseType>) model;

                    for (HouseType houseType : houseTypeArrayList) {
                        HomeData homeData = new HomeData(2, houseType);

                        // Inserting before the last row keeps the check-in step at the end and the
                        // house types in response order, e.g. [0,1,3] plus types A and B gives
                        // [0,1,A,B,3].
                        mDataSource.add(mDataSource.size() - 1, homeData);
                    }
                }
                break;

            case 33:
                if (model != null) {


                    ScanCode entry = (ScanCode) model;
                    // Marked 200 so the lock view can tell a plain success from the 201/202
                    // results sent from onError.
                    entry.setCode(200);
                    toLockView(entry);


                }
                break;




        }

        // Runs for every type, including a null model.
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
            // An invalid token on a scan still opens the scanned house's detail page.
            case 33:
                toHouseDetail();
                break;
        }
    }

    @Override
    public void onError(int type, Object data, String message ){
        xlistNotify(XListViewNotify.ERROR);

        switch (type) {
            case 33:
                if(data != null) {
                    BaseResponse response = (BaseResponse) data;
                    int code = response.getCode();


                    // 201 and 202 still carry a ScanCode in datas and open the lock view with that
                    // code. 203 opens house detail, and any other code only shows the message.
                    switch (code) {
                        case 201:
                        case 202:
                            try {
                                ScanCode entry = (ScanCode) JsonTools.jsonParseCollection(new JSONObject(response.getDatas()), ScanCode.class);
                                entry.setCode(code);
                                toLockView(entry);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // If datas can't be parsed, fall back to showing the server
                                // message.
                                ToastUtil.showToast(message);
                            }
                            break;
                        case 203:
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
        doRequest(5);
        doRequest(6);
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


                // Camera access is checked first; without it only a toast asks for the permission.
                boolean isEnabled = ZxingUtil.isCameraCanUse();
                if (isEnabled) {
                    Intent intentScan = new Intent(getActivity(), CaptureActivity.class);// 跳转到某个页面的固定代码
                    startActivityForResult(intentScan, SCAN_CODE);
                } else {
                    ToastUtil.showToast("请打开此应用的摄像头权限！");
                }
                break;
            case CLICK_HOUSE_TYPE_ITEM:
                // bean is the clicked type-2 row, which carries its HouseType.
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

            String qrResult  =  data.getExtras().getString("qr_scan_result");
            // did is stored before doRequest(33), which reads it.
            did  = StringUtil.getHouseId(qrResult);
            doRequest(33);

        }

    }
}

/*
 * Shows the details of one house type. It takes the house type id from the launching intent, asks
 * the server for the full record, and fills the name, size, area, style, tag grid, config grid,
 * description and image banner from the reply. init reads the extras and prepares the banner and
 * the tag adapter before calling doRequest, and the result comes back through onSuccess with the
 * same request code. htid and houseTagsAdapter are shared between these steps, and bannerList is
 * filled in onSuccess and later read by the banner click handler. Banner clicks open
 * ImageBrowseActivity on the full image list, and the map link opens HouseOnMapActivity with the
 * same id.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.adapter.HouseConfigAdapter;
import com.privitra.house.adapter.HouseTagsAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.HomeFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.image.GlideImageLoader;
import com.privitra.house.model.house.HouseConfig;
import com.privitra.house.model.house.HouseImage;
import com.privitra.house.model.house.HouseType;
import com.privitra.house.util.PrivitraLogUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 户型详情
 */

public class HouseTypeDetailActivity extends BaseActivity implements HttpCallbackListener {
    /**
     * Id of the house type to load. It stays 0 when the intent carries no kModel extra, and the
     * request then sends 0.
     */
    private int htid;

    @BindView(R.id.tv_house_type_name)
    TextView tv_house_type_name;
    @BindView(R.id.gv_house_tags)
    GridView  gv_house_tags;
    @BindView(R.id.tv_house_size)
    TextView  tv_house_size;
    @BindView(R.id.tv_house_area)
    TextView  tv_house_area;
    @BindView(R.id.tv_house_style)
    TextView  tv_house_style;
    @BindView(R.id.gv_house_config)
    GridView  gv_house_config;
    @BindView(R.id.tv_to_house_map)
    TextView  tv_to_house_map;
    @BindView(R.id.tv_house_info)
    TextView  tv_house_info;
    @BindView(R.id.view_loading)
    View      view_loading;
    @BindView(R.id.banner_pics)
    Banner    banner_pics;

    /**
     * Replaced with a fresh list on each successful response before it is handed to the tag
     * adapter.
     */
    private List<String>          tags = new ArrayList<>();
    /**
     * Null until a response arrives. The banner click handler passes it to the image browser
     * unchanged.
     */
    private ArrayList<HouseImage> bannerList;
    private HouseTagsAdapter      houseTagsAdapter;
    private HouseConfigAdapter    houseConfigAdapter;
    // Icons indexed by config id - 1
    private int[] configPic = new int[]{
            R.mipmap.icon_room_config1,
            R.mipmap.icon_room_config2,
            R.mipmap.icon_room_config3,
            R.mipmap.icon_room_config4,
            R.mipmap.icon_room_config5,
            R.mipmap.icon_room_config6,
            R.mipmap.icon_room_config7,
            R.mipmap.icon_room_config8,
            R.mipmap.icon_room_config9,
            R.mipmap.icon_room_config10,
            R.mipmap.icon_room_config11,
            R.mipmap.icon_room_config12,
            R.mipmap.icon_room_config13,
            R.mipmap.icon_room_config14,
            R.mipmap.icon_room_config15,
            R.mipmap.icon_room_config16,
            R.mipmap.icon_room_config17,
            R.mipmap.icon_room_config18,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_type_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extras must be read before doRequest(HOUSE_TYPEDETAIL) below, because the request
        // sends htid.
        if (getIntent().hasExtra(PrivitraConst.kModel)) {
            HouseType houseType = (HouseType) getIntent().getSerializableExtra(PrivitraConst.kModel);
            htid = houseType.getHtid();
        }
        if (getIntent().hasExtra(PrivitraConst.kPageSource)) {
            String pageSource = getIntent().getStringExtra(PrivitraConst.kPageSource);
            // The map link is shown only when the caller identifies itself as HomeFragment. With
            // no kPageSource extra, its visibility is left as the layout sets it.
            if (pageSource.equals(HomeFragment.TAG)) {
                tv_to_house_map.setVisibility(View.VISIBLE);
            } else {
                tv_to_house_map.setVisibility(View.GONE);
            }
        }
        initBanner();
        initTags();
        // Request code HOUSE_TYPEDETAIL must match the case in doRequest and in onSuccess, or the
        // response is ignored.
        doRequest(ApiReqCode.HOUSE_TYPEDETAIL);
    }

    private void initBanner() {
        banner_pics.setBannerStyle(2);
        // Once the banner is started in onSuccess, it advances every 5000 ms.
        banner_pics.setDelayTime(5000);
        banner_pics.setOnBannerClickListener(new OnBannerClickListener() {

            @Override
            public void OnBannerClick(int i) {
                PrivitraLogUtil.d("select img:"+i);
                Intent intent=new Intent(HouseTypeDetailActivity.this,ImageBrowseActivity.class);
                intent.putExtra(PrivitraConst.kModel,bannerList);
                // The reported index is lowered by one before it is sent as the starting page; for
                // example, a click reported as 2 opens the browser at position 1.
                intent.putExtra(PrivitraConst.kId,i-1);
                startActivity(intent);
            }
        });
    }

    private void initTags() {
        // Created once here and only refilled later, so init must run before any onSuccess call.
        houseTagsAdapter = new HouseTagsAdapter(this);
        gv_house_tags.setAdapter(houseTagsAdapter);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.HOUSE_TYPEDETAIL:
                params.put("htid", htid);
                // onSuccess casts obj to HouseType, which matches the class passed here, and the
                // reply is routed back by the HOUSE_TYPEDETAIL code.
                HttpHelper.getInstance(this)
                        .request(0, ApiReqCode.HOUSE_TYPEDETAIL, Apis.HOUSE_TYPEDETAIL, params, this, view_loading, HouseType.class, false);
                break;
        }
    }

    @OnClick(R.id.tv_to_house_map)
    void tv_to_house_map() {
        Intent intent = new Intent(this, HouseOnMapActivity.class);
        // The id is sent as a String, so htid 42 becomes "42". ImageBrowseActivity, by contrast,
        // receives an int position.
        intent.putExtra(PrivitraConst.kId, "" + htid);
        startActivity(intent);
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object list, Object obj) {
        switch (requestCode) {
            // This runs only for request code HOUSE_TYPEDETAIL. A null obj leaves every view with its
            // layout default.
            case ApiReqCode.HOUSE_TYPEDETAIL:
                if (obj != null) {
                    HouseType houseType = (HouseType) obj;
                    tv_house_type_name.setText(houseType.getHt_name());
                    tv_house_info.setText(houseType.getHt_introduce());
                    // With length 300, width 200 and height 250, this shows "300cm*200cm*250cm".
                    // An area of 12 then shows "12㎡".
                    tv_house_size.setText(houseType.getSpec_length() + "cm*" + houseType.getSpec_width() + "cm*" + houseType.getSpec_high() + "cm");
                    tv_house_area.setText(houseType.getUse_area() + "㎡");
                    tv_house_style.setText(houseType.getHt_type());

                    // Four tags in fixed order: bed config, structure, the people count wrapped as
                    // "宜居" plus the number plus "人" (3 gives "宜居3人"), then rent type.
                    tags = new ArrayList<>();
                    tags.add(houseType.getBed_config_name());
                    tags.add(houseType.getWhole_structure_name());
                    tags.add("宜居" + houseType.getPeople_num() + "人");
                    tags.add(houseType.getRent_type_name());
                    houseTagsAdapter.setItems(tags);
                    ArrayList<HouseConfig> configList = (ArrayList<HouseConfig>) houseType.getStandard_arr();
                    // Each config takes its icon from configPic at id - 1, so ids must run from 1
                    // to 18. Id 1 gets icon_room_config1 and id 18 gets icon_room_config18.
                    for(HouseConfig houseConfig:configList){
                        houseConfig.setPic(configPic[houseConfig.getId()-1]);
                    }
                    // Unlike the tag adapter, a new config adapter is built and set on the grid on
                    // every response.
                    houseConfigAdapter = new HouseConfigAdapter(this);
                    houseConfigAdapter.setItems(configList);
                    gv_house_config.setAdapter(houseConfigAdapter);
                    bannerList = (ArrayList<HouseImage>) houseType.getImg_arr();
                    // With no images, the banner is not given pictures or started, but bannerList
                    // still takes the returned value.
                    if (bannerList != null && bannerList.size() > 0) {
                        List<String> pics = new ArrayList<>();
                        // Only the URLs go to the banner, while bannerList keeps the full
                        // HouseImage objects for the browser.
                        for (HouseImage img : bannerList) {
                            pics.add(img.getImg_url());
                        }
                        banner_pics.setImages(pics)
                                .setImageLoader(new GlideImageLoader())
                                .start();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {

    }

    @Override
    public void onTokenInvalid(int requestCode, String msg) {

    }

    @Override
    public void onError(int requestCode, Object list, String msg) {

    }

}

/*
 * Renders the home screen as one list of HomeData rows of four kinds: a banner carousel of houses,
 * a quick-entry bar, a house-type card and a check-in-steps row. getItemViewType takes each row's
 * kind from its data. getView inflates the matching layout only when no recycled view is given,
 * then binds that kind's fields. Taps on the quick-entry bar and on house-type cards are forwarded
 * through the ListItemClickInterface with a HomeFragment click code, the row position and the
 * row's HomeData. Banner taps open HouseDetailActivity directly.
 */
package com.privitra.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.HouseDetailActivity;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.fragment.HomeFragment;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.image.GlideCircleImageLoader;
import com.privitra.house.interfaces.ListItemClickInterface;
import com.privitra.house.model.HomeData;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseType;
import com.privitra.house.util.PrivitraLogUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BasePrivitraAdapter {

    /**
     * ListView requires every item view type to lie between 0 and this count minus one, so each
     * HomeData data type must fall in that range.
     */
    private final int view_type_count = 4;
    private ListItemClickInterface mListItemClickInterface;

    public HomeAdapter(Context ctx) {
        super(ctx);

    }


    @Override
    public int getItemViewType(int position) {
        return ((HomeData) getItem(position)).getDataType();
    }

    @Override
    public int getViewTypeCount() {
        return view_type_count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        //当前数据的类型
        int type = getItemViewType(position);
        // ListView hands back only views of the same type, so a non-null convertView already has
        // the layout this type needs. Every item's type must match one of the four cases, or no
        // layout is inflated.
        if (convertView == null) {
            // 初始化当前数据布局
            switch (type) {
                case HomeData.DATA_TYPE_BANNER://Banner 数据类型
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.item_home_banner, null);
                    break;
                case HomeData.DATA_TYPE_QUICK_ENTRY://房源速览 数据类型
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.item_home_quick_entry, null);
                    break;
                case HomeData.DATA_TYPE_HOUSE://房源类型列表 数据类型
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.item_home_house, null);
                    break;
                case HomeData.DATA_TYPE_CHECKIN_STEP://入住流程 数据类型
                    convertView = LayoutInflater.from(ctx).inflate(R.layout.item_home_checkin_step, null);
                    break;
            }
        }
        final HomeData item = (HomeData) getItem(position);
        switch (type) {
            case HomeData.DATA_TYPE_BANNER://Banner 数据类型
                //广告Banner
                List<House> bannerList = item.getBannerList();
                if (bannerList != null && bannerList.size() > 0){
                    Banner banner = (Banner) TLViewHolder.get(convertView, R.id.vp_field_photos);
                    banner.setDelayTime(5000);
                    banner.setBannerStyle(4);
                    banner.setIndicatorGravity(7);

                    List<String> bannerPhotos = new ArrayList<>();
                    List<String> bannerTitleList = new ArrayList<>();
                    List<String> bannerContentList = new ArrayList<>();
                    List<String> bannerAddressList = new ArrayList<>();
                    List<String> bannerVrList = new ArrayList<>();
                    // The five lists are filled in one pass, so index i in each list refers to the
                    // same house. For example, a price of 299 becomes the content text "299元/晚".
                    for (House houseBean : bannerList) {
                        bannerPhotos.add(houseBean.getLogo_url());
                        bannerTitleList.add(houseBean.getTitle());
                        bannerContentList.add(houseBean.getPrice() + "元/晚");
                        bannerAddressList.add(houseBean.getArea_name());
                        bannerVrList.add(houseBean.getVr_url());
                    }
                    banner.setBannerTitles(bannerTitleList);
                    banner.setBannerContent(bannerContentList);
                    banner.setBannerAddress(bannerAddressList);
                    banner.setBannerVrList(bannerVrList);
                    banner.setImages(bannerPhotos).setImageLoader(new GlideCircleImageLoader()).start();
                    banner.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            PrivitraLogUtil.d("select img:" + position);
                            Intent mIntent = new Intent(ctx, HouseDetailActivity.class);
                            // The clicked position is reduced by one to index the banner list, so
                            // position 1 opens the first house. That House is passed as the kModel
                            // extra.
                            mIntent.putExtra(PrivitraConst.kModel, item.getBannerList().get(position - 1));
                            ctx.startActivity(mIntent);
                        }
                    });
                }

                break;

            case HomeData.DATA_TYPE_QUICK_ENTRY://房源速览 数据类型

                // Listeners are recreated on every bind, so a recycled row reports its current
                // position and item. The click interface must be set before any tap, because these
                // listeners use it directly.
                LinearLayout ll_map = (LinearLayout) TLViewHolder.get(convertView, R.id.ll_map);
                ll_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second argument is 0 in every callback this adapter makes; the first
                        // argument tells the map and scan entries apart.
                        mListItemClickInterface.callBack(HomeFragment.CLICK_HOUSE_MAP, 0, position, item);
                    }
                });
                LinearLayout ll_scan = (LinearLayout) TLViewHolder.get(convertView, R.id.ll_scan);
                ll_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListItemClickInterface.callBack(HomeFragment.CLICK_HOUSE_SCAN, 0, position, item);
                    }
                });
                break;
            case HomeData.DATA_TYPE_HOUSE://房源类型列表 数据类型

                // House rows require getHouseType to be non-null. The logo is loaded with
                // icon_default_room passed as the default image.
                HouseType houseType = item.getHouseType();
                ImageView iv_house_type = (ImageView) TLViewHolder.get(convertView, R.id.iv_house_type);
                DisplayImageUtil.displayScaleImage(iv_house_type, houseType.getLogo_url(),
                        R.mipmap.icon_default_room);

                TextView tv_house_desc = (TextView) TLViewHolder.get(convertView, R.id.tv_house_desc);
                tv_house_desc.setText(houseType.getHt_description());

                TextView tv_house_type = (TextView) TLViewHolder.get(convertView, R.id.tv_house_type);
                tv_house_type.setText(houseType.getHt_name());

                TextView tv_house_betterman = (TextView) TLViewHolder.get(convertView, R.id.tv_house_betterman);
                // The people count is wrapped in fixed text; for example, 4 gives "宜居4人".
                tv_house_betterman.setText("宜居" + houseType.getPeople_num() + "人");
                LinearLayout ll_home_house_type = (LinearLayout) TLViewHolder.get(convertView, R.id.ll_home_house_type);
                ll_home_house_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListItemClickInterface.callBack(HomeFragment.CLICK_HOUSE_TYPE_ITEM, 0, position, item);
                    }
                });
                break;
            case HomeData.DATA_TYPE_CHECKIN_STEP://入住流程 数据类型
                View view_seg_line = TLViewHolder.get(convertView, R.id.view_seg_line);
                // Visibility is set on every bind, so the separator is shown whatever the layout's
                // initial state.
                view_seg_line.setVisibility(View.VISIBLE);

                break;
        }
        return convertView;
    }

    /**
     * Must be called before the list is shown, since the quick-entry and house-type listeners call
     * the interface without checking it.
     */
    public void setmListItemClickInterface(ListItemClickInterface mListItemClickInterface){
        this.mListItemClickInterface = mListItemClickInterface;
    }
}

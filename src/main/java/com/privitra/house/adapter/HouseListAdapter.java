/*
 * Binds one House per row of the house list: price, room-type name, area, title, tag text, cover
 * image and a VR badge. Every field is rewritten on each bind, so a recycled row never keeps the
 * previous house's values.
 */
package com.privitra.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseTag;
import com.privitra.house.util.HouseTagsUtil;

import java.util.ArrayList;

public class HouseListAdapter extends BasePrivitraAdapter{

    public HouseListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup){
        if(convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_house, null);
        }
        House house = (House)getItem(position);
        //价格
        TextView tv_price = (TextView) TLViewHolder.get(convertView, R.id.tv_price);
        // For example, a price of 199 renders as "¥ 199元/晚".
        tv_price.setText("¥ " + house.getPrice()+"元/晚");
        //房型
        TextView tv_ht_name = (TextView) TLViewHolder.get(convertView, R.id.tv_ht_name);
        tv_ht_name.setText(house.getHt_name());
        //地址
        TextView tv_address = (TextView) TLViewHolder.get(convertView, R.id.tv_address);
        tv_address.setText(house.getArea_name());
        //标题
        TextView tv_house_title = (TextView) TLViewHolder.get(convertView, R.id.tv_house_title);
        tv_house_title.setText(house.getTitle());
        //标签
        TextView tv_house_tags = (TextView) TLViewHolder.get(convertView, R.id.tv_house_tags);
        // getTags_list must return an ArrayList or null for this cast to succeed.
        // HouseTagsUtil.getTags turns the list into the single tag text.
        ArrayList<HouseTag> houseTags = (ArrayList<HouseTag>)house.getTags_list();
        tv_house_tags.setText(HouseTagsUtil.getTags(houseTags));
        // 图片
        ImageView iv_house_pic = (ImageView) TLViewHolder.get(convertView, R.id.iv_house_pic);
        DisplayImageUtil.displayScaleImage(iv_house_pic, house.getLogo_url(), R.mipmap.icon_default_house);
        // VR图标
        ImageView iv_vr = (ImageView) TLViewHolder.get(convertView, R.id.iv_vr);
        // TextUtils.isEmpty treats both null and "" as empty, so the VR icon appears only when a
        // non-empty VR link exists.
        iv_vr.setVisibility(TextUtils.isEmpty(house.getVr_url()) ? View.GONE : View.VISIBLE);
        return convertView;
    }


}

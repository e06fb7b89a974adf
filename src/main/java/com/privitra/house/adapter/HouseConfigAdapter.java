package com.privitra.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.house.HouseConfig;

/**
 * The house type's configs: icon (the local drawable the caller put in pic) and name.
 */
public class HouseConfigAdapter extends BasePrivitraAdapter {
    public HouseConfigAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_house_config, null);
        }
        HouseConfig config = (HouseConfig) getItem(position);
        ImageView iv_config_pic = (ImageView) TLViewHolder.get(convertView, R.id.iv_config_pic);
        // No url: the icon is the placeholder itself.
        DisplayImageUtil.displayScaleImage(iv_config_pic, "", config.getPic());
        TextView tv_config_name = (TextView) TLViewHolder.get(convertView, R.id.tv_config_name);
        tv_config_name.setText(config.getName());
        return convertView;
    }
}

package com.privitra.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;

/**
 * The house type's tags: each item is the tag's text.
 */
public class HouseTagsAdapter extends BasePrivitraAdapter {
    public HouseTagsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_house_tags, null);
        }
        TextView tv_tag_name = (TextView) TLViewHolder.get(convertView, R.id.tv_tag_name);
        tv_tag_name.setText((String) getItem(position));
        return convertView;
    }
}

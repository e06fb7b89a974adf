package com.privitra.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.model.City;

/**
 * Lists City items. The current location city is highlighted.
 */
public class CityAdapter extends BasePrivitraAdapter {
    private int selectPosition = -1;

    public CityAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_city, null);
        }
        City city = (City)getItem(position);

        TextView tv_name = (TextView) TLViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(city.getName());
        // A row is highlighted when its id equals PrivitraConst.LOC_ID. Both the selected state and
        // the text colour are set on every bind, because recycled rows keep the previous item's
        // state.
        tv_name.setSelected(city.getId().equals(PrivitraConst.LOC_ID));
        tv_name.setTextColor(city.getId().equals(PrivitraConst.LOC_ID) ? 0xFFFFFFFF : 0xFF333333);
        return convertView;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}

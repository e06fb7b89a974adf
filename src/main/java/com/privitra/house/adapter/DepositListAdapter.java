/*
 * Binds one DepositList record per row of the deposit list, showing its trade type name, creation
 * time, price and payment channel.
 */
package com.privitra.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.model.deposit.DepositList;

public class DepositListAdapter extends BasePrivitraAdapter{
    public DepositListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_deposit_list, null);
        }
        // Items are cast to DepositList, so the adapter's data must hold only that type. All four
        // fields are rewritten on each bind, so recycled rows show no stale text.
        DepositList deposit = (DepositList)getItem(position);

        TextView tv_name = (TextView) TLViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(deposit.getTrade_type_name());

        TextView tv_date = (TextView) TLViewHolder.get(convertView, R.id.tv_date);
        tv_date.setText(deposit.getCreate_time());

        TextView tv_value = (TextView) TLViewHolder.get(convertView, R.id.tv_value);
        tv_value.setText(deposit.getPrice());

        TextView tv_channel = (TextView) TLViewHolder.get(convertView, R.id.tv_channel);
        tv_channel.setText(deposit.getPay_way());

        return convertView;
    }
}

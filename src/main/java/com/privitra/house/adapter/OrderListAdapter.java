/*
 * Binds one Order per row and uses its status and order type to decide which action buttons appear
 * in the row's operate panel. Both buttons report taps through the ListItemClickInterface with
 * code 1 or 2, the row position and the tapped TextView. setmClickInterface must be called before
 * any tap.
 */
package com.privitra.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.adapter.superAdapter.BasePrivitraAdapter;
import com.privitra.house.adapter.superAdapter.TLViewHolder;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.interfaces.ListItemClickInterface;
import com.privitra.house.model.order.Order;

public class OrderListAdapter extends BasePrivitraAdapter {
    private ListItemClickInterface mClickInterface;

    public OrderListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_order_list, null);
        }
        Order mOrder = (Order)getItem(position);

        TextView tv_status = (TextView) TLViewHolder.get(convertView, R.id.tv_status);
        tv_status.setText(mOrder.getStatus_name());

        TextView tv_title = (TextView) TLViewHolder.get(convertView,R.id.tv_title);
        tv_title.setText(mOrder.getTitle());

        TextView tv_order_time = (TextView) TLViewHolder.get(convertView, R.id.tv_order_time);
        // Shows the stay range and the number of nights. For example, check-in A, check-out B and
        // 3 days give "A至B 共3晚".
        tv_order_time.setText( mOrder.getCheckin_time() + "至" + mOrder.getCheckout_time() + " 共" +
                mOrder.getOrder_days() + "晚");

        TextView tv_house_code = (TextView) TLViewHolder.get(convertView, R.id.tv_house_code);
        tv_house_code.setText("编码：" + mOrder.getCustom_did());

        TextView tv_booking_time = (TextView) TLViewHolder.get(convertView, R.id.tv_booking_time);
        tv_booking_time.setText("时间：" + mOrder.getCreate_time());

        TextView tv_order_price = (TextView) TLViewHolder.get(convertView, R.id.tv_order_price);
        tv_order_price.setText("￥" + mOrder.getTotal_fee());

        ImageView iv_house_image = (ImageView) TLViewHolder.get(convertView, R.id.iv_house_image);
        DisplayImageUtil.displayScaleImage(iv_house_image,mOrder.getLogo_url(),R.mipmap.icon_default_house);

        LinearLayout ll_operate = (LinearLayout) TLViewHolder.get(convertView, R.id.ll_operate);
        // The panel and the first button are hidden first, because recycled rows keep the previous
        // order's visibility. The status checks below show them again only when needed.
        ll_operate.setVisibility(View.GONE);

        final TextView tv_operate1 = (TextView) TLViewHolder.get(convertView, R.id.tv_operate1);
        tv_operate1.setVisibility(View.GONE);

        // This button's own visibility is never changed here, so it appears or disappears only
        // with the panel. Only its text is set for each status.
        final TextView tv_operate2 = (TextView) TLViewHolder.get(convertView, R.id.tv_operate2);
        int status = mOrder.getStatus();
        // Statuses 0, 3, 6 and 11 are checked separately but cannot overlap, and any other status
        // leaves the panel hidden. Status 0 offers cancel and pay.
        if (status == 0) {
            ll_operate.setVisibility(View.VISIBLE);
            tv_operate1.setVisibility(View.VISIBLE);
            tv_operate1.setText("取消订单");
            tv_operate2.setText("去微信支付");
        }

        if (status == 3) {
            ll_operate.setVisibility(View.VISIBLE);
            tv_operate2.setText("查看开锁密码");
            // Only order_type 0 gets the first button. For example, status 3 with order_type 1
            // shows just the unlock-password button.
            if(mOrder.getOrder_type() == 0) {
                tv_operate1.setVisibility(View.VISIBLE);
                tv_operate1.setText("取消订单");
            }
        }
        if (status == 6) {
            ll_operate.setVisibility(View.VISIBLE);
            tv_operate2.setText("查看开锁密码");
            if(mOrder.getOrder_type() == 0) {
                tv_operate1.setVisibility(View.VISIBLE);
                tv_operate1.setText("提前退房");
            }
        }

        // Status 11 also needs non-null compensate info. With it, the panel shows only the
        // compensation-payment button; without it, the panel stays hidden.
        if(mOrder.getCompensate_info() != null && status == 11) {
            ll_operate.setVisibility(View.VISIBLE);
            tv_operate1.setVisibility(View.GONE);
            tv_operate2.setText("去微信赔付");
        }

        tv_operate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 covers both the cancel and the early-checkout labels, so the listener
                // passes the button itself, carrying its current label.
                mClickInterface.callBack(1, 0, position,tv_operate1);
            }
        });

        tv_operate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickInterface.callBack(2, 0, position,tv_operate2);
            }
        });

        return convertView;
    }

    public void setmClickInterface(ListItemClickInterface mClickInterface) {
        this.mClickInterface = mClickInterface;
    }
}

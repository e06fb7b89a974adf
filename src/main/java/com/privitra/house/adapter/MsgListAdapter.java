/*
 * Binds one Message per row of the message list: send time, title, content, image, an order line
 * and an unread badge. The adapter only displays these fields; it never changes a message's read
 * status.
 */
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
import com.privitra.house.model.message.Message;

public class MsgListAdapter extends BasePrivitraAdapter {
    public MsgListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_msg_list, null);
        }
        Message msg = (Message) getItem(position);
        TextView tv_msg_time = (TextView) TLViewHolder.get(view, R.id.tv_msg_time);
        tv_msg_time.setText(msg.getSend_time());

        TextView tv_msg_title = (TextView) TLViewHolder.get(view, R.id.tv_msg_title);
        tv_msg_title.setText(msg.getTitle());

        TextView tv_msg_unread = (TextView) TLViewHolder.get(view, R.id.tv_msg_unread);
        // Only read_status 0 shows the unread badge and any other value hides it. Visibility is
        // set on every bind, so recycled rows are corrected.
        tv_msg_unread.setVisibility(msg.getRead_status() == 0 ? View.VISIBLE : View.GONE);

        TextView tv_msg_content = (TextView) TLViewHolder.get(view, R.id.tv_msg_content);
        tv_msg_content.setText(msg.getContent());

        ImageView iv_msg_pic = (ImageView) TLViewHolder.get(view, R.id.iv_msg_pic);
        DisplayImageUtil.displayScaleImage(iv_msg_pic,msg.getImg_url(),R.mipmap.icon_default_msg_order);

        TextView tv_msg_order_info = (TextView) TLViewHolder.get(view, R.id.tv_msg_order_info);
        // The order number and house code go on two lines; for example, order A1 and code B2 give
        // "订单号：A1" above "房源编码：B2".
        tv_msg_order_info.setText("订单号：" + msg.getOrder_no() + "\n房源编码：" + msg.getHouse_code());

        return view;
    }
}

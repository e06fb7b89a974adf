/*
 * Shows the lock-password screen reached by scanning a room code. init reads a ScanCode from the
 * intent, fills the shared views, then chooses texts by the scan result code. Code 200 shows the
 * password and its validity window. Code 201 asks for a compensation payment. Code 202 says the
 * password comes later. The click handlers reuse the same entry to open the house detail, open an
 * order, call the merchant, or close the screen, so init must set entry before any click.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.ScanCode;
import com.privitra.house.model.order.Order;
import com.privitra.house.util.CallUtils;

/**
 * 扫描房间二维码查看开锁密码页
 */

public class LockViewActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_dial_tip)
    TextView tv_dial_tip;
    @BindView(R.id.tv_order_view)
    TextView tv_order_view;
    @BindView(R.id.tv_order_tip)
    TextView tv_order_tip;
    @BindView(R.id.tv_lock_tip)
    TextView tv_lock_tip;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_house_name_tip)
    TextView tv_house_name_tip;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;

    /**
     * Assigned once in init and read by every click handler. If the extra is missing, init fails
     * on the first getter call.
     */
    private ScanCode entry;

    @Override
    protected int getLayoutId() {
        return R.layout.act_lock_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("共享住宅房间开锁密码");
        // The screen expects a ScanCode under PrivitraConst.kModel. Every click handler below also
        // reads from entry.
        entry = (ScanCode)getIntent().getSerializableExtra(PrivitraConst.kModel);
        // Shows icon_default_house when the logo cannot be loaded.
        DisplayImageUtil.displayScaleImage(iv_pic, entry.getLogo_url(), R.mipmap.icon_default_house);   //默认图片
        tv_dial_tip.setText("请联系掌柜："+entry.getMerchant_phone());  //掌柜电话

        int code = entry.getCode();
        tv_house_name.setText(entry.getCustom_did());
        // Any other code leaves the tip texts and the order button with whatever the layout
        // defines.
        switch (code) {
            case ScanCode.CODE_200:   //允许开锁
                // Status "6" selects the returning-guest greeting. A null status would throw here.
                if (entry.getStatus().equals("6"))
                    tv_house_name_tip.setText("欢迎客官大人回店，客官入住的雅居为");
                else
                    tv_house_name_tip.setText("欢迎客官大人光临，小的已恭候多时，您将入住的雅居为");
                // For example, password 1234 with times A and B reads "您的开锁密码为1234，密码有效期为A 至 B
                // ，…".
                tv_lock_tip.setText("您的开锁密码为" + entry.getPasswrod() +
                        "，密码有效期为" + entry.getCheckin_time() + " 至 " + entry.getCheckout_time()
                        + " ，入住期间请妥善保管您的开锁密码。");
                tv_order_tip.setText("离开房间时，请记得随手关好门锁");
                tv_order_view.setText("查看订单详情");
                tv_bottom_tip.setText("无法正常开关门锁？或其他问题");

                break;
            case ScanCode.CODE_201:   //需支付赔付金
                // No stay can be shown in this case, so the greeting line is removed instead of
                // being left empty.
                tv_house_name_tip.setVisibility(View.GONE);
                tv_lock_tip.setText("对不起！客官大人，由于您的账户中有订单产生赔付 ，房屋密码需要您在线支付赔付金后才能查看，任何问题请联系掌柜："+entry.getMerchant_phone() + "。");
                tv_order_tip.setText("在线支付赔付金，请点击立即赔付");
                tv_order_view.setText("立即赔付");
                tv_bottom_tip.setText("订单状态异常？或其他问题");
                break;
            case ScanCode.CODE_202:  //不可开锁
                tv_house_name_tip.setVisibility(View.GONE);
                tv_lock_tip.setText("客官大人：我们将在您入住日当天的13:30以后，提供给您开锁密码，请于该时间段内查看。");
                tv_order_tip.setText("了解更多信息，请查看订单详情");
                tv_order_view.setText("立即查看");
                tv_bottom_tip.setText("订单状态异常？或其他问题");
                break;
        }
    }


    /**
     * This screen makes no requests and relies only on the scanned data.
     */
    @Override
    protected void doRequest(int requestCode) {

    }

    /**
     * 显示房间详情
     */

    @OnClick({R.id.iv_pic, R.id.tv_house_name})
    void toHouse(){
        Intent intent = new Intent(this, HouseDetailActivity.class);
        House mHouse = new House();
        // Only the did is filled in. A non-numeric did makes parseInt throw NumberFormatException
        // before the screen opens.
        mHouse.setDid(Integer.parseInt(entry.getDid()));
        intent.putExtra(PrivitraConst.kModel, mHouse);
        startActivity(intent);
    }

    /**
     * 查看订单详情（需赔付时为赔付订单）
     */

    @OnClick(R.id.tv_order_view)
    void tv_order_view(){
        Intent intent = new Intent(this, OrderDetailActivity.class);
        Order order = new Order();
        // Under code 201 the button reads "立即赔付", so it opens the compensation order. Every other
        // code opens the stay's own order.
        if (entry.getCode() == ScanCode.CODE_201){
            order.setOrder_no(entry.getCompensate_order_no());
        }else{
            order.setOrder_no(entry.getOrder_no());
        }
        intent.putExtra(PrivitraConst.kModel, order);
        startActivity(intent);

    }

    /**
     * 拨打电话
     */

    @OnClick(R.id.tv_dial)
    void tv_dial(){
        // Uses the same merchant number shown in tv_dial_tip.
        CallUtils.toCall(this, entry.getMerchant_phone());
    }

    /**
     * 返回
     */

    @OnClick(R.id.rl_back)
    void rl_back(){
        // Closes this screen and returns to the one that started it.
        finish();
    }


}

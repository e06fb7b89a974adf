/*
 * Shows the outcome of a booking payment and lets the user move on to the order. init reads the
 * launching page, the PayResult and the order number from the intent, then initView chooses icon
 * and texts from the trade state. The order-detail button closes the booking screens and opens
 * OrderDetailActivity only when this screen came from HouseBookPayActivity; in every case this
 * screen then finishes.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.wxpay.PayResult;
import com.privitra.house.util.AppManager;

public class BookPayResultActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private PayResult payResult;
    private String order_no;
    /**
     * Passed as kPageSource to OrderDetailActivity to mark this screen as the launcher.
     */
    public static String TAG="BookPayResultActivity";
    private String pageSource;

    @Override
    protected int getLayoutId() {
        return R.layout.act_book_pay_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("支付结果");
        // The back control is hidden, so the user leaves through the order-detail button.
        rl_back.setVisibility(View.GONE);
        pageSource = getIntent().getStringExtra(PrivitraConst.kPageSource);
        // Callers must supply all three extras: initView and tv_to_order_detail call methods on
        // payResult and pageSource without null checks.
        payResult = (PayResult) getIntent().getSerializableExtra(PrivitraConst.kModel);
        order_no=getIntent().getStringExtra(PrivitraConst.kId);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        String result = payResult.getTrade_state();
        // SUCCESS shows the success icon and headline.
        if (result.equals("SUCCESS")) {
            iv_result.setImageResource(R.mipmap.icon_is_ok);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText("恭喜！");
            tv_tip.setText("您的订单支付成功，可以进入订单详情页查看！");
        } else if (result.equals("USERPAYING") || result.equals("PAYLOADING")) {
            iv_result.setImageResource(R.mipmap.icon_wait);
            tv_result.setVisibility(View.GONE);
            tv_tip.setText("等待支付结果中，请耐心等待！");
        } else {
            iv_result.setImageResource(R.mipmap.icon_fail);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText("对不起！");
            tv_tip.setText("您的订单支付失败，请进入订单页重新支付！");
        }
    }

    @Override
    protected void doRequest(int requestCode) {
    }
    /**
     * Returns false for every key without calling the superclass, so the default back-key handling
     * is skipped while the result is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    /**
     * 点击查看订单详情 事件
     */
    @OnClick(R.id.tv_to_order_detail)
    void tv_to_order_detail(){
        if (pageSource.equals(HouseBookPayActivity.TAG)) {
            // Closes the house detail, booking and booking-payment screens so back navigation from
            // the order detail does not return to them.
            AppManager.getInstance().finishActivity(HouseDetailActivity.class);
            AppManager.getInstance().finishActivity(HouseBookActivity.class);
            AppManager.getInstance().finishActivity(HouseBookPayActivity.class);

            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra(PrivitraConst.kPageSource,TAG);
            // The Order carries only the order number; its other fields keep their defaults.
            Order order = new Order();
            order.setOrder_no(order_no);
            intent.putExtra(PrivitraConst.kModel, order);
            startActivity(intent);
        }
        finish();
    }
}

/*
 * Shows one booking order and the actions its status allows: paying or cancelling, viewing the
 * lock password, early checkout and paying compensation. The order passed in the intent is used
 * for its order number until the detail arrives. Each onResume hides the status-dependent sections
 * and requests the detail, and onSuccess replaces mOrder with the server copy and decides which
 * sections and buttons to show. Every button goes through doRequest with a request code, and
 * onSuccess switches on the same code. Payment responses are handed to the WeChat SDK, while
 * cancel and early checkout are confirmed in a dialog before the request that changes the order is
 * sent.
 */
package com.privitra.house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.WebInfo;
import com.privitra.house.model.house.House;
import com.privitra.house.model.order.LockPwd;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.order.Refund;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.CallUtils;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements HttpCallbackListener {
    /**
     * Used as the page source handed to MainActivity in back() and as the first part of the WeChat
     * pay extData, so changing it changes both.
     */
    public static String TAG = "OrderDetailActivity";

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_order_cancel)
    TextView tv_order_cancel;
    @BindView(R.id.tv_order_pay)
    TextView tv_order_pay;
    @BindView(R.id.tv_see_doorpwd)
    TextView tv_see_doorpwd;
    @BindView(R.id.view_bottom_seg)
    View view_bottom_seg;
    //        订单状态
    @BindView(R.id.iv_order_status)
    ImageView iv_order_status;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_tip)
    TextView tv_order_tip;
    //    订单信息
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_house_image)
    ImageView iv_house_image;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_house_code)
    TextView tv_house_code;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_house_fee)
    TextView tv_house_fee;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_deposit_fee)
    TextView tv_deposit_fee;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.ll_deposit_layout)
    LinearLayout ll_deposit_layout;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    //    退款信息
    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_refund_money)
    TextView tv_refund_money;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;

    @BindView(R.id.ll_compensate_info)
    LinearLayout ll_compensate_info;
    @BindView(R.id.tv_compensate_fee)
    TextView tv_compensate_fee;
    @BindView(R.id.tv_payed_deposit)
    TextView tv_payed_deposit;
    @BindView(R.id.tv_compensate_nopay)
    TextView tv_compensate_nopay;
    @BindView(R.id.tv_compensate_topay)
    TextView tv_compensate_topay;
    @BindView(R.id.tv_checkout_ahead)
    TextView tv_checkout_ahead;
    @BindView(R.id.tv_merchant_phone)
    TextView tv_merchant_phone;
    @BindView(R.id.ll_payed_deposit)
    LinearLayout ll_payed_deposit;
    @BindView(R.id.ll_payed_fee)
    LinearLayout ll_payed_fee;

    /**
     * Starts as the order from the intent, whose order number every request reads; each successful
     * detail load replaces it with the server's copy, which later handlers such as the dial and
     * compensate-detail taps use.
     */
    private Order mOrder;
    /**
     * Defaults to an empty string so the comparison in back() has a value when the intent carries
     * no page source.
     */
    private String pageSource = "";
    /**
     * Filled from each detail load and empty until then, so rl_house_layout ignores taps before
     * the first load; it must hold an integer string.
     */
    private String id;
    /**
     * Created only when the intent carries an order; read when a prepay response arrives.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("订单详情");
        // The page source decides in back() whether closing this page opens MainActivity.
        if (getIntent().hasExtra(PrivitraConst.kPageSource)) {
            pageSource = getIntent().getStringExtra(PrivitraConst.kPageSource);
        }
        if (getIntent().hasExtra(PrivitraConst.kModel)) {
            mOrder = (Order) getIntent().getSerializableExtra(PrivitraConst.kModel);
            // The order number is shown at once from the intent copy, before the detail request
            // returns.
            tv_order_no.setText("订单号：" + mOrder.getOrder_no());
            wxApi = WXAPIFactory.createWXAPI(this, PrivitraConst.WECHAT_APPID);
        } else {
            // Without an order there is nothing to load, so the page closes through the same
            // back() path as the back key.
            back();
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume, not only in init, makes the page show fresh status after
        // returning from payment, compensation detail or any other screen.
        super.onResume();
        refreshOrderDetail();
    }

    /**
     * Hides the refund and compensation sections and the bottom-bar buttons before requesting, so
     * only what the new response shows is visible; without this a button for an old status, such
     * as pay after a cancel, would stay on screen.
     */
    private void refreshOrderDetail() {
        ll_refund_info.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_compensate_info.setVisibility(View.GONE);
        tv_order_cancel.setVisibility(View.GONE);
        tv_order_pay.setVisibility(View.GONE);
        tv_see_doorpwd.setVisibility(View.GONE);
        view_bottom_seg.setVisibility(View.GONE);
        doRequest(ApiReqCode.ORDER_GETDETAIL);
    }

    /**
     * These codes are also the keys that onSuccess and the failure callbacks switch on.
     * ORDER_GETDETAIL loads the detail, ORDER_PAY pays the order, ORDER_PAY_COMPENSATE pays
     * compensation, ORDER_CANCELORDER cancels, ORDER_CANCELORDER_HINT fetches the cancel hint,
     * ORDER_REFUNDMONEY_HINT fetches the checkout hint, ORDER_REFUNDMONEY checks out early, and
     * LOCK_USERSHOWLOCKPWD fetches the lock password.
     */
    @Override
    protected void doRequest(int requestCode) {
        // Every branch sends the current order number under order_no; a code with no case sends
        // nothing.
        HashMap<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDETAIL:
                map.put("order_no", mOrder.getOrder_no());
                // The response is parsed as an Order and reaches onSuccess as model.
                HttpHelper.getInstance(this).request(0, ApiReqCode.ORDER_GETDETAIL, Apis.ORDER_GETDETAIL, map, this, view_loading, Order.class, false);
                break;
            case ApiReqCode.ORDER_PAY:
                map.put("order_no", mOrder.getOrder_no());
                map.put("pay_type", "wechat");
                // The response is parsed as PrepayInfo, which onSuccess turns into a WeChat
                // PayReq; pay_type is always wechat here.
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_PAY, Apis.ORDER_PAY, map, this, view_loading, PrepayInfo.class, false);
                break;
            case ApiReqCode.ORDER_CANCELORDER:
                map.put("order_no", mOrder.getOrder_no());
                // No model class is passed; onSuccess reacts to this code alone and reloads the
                // order.
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_CANCELORDER, Apis.ORDER_CANCELORDER, map, this, view_loading);
                break;
            case ApiReqCode.LOCK_USERSHOWLOCKPWD:
                map.put("order_no", mOrder.getOrder_no());
                // onSuccess reads this response's model as a List of LockPwd, not a single object.
                HttpHelper.getInstance(this).request(0, ApiReqCode.LOCK_USERSHOWLOCKPWD, Apis.LOCK_USERSHOWLOCKPWD, map, this, view_loading, LockPwd.class, true);
                break;
            case ApiReqCode.ORDER_PAY_COMPENSATE:
                map.put("order_no", mOrder.getOrder_no());
                map.put("pay_type", "wechat");
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_PAY_COMPENSATE, Apis.ORDER_PAY_COMPENSATE, map, this, view_loading, PrepayInfo.class, false);
                break;
            case ApiReqCode.ORDER_CANCELORDER_HINT:
                map.put("order_no", mOrder.getOrder_no());
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_CANCELORDER_HINT, Apis.ORDER_CANCELORDER_HINT, map, this, view_loading);
                break;
            case ApiReqCode.ORDER_REFUNDMONEY:
                map.put("order_no", mOrder.getOrder_no());
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_REFUNDMONEY, Apis.ORDER_REFUNDMONEY, map, this, view_loading);
                break;
            case ApiReqCode.ORDER_REFUNDMONEY_HINT:
                map.put("order_no", mOrder.getOrder_no());
                HttpHelper.getInstance(this).request(0, ApiReqCode.ORDER_REFUNDMONEY_HINT, Apis.ORDER_REFUNDMONEY_HINT, map, this, view_loading);
                break;
        }
    }

    @OnClick({R.id.tv_order_cancel})
    void tv_order_cancel() {
        // For status 0 the cancel dialog uses a local prompt with no title. Other statuses first
        // ask the server for a hint (ORDER_CANCELORDER_HINT), and its message fills the dialog.
        // Both paths send ORDER_CANCELORDER only after the user confirms.
        if (mOrder.getStatus() == 0) {
            showOrderCancelDialog("是否取消订单？", false);
        } else {
            doRequest(ApiReqCode.ORDER_CANCELORDER_HINT);
        }
    }

    /**
     * Early checkout is two steps: ORDER_REFUNDMONEY_HINT fetches a hint, and ORDER_REFUNDMONEY is
     * sent only from the confirm button of the dialog that shows it.
     */
    @OnClick({R.id.tv_checkout_ahead})
    void tv_checkout_ahead() {
        doRequest(ApiReqCode.ORDER_REFUNDMONEY_HINT);
    }

    @OnClick({R.id.tv_order_pay})
    void tv_order_pay() {
        // Payment itself happens in WeChat; this only fetches the prepay data that onSuccess
        // passes on.
        doRequest(ApiReqCode.ORDER_PAY);
    }

    @OnClick({R.id.tv_see_doorpwd})
    void tv_see_doorpwd() {
        // The password is shown in a dialog only if the server returns at least one entry.
        doRequest(ApiReqCode.LOCK_USERSHOWLOCKPWD);
    }

    @OnClick({R.id.rl_dial_hotline})
    void rl_dial_hotline() {
        // Uses the merchant phone of the latest mOrder, which is the intent copy until a detail
        // load replaces it.
        CallUtils.toCall(this, mOrder.getMerchant_phone());
    }

    @OnClick({R.id.tv_compensate_topay})
    void tv_compensate_topay() {
        doRequest(ApiReqCode.ORDER_PAY_COMPENSATE);
    }

    @OnClick({R.id.rl_house_layout})
    void rl_house_layout() {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, HouseDetailActivity.class);
            House mHouse = new House();
            // Only did is set on the House passed to HouseDetailActivity; id "123" becomes did
            // 123, and a non-integer id would make parseInt throw.
            mHouse.setDid(Integer.parseInt(id));
            intent.putExtra(PrivitraConst.kModel, mHouse);
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_book_tip})
    void ll_book_tip() {
        Intent intent = new Intent(this, WebActivity.class);
        // The notice page URL and its title are fixed; WebActivity receives both in one WebInfo
        // under the shared model key.
        WebInfo webInfo = new WebInfo(Apis.H5_COMPANY_ORDER_NOTICE, "订房须知");
        intent.putExtra(PrivitraConst.kModel, webInfo);
        startActivity(intent);
    }

    @OnClick({R.id.ll_compensate_detail})
    void ll_compensate_detail() {
        Intent mIntent = new Intent(this, CompensateDetailActivity.class);
        // Passes the whole current order, the server copy once a detail load has succeeded.
        mIntent.putExtra(PrivitraConst.kModel, mOrder);
        startActivity(mIntent);
    }

    @OnClick({R.id.rl_back})
    void rl_back() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through back() and is reported as handled, so the default back
        // handling never runs; other keys go to the superclass.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void back() {
        // When this page was opened from BookPayResultActivity, MainActivity is started first with
        // this page's TAG as its source; the page then finishes in every case.
        if (pageSource.equals(BookPayResultActivity.TAG)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(PrivitraConst.kPageSource, TAG);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        // Dispatches on the code doRequest sent; codes without a case are ignored.
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDETAIL:
                // A null model changes nothing, so the sections refreshOrderDetail hid stay
                // hidden.
                if (model != null) {
                    mOrder = (Order) model;
                    // Kept for rl_house_layout, which parses it as the house id.
                    id = mOrder.getId();
                    tv_title.setText(mOrder.getTitle());
                    tv_merchant_phone.setText(mOrder.getMerchant_phone());
                    DisplayImageUtil.displayScaleImage(iv_house_image, mOrder.getLogo_url(), R.mipmap.icon_default_room);
                    // Joins check-in and check-out times with the night count; order_days 3 ends
                    // the text with 共3晚.
                    tv_order_time.setText(mOrder.getCheckin_time() + "至" + mOrder.getCheckout_time() + " 共" + mOrder.getOrder_days() + "晚");
                    tv_house_code.setText("房源编码：" + mOrder.getCustom_did());
                    tv_order_price.setText("￥" + mOrder.getTotal_fee());
                    tv_house_fee.setText("￥" + mOrder.getHouse_fee());
                    tv_order_type.setText(mOrder.getOrder_channel_name());
                    tv_deposit_fee.setText("￥" + mOrder.getDeposit_fee());
                    // The deposit fee is a string that must parse as a number: "0" or "0.00" hides
                    // the deposit row, "200" shows it.
                    if (Double.parseDouble(mOrder.getDeposit_fee()) > 0) {
                        ll_deposit_layout.setVisibility(View.VISIBLE);
                    } else {
                        ll_deposit_layout.setVisibility(View.GONE);
                    }
                    tv_user_name.setText(mOrder.getOrder_person());
                    tv_user_phone.setText(mOrder.getOrder_mobile());
                    //订单状态
                    int status = mOrder.getStatus();
                    // status is used directly as an index into three parallel arrays for icon,
                    // label and tip, so it must be within their bounds; the tip may be overwritten
                    // just below.
                    iv_order_status.setImageResource(Order.drawableArray[status]);
                    tv_order_status.setText(Order.statusArray[status]);
                    tv_order_tip.setText(Order.tipArray[status]);
                    //退款信息
                    Refund refundInfo = mOrder.getRefund_info();
                    // Without refund info the section stays hidden, as refreshOrderDetail left it.
                    if (refundInfo != null) {
                        ll_refund_info.setVisibility(View.VISIBLE);
                        tv_refund_money.setText("￥" + refundInfo.getFee());
                        tv_refund_reason.setText(refundInfo.refundStr);
                        // For status 1 with a refund whose user_type is 2, the default tip is
                        // replaced by a merchant-cancelled message.
                        if (status == 1 && refundInfo.getUser_type() == 2) {
                            tv_order_tip.setText("您的订单已被商户取消，欢迎下次预订。");
                        }
                    }
                    //补偿信息
                    if (mOrder.getCompensate_info() != null) {
                        // The to-pay button starts hidden and only the non-10 branch shows it, so
                        // status 10 shows just the compensation and unpaid amounts.
                        ll_compensate_info.setVisibility(View.VISIBLE);
                        tv_compensate_topay.setVisibility(View.GONE);
                        tv_compensate_fee.setText("￥" + mOrder.getCompensate_info().getFee());
                        String payed_deposit = mOrder.getCompensate_info().getPayed_deposit();
                        tv_payed_deposit.setText("￥" + payed_deposit);
                        tv_compensate_nopay.setText("￥" + mOrder.getCompensate_info().getNo_pay());
                        if (status == 10) {
                            ll_payed_deposit.setVisibility(View.GONE);
                            ll_payed_fee.setVisibility(View.GONE);
                        } else {
                            // An empty or zero paid deposit hides its row: "" and "0.00" hide it,
                            // "50" shows it; the isEmpty check comes first so parseDouble never
                            // sees an empty or null value.
                            ll_payed_deposit.setVisibility((TextUtils.isEmpty(payed_deposit) || Double.parseDouble(payed_deposit) == 0) ? View.GONE : View.VISIBLE);
                            ll_payed_fee.setVisibility(View.VISIBLE);
                            tv_compensate_topay.setVisibility(View.VISIBLE);
                        }
                    }
                    //操作按钮
                    switch (status) {
                        // Only statuses 0, 3 and 6 show the bottom bar; any other status keeps it
                        // hidden as refreshOrderDetail left it. Status 0 offers cancel and pay.
                        case 0:
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_order_cancel.setVisibility(View.VISIBLE);
                            tv_order_pay.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_see_doorpwd.setVisibility(View.VISIBLE);
                            // Cancel and its separator appear only for order_type 0; other types
                            // show just the password button.
                            if (mOrder.getOrder_type() == 0) {
                                tv_order_cancel.setVisibility(View.VISIBLE);
                                view_bottom_seg.setVisibility(View.VISIBLE);
                            } else {
                                tv_order_cancel.setVisibility(View.GONE);
                                view_bottom_seg.setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_see_doorpwd.setVisibility(View.VISIBLE);
                            // Same rule for early checkout under status 6: order_type 0 adds the
                            // checkout button and separator.
                            if (mOrder.getOrder_type() == 0) {
                                tv_checkout_ahead.setVisibility(View.VISIBLE);
                                view_bottom_seg.setVisibility(View.VISIBLE);
                            } else {
                                tv_checkout_ahead.setVisibility(View.GONE);
                                view_bottom_seg.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                break;
            case ApiReqCode.ORDER_CANCELORDER:
                // Sets the shared refresh flag, then reloads this order so the buttons match its
                // new status. Branch ORDER_REFUNDMONEY does the same.
                PrivitraConst.ORDER_REFRESH = true;
                ToastUtil.showToast("订单取消成功");
                refreshOrderDetail();
                break;
            case ApiReqCode.ORDER_PAY:
            case ApiReqCode.ORDER_PAY_COMPENSATE:
                if (model != null) {
                    PrepayInfo prepayInfo = (PrepayInfo) model;
                    // Checks run in order: WeChat missing, then too old for the API, and only then
                    // is the request sent; each failure only shows a toast.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.showToast("请先安装微信");
                    } else if (!wxApi.isWXAppSupportAPI()) {
                        ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
                    } else {
                        PayReq req = genPayReq(prepayInfo);
                        boolean result = wxApi.sendReq(req);
                        if (!result) {
                            ToastUtil.showToast("微信支付异常");
                        } else if (requestCode == ApiReqCode.ORDER_PAY_COMPENSATE) {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case ApiReqCode.LOCK_USERSHOWLOCKPWD:
                if (model != null) {
                    List<LockPwd> lockList = (List<LockPwd>) model;
                    // Only the first password is shown; an empty list shows nothing.
                    if (lockList.size() > 0) {
                        showDoorPwdDialog(lockList.get(0));
                    }
                }
                break;
            case ApiReqCode.ORDER_CANCELORDER_HINT:
                // Branches ORDER_CANCELORDER_HINT and ORDER_REFUNDMONEY_HINT read the message from
                // the raw response in data, not from model.
                if (data != null) {
                    BaseResponse response = (BaseResponse) data;
                    showOrderCancelDialog(response.getMsg(), true);
                }
                break;
            case ApiReqCode.ORDER_REFUNDMONEY:
                PrivitraConst.ORDER_REFRESH = true;
                ToastUtil.showToast("退房成功");
                refreshOrderDetail();
                break;
            case ApiReqCode.ORDER_REFUNDMONEY_HINT:
                if (data != null) {
                    BaseResponse response = (BaseResponse) data;
                    showCheckoutAheadDialog(response.getMsg());
                }
                break;
        }
    }

    /**
     * Copies the server's prepay fields one to one into a PayReq and adds extData built from this
     * page and the order.
     */
    private PayReq genPayReq(PrepayInfo prepayInfo) {
        PayReq request = new PayReq();
        request.appId = prepayInfo.getAppid();
        request.partnerId = prepayInfo.getPartnerid();
        request.prepayId = prepayInfo.getPrepayid();
        request.packageValue = prepayInfo.getPack();
        request.nonceStr = prepayInfo.getNoncestr();
        request.timeStamp = prepayInfo.getTimestamp();
        request.sign = prepayInfo.getSign();
        // Joins TAG, trade id and order number with colons: trade id 77 and order A100 give
        // OrderDetailActivity:77:A100.
        request.extData = TAG + ":" + prepayInfo.getTrade_id() + ":" + mOrder.getOrder_no();
        return request;
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Only a failed detail load closes the page, since the page has nothing to show without
        // it; failures of other requests get no action here.
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDETAIL:
                finish();
                break;
        }
    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {
        // Same rule as onFailure: only the detail request closes the page.
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDETAIL:
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestCode, Object data, String message) {
        // Again only the detail request closes the page; other error codes are ignored here.
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDETAIL:
                finish();
                break;
        }
    }

    /**
     * Builds a new dialog on each call from dialog_cust; the title text is fixed and showTitle
     * only sets its visibility, while tip fills the body.
     */
    private void showOrderCancelDialog(String tip, boolean showTitle) {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("确定取消订单？");
        tv_dialog_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(tip);
        TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setText("暂不取消");
        TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setText("确认取消");
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before sending so the dialog is gone while the cancel request runs.
                dlg.dismiss();
                doRequest(ApiReqCode.ORDER_CANCELORDER);
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    /**
     * Only the confirm button sends the checkout request (ORDER_REFUNDMONEY).
     */
    private void showCheckoutAheadDialog(String tip) {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        // The title is always shown here, unlike the cancel dialog where showTitle decides.
        tv_dialog_title.setText("确定提前退房？");
        tv_dialog_title.setVisibility(View.VISIBLE);
        TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(tip);
        TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setText("暂不退房");
        TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setText("确认退房");
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doRequest(ApiReqCode.ORDER_REFUNDMONEY);
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    /**
     * Uses the single-button dialog_cust_single layout; the body combines the password with its
     * start and end times, and the one button only dismisses.
     */
    private void showDoorPwdDialog(LockPwd lock) {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust_single, null);
        TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("您的开锁密码为" + lock.getPwd() + "，密码有效期为" + lock.getTime_start() + "至" + lock.getTime_end() + "，入住期间请妥善保管您的开锁密码。");
        TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }
}

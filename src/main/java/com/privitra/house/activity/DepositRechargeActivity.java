/*
 * Lets the user pay the outstanding deposit through WeChat Pay. init records this instance in the
 * static field, shows the residual deposit taken from the Deposit extra and creates the WeChat API
 * with the app id. Tapping recharge asks the server for prepay data. onSuccess checks that WeChat
 * is installed and supports the API, then turns the PrepayInfo into a PayReq and sends it.
 * onDestroy unregisters the WeChat API and clears the static instance only if it still points
 * here.
 */
package com.privitra.house.activity;

import android.os.Bundle;
import android.view.View;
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
import com.privitra.house.model.deposit.Deposit;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;

/**
 * 文件描述：押金充值
 */
public class DepositRechargeActivity extends BaseActivity implements HttpCallbackListener {
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_deposit_fee)
    TextView tv_deposit_fee;
    private IWXAPI wxApi;
    /**
     * Used as the first part of the pay request's extData.
     */
    public static String TAG = "DepositRechargeActivity";
    /**
     * Points at the most recent instance set in init, until that one is destroyed.
     */
    public static DepositRechargeActivity instance = null;

    /**
     * Residual deposit from the extra; it is only displayed, because the prepay request does not
     * send an amount.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.act_fund_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        tv_head_title.setText("押金充值");
        Deposit mDeposit = (Deposit) getIntent().getSerializableExtra(PrivitraConst.kModel);
        // Requires a Deposit under PrivitraConst.kModel, which DepositActivity supplies when it
        // opens this screen.
        price = mDeposit.getResidue_deposit();
        tv_deposit_fee.setText(price);
        // Created for each activity and released with unregisterApp in onDestroy.
        wxApi = WXAPIFactory.createWXAPI(this, PrivitraConst.WECHAT_APPID);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.ORDER_ADDDEPOSIT:
                // Only the pay type is sent; the amount and order details come back in the
                // server's PrepayInfo.
                params.put("pay_type", "wechat");
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_ADDDEPOSIT, Apis.ORDER_ADDDEPOSIT, params, this, view_loading, PrepayInfo.class, false);
                break;
        }
    }

    @OnClick(R.id.tv_fund_recharge)
    void tv_fund_recharge() {
        doRequest(ApiReqCode.ORDER_ADDDEPOSIT);
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        switch (requestCode) {
            case ApiReqCode.ORDER_ADDDEPOSIT:
                if (model != null) {
                    PrepayInfo prepayInfo = (PrepayInfo) model;
                    // Checks run in order: installed, then API support, then sending. Each failure
                    // only shows a toast, and a false result from sendReq means WeChat did not
                    // accept the request.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.showToast("请先安装微信");
                    } else if (!wxApi.isWXAppSupportAPI()) {
                        ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
                    } else {
                        boolean result = wxApi.sendReq(genPayReq(prepayInfo));
                        if (!result) {
                            ToastUtil.showToast("微信支付异常");
                        }
                    }
                }
                break;
        }
    }

    private PayReq genPayReq(PrepayInfo prepayInfo) {
        PayReq request = new PayReq();
        request.appId = prepayInfo.getAppid();
        request.partnerId = prepayInfo.getPartnerid();
        request.prepayId = prepayInfo.getPrepayid();
        request.packageValue = prepayInfo.getPack();
        request.nonceStr = prepayInfo.getNoncestr();
        request.timeStamp = prepayInfo.getTimestamp();
        request.sign = prepayInfo.getSign();
        // Tags the request with this screen's TAG and the trade id, separated by colons and ending
        // with a colon: trade id 88 gives DepositRechargeActivity:88:.
        request.extData = TAG + ":" + prepayInfo.getTrade_id() + ":";
        return request;
    }

    @Override
    public void onFailure(int requestCode, String message) {
    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {
    }

    @Override
    public void onError(int requestCode, Object data, String message) {
    }

    @Override
    protected void onDestroy() {
        wxApi.unregisterApp();
        // A newer instance may already have replaced the static reference in its own init;
        // clearing it only when it still points here keeps that newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

/*
 * Receives the result of a payment started elsewhere in the app. init and onNewIntent pass the
 * launching intent to the payment SDK, which calls back onResp. onResp recovers the page tag,
 * trade id and order number packed into the response's extData. It closes the activity on a
 * cancel, failure or unknown code, and on success asks the server for the trade state through
 * doRequest. The HTTP callbacks then show that state, open the booking result page for certain
 * source pages, and finish; any request error also just finishes.
 */
package com.privitra.house.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.BookPayResultActivity;
import com.privitra.house.activity.CompensateDetailActivity;
import com.privitra.house.activity.DepositRechargeActivity;
import com.privitra.house.activity.HouseBookPayActivity;
import com.privitra.house.activity.OrderDetailActivity;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.OrderListFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.wxpay.PayResult;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, HttpCallbackListener {
    private static final String TAG = WXPayEntryActivity.class.getName();
    public static int WXPAY_RESULT_CODE = 123;
    private IWXAPI api;
    private String trade_id;
    private String order_no;
    private String extData;
    private String tagName;
    /**
     * Values of BaseResp.errCode that onResp distinguishes.
     */
    private static final int PAY_SUCESS = 0;
    private static final int PAY_FAILURE = -1;
    private static final int PAY_CANCEL = -2;
    private static final int MSG_PAY_SUCESS = 3220;
    private static final int MSG_PAY_FAILED = 3221;
    private static final int MSG_PAY_CANCEL = 3222;
    // Request code for querying the payment result
    private static final int PAY_INFO_ID = ApiReqCode.ORDER_ORDERQUERY;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.view_loading)
    View view_loading;

    @Override
    protected int getLayoutId() {
        return R.layout.act_wxpay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("微信支付");
        // handleIntent dispatches the intent's payment data to onReq or onResp on this handler;
        // onNewIntent reuses this same api instance.
        api = WXAPIFactory.createWXAPI(this, PrivitraConst.WECHAT_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void doRequest(int request) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        switch (request) {
            // Only PAY_INFO_ID issues a request; it sends the trade_id parsed by onResp, so it
            // must run after onResp. The answer arrives in onSuccess or a failure callback with
            // the same request code.
            case PAY_INFO_ID:
                params.put("trade_id", trade_id);
                HttpHelper.getInstance(this).request(PAY_INFO_ID, Apis.ORDER_ORDERQUERY, params, this, view_loading, PayResult.class, false);
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // Raises the shared ORDER_REFRESH flag for every response, whatever its outcome.
        PrivitraConst.ORDER_REFRESH = true;
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        PayResp payResp = (PayResp) resp;
        extData = payResp.extData;
        // extData is split on colons as tag:tradeId:orderNo; for example "Pay:88:A1" gives tagName
        // "Pay", trade_id "88" and order_no "A1", while a value with no colon leaves all three
        // unchanged.
        String[] strArr = extData.split(":");
        if (strArr.length > 1) {
            tagName = strArr[0];
            trade_id = strArr[1];
        }
        if (strArr.length > 2) {
            order_no = strArr[2];
        }
        // Only responses whose getType() is 5 are acted on; any other type leaves the activity
        // open.
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case PAY_CANCEL:
                    ToastUtil.showToast("微信支付：支付取消");
                    finish();
                    break;
                case PAY_FAILURE:
                    ToastUtil.showToast("微信支付：支付失败");
                    finish();
                    break;
                case PAY_SUCESS:
                    // A success code from the client is not taken as final; the server query
                    // decides the trade state that is shown.
                    doRequest(PAY_INFO_ID);
                    break;
                default:
                    ToastUtil.showToast("微信支付：未知异常");
                    finish();
                    break;

            }
        }
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object parseData, Object parseModel) {
        switch (requestCode) {
            case PAY_INFO_ID:
                // Starts from an empty result, so a null model still yields a toast and a result
                // page, with trade state PAYLOADING.
                PayResult payResult = new PayResult();
                if (parseModel != null) {
                    payResult = (PayResult) parseModel;
                    // When is_return is 0 the server's trade state is replaced with PAYLOADING, so
                    // the SUCCESS branch below cannot run.
                    if (payResult.getIs_return() == 0) {
                        payResult.setTrade_state("PAYLOADING");
                    }
                    if (payResult.getTrade_state().equals("SUCCESS")) {
                        // On a confirmed deposit recharge, the recharge screen, reached through
                        // its static instance, is closed as well.
                        if (tagName.equals(DepositRechargeActivity.TAG)) {
                            if (DepositRechargeActivity.instance != null)
                                DepositRechargeActivity.instance.finish();
                        }
                    }
                } else {
                    payResult.setTrade_state("PAYLOADING");
                }
                ToastUtil.showToast("微信支付：" + payResult.tradeName);
                // Only these four source tags open the result page, which receives the source tag,
                // the PayResult and the order number; every path then finishes this activity.
                if (tagName.equals(HouseBookPayActivity.TAG)
                        || tagName.equals(OrderDetailActivity.TAG)
                        || tagName.equals(CompensateDetailActivity.TAG)
                        || tagName.equals(OrderListFragment.TAG)) {
                    Intent intent = new Intent(this, BookPayResultActivity.class);
                    intent.putExtra(PrivitraConst.kPageSource, tagName);
                    intent.putExtra(PrivitraConst.kModel, payResult);
                    intent.putExtra(PrivitraConst.kId, order_no);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String bizMsg) {
        // Failure, invalid token and transport error all close the activity without showing a
        // message here.
        finish();
    }

    @Override
    public void onTokenInvalid(int requestCode, String bizMsg) {
        finish();
    }

    @Override
    public void onError(int requestCode, Object error, String bizMsg) {
        finish();
    }
}

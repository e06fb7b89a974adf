/*
 * Shows the details of the compensation attached to an order and lets the user pay the unpaid part
 * through WeChat Pay. init reads the order from the intent, shows the pay bar only for order
 * status 11, creates the WeChat API handle and requests the compensation detail, which onSuccess
 * writes into the bound views. A tap on the pay button requests prepay data; onSuccess checks the
 * WeChat app, builds a PayReq with genPayReq and sends it. If sending succeeds, it hides the pay
 * bar and raises the shared order refresh flag. The fields entry and wxApi are set in init and
 * read by every later request and response.
 */
package com.privitra.house.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.privitra.house.model.Image;
import com.privitra.house.model.order.Compensate;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.StringUtil;
import com.privitra.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.widget.MultiPickResultView;

public class CompensateDetailActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * TAG is also the first part of the pay request's extData.
     */
    public static String TAG = CompensateDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_merchat_username)
    TextView tv_merchat_username;
    @BindView(R.id.tv_merchat_userphone)
    TextView tv_merchat_userphone;
    @BindView(R.id.tv_total_fee)
    TextView tv_total_fee;
    @BindView(R.id.tv_payed_fee)
    TextView tv_payed_fee;
    @BindView(R.id.mprv_pic)
    MultiPickResultView mprv_pic;
    @BindView(R.id.tv_notes)
    TextView tv_notes;
    @BindView(R.id.ll_file_layout)
    LinearLayout ll_file_layout;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_compensate_nopay)
    TextView tv_compensate_nopay;

    /**
     * Set once in init; doRequest and genPayReq read its compensation id and order number.
     */
    private Order entry;
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        // This layout has to contain every id bound above.
        return R.layout.act_compensate_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("赔付明细");
        // The order must be in the intent under PrivitraConst.kModel. It is read right away, and both
        // requests take their id and order number from it.
        entry = (Order) getIntent().getSerializableExtra(PrivitraConst.kModel);
        // Status 11 is the only value that shows the pay bar; every other status hides it.
        if(entry.getStatus() == 11) {
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            ll_bottom.setVisibility(View.GONE);
        }
        // The handle is created before any request, so it already exists when the pay response
        // arrives.
        wxApi = WXAPIFactory.createWXAPI(this, PrivitraConst.WECHAT_APPID);
        doRequest(ApiReqCode.ORDER_GETCOMPENSATE);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Request codes ORDER_GETCOMPENSATE (detail) and ORDER_PAY_COMPENSATE (pay) must match the
        // cases in onSuccess, which casts the result model by code.
        switch (requestCode) {
            case ApiReqCode.ORDER_GETCOMPENSATE:
                // The detail is looked up by the id of the order's compensation info, not by the
                // order number.
                params.put("id",entry.getCompensate_info().getId());
                // The response is parsed as Compensate, the type onSuccess casts to for this code.
                HttpHelper.getInstance(this).request(0,requestCode, Apis.ORDER_GETCOMPENSATE, params, this, view_loading,
                        Compensate.class,false);
                break;

            case ApiReqCode.ORDER_PAY_COMPENSATE:
                // Payment is keyed by the order number, and the pay type is always wechat.
                params.put("order_no",entry.getOrder_no());
                params.put("pay_type","wechat");
                HttpHelper.getInstance(this).request(requestCode, Apis.ORDER_PAY_COMPENSATE, params, this, view_loading,
                        PrepayInfo.class,false);
                break;
        }
    }

    @OnClick(R.id.tv_compensate_topay)
    void tv_compensate_topay() {
        // Each tap sends a fresh prepay request; the WeChat handoff itself happens in onSuccess.
        doRequest(ApiReqCode.ORDER_PAY_COMPENSATE);
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }


    @Override
    public void onSuccess(int requestCode, Object resultInfo, Object resultModel) {
        switch (requestCode) {
            case ApiReqCode.ORDER_GETCOMPENSATE:
                // This cast relies on Compensate.class being passed for this request code in
                // doRequest.
                Compensate compensate = (Compensate)resultModel;
                tv_order_no.setText("订单号："+compensate.getOrder_no());
                tv_create_time.setText("生成时间："+compensate.getCreate_time());
                // When verify_status is the string "1", the verification status name is shown,
                // otherwise the general status name; for example "0" shows getStatus_name.
                if(compensate.getVerify_status().equals("1")){
                    tv_status.setText("赔付状态："+compensate.getVerify_status_name());
                }else {
                    tv_status.setText("赔付状态："+compensate.getStatus_name());
                }

                tv_merchat_username.setText("发起商户："+compensate.getMerchant_name());
                tv_merchat_userphone.setText("手机号："+compensate.getPhone());

                tv_total_fee.setText("总赔付额："+compensate.getFee());
                tv_payed_fee.setText("已赔付额："+compensate.getPayed_fee());

                String notes = compensate.getNotes();
                // Notes that are null or empty are replaced by a placeholder text.
                if(TextUtils.isEmpty(notes)){
                    notes = "暂无";
                }
                tv_notes.setText(notes);

                // The unpaid amount is prefixed with a label and the yuan sign, then passed
                // through StringUtil.setColorSpan, whose result becomes the text.
                String compensateNopay = "待赔付额：￥"+compensate.getNo_pay();
                tv_compensate_nopay.setText(StringUtil.setColorSpan(this,compensateNopay));

                ArrayList<Photo> photos = new ArrayList<>();
                ArrayList<Image> file = compensate.getCompensate_file();
                // Each file becomes a Photo whose id is its list index and whose path is its URL,
                // so three files get ids 0, 1 and 2.
                for (int i = 0; i < file.size(); i++) {
                    Photo photo = new Photo(i,file.get(i).getUrl());
                    photos.add(photo);
                }

                // The attachment section is shown only when at least one photo was built;
                // otherwise the whole layout is hidden.
                if(photos != null && photos.size()>0) {
                    mprv_pic.init(this, 2, photos);
                    ll_file_layout.setVisibility(View.VISIBLE);
                }else {
                    ll_file_layout.setVisibility(View.GONE);
                }
                break;

            case ApiReqCode.ORDER_PAY_COMPENSATE:
                // A null prepay model leaves the screen unchanged.
                if(resultModel != null) {
                    PrepayInfo prepayInfo = (PrepayInfo) resultModel;
                    // Each failed check shows a toast and returns, leaving the pay bar visible so
                    // the user can try again.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.showToast("请先安装微信");
                        return;
                    }
                    if (!wxApi.isWXAppSupportAPI()) {
                        ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
                        return;
                    }
                    PayReq payReq = genPayReq(prepayInfo);
                    // sendReq returns false when the request could not be handed to the WeChat
                    // app; in that case the pay bar also stays visible.
                    boolean isOk = wxApi.sendReq(payReq);
                    if (!isOk) {
                        ToastUtil.showToast("微信支付异常");
                        return;
                    }
                    // After a successful handoff, the pay bar is hidden and the static
                    // PrivitraConst.ORDER_REFRESH flag is set to true.
                    ll_bottom.setVisibility(View.GONE);
                    PrivitraConst.ORDER_REFRESH = true;
                }
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, String message) {

    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {

    }

    @Override
    public void onError(int requestCode, Object object, String message) {

    }

    /**
     * Copies the prepay fields one to one into a WeChat PayReq; only extData is built here.
     */
    private PayReq genPayReq(PrepayInfo wxpayInfo) {
        PayReq req = new PayReq();
        req.appId = wxpayInfo.getAppid();
        req.partnerId= wxpayInfo.getPartnerid();
        req.prepayId= wxpayInfo.getPrepayid();
        req.packageValue= wxpayInfo.getPack();
        req.nonceStr= wxpayInfo.getNoncestr();
        req.timeStamp= wxpayInfo.getTimestamp();
        req.sign= wxpayInfo.getSign();
        // extData joins TAG, the trade id and the order number with colons; for example, trade id
        // 7 and order number A1 give "CompensateDetailActivity:7:A1".
        req.extData = TAG+":"+wxpayInfo.getTrade_id()+":"+entry.getOrder_no();
        return req;
    }
}

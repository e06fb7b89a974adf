/*
 * Shows a booked order's details and starts a WeChat payment for it. init reads the order number
 * from the launching intent and requests the order detail, and onSuccess fills the text views from
 * the returned Order. A tap on pay sends the ORDER_PAY request, and genPayReq turns the PrepayInfo
 * reply into a PayReq that wxApi hands to the WeChat app. order_no and wxApi are set in init and
 * read by both requests and the pay callback, so init must complete its else branch first.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.privitra.house.model.WebInfo;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;

public class HouseBookPayActivity  extends BaseActivity implements HttpCallbackListener {

	
	/**
	 * Also used as the first segment of the PayReq extData string built in genPayReq.
	 */
	public static String TAG = "HouseBookPayActivity";
	
	@BindView(R.id.tv_head_title)
	TextView tv_head_title;
	
	@BindView(R.id.view_loading)
	View view_loading;
	
	@BindView(R.id.tv_orderid)
	TextView tv_orderid;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_date)
	TextView tv_date;
	@BindView(R.id.tv_house_fee)
	TextView tv_house_fee;
	@BindView(R.id.tv_deposit_fee)
	TextView tv_deposit_fee;
	@BindView(R.id.tv_total_fee)
	TextView tv_total_fee;
	
	@BindView(R.id.ll_deposit_layout)
	LinearLayout ll_deposit_layout;
	@BindView(R.id.tv_order_type)
	TextView tv_order_type;
	
	
	/**
	 * Order number from the intent's kId extra; it is sent with both requests and appended to the
	 * pay extData.
	 */
	private String order_no;
	private String trade_id;
	
	/**
	 * Created only when the intent carries an order id.
	 */
	private IWXAPI wxApi;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_book_house_pay;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		tv_head_title.setText("支付订金");
		// Sets the static PrivitraConst.ORDER_REFRESH flag each time this screen opens, whether or
		// not an order id is present.
		PrivitraConst.ORDER_REFRESH=true;
		
		// Without an order id there is nothing to load or pay, so the screen closes. finish does
		// not return from init, so in that case wxApi and order_no are simply left unset.
		if (!getIntent().hasExtra(PrivitraConst.kId)) {
			this.finish();
		}else {
			wxApi = WXAPIFactory.createWXAPI(this, PrivitraConst.WECHAT_APPID);
			order_no = getIntent().getStringExtra(PrivitraConst.kId);
			doRequest(ApiReqCode.ORDER_GETDETAIL);
		}
		
	}

	@Override
	protected void doRequest(int request_type) {
    	// A fresh parameter map on each call keeps one request's values out of another.
    	HashMap<String, Object> map=new HashMap<String, Object>();
    	
    	switch (request_type) {
		case ApiReqCode.ORDER_GETDETAIL:
			map.put("order_no", order_no);
			// The model class argument matches the cast made in onSuccess for this request code,
			// and view_loading is passed for the request to use while it runs.
			HttpHelper.getInstance(this).request(0, ApiReqCode.ORDER_GETDETAIL, Apis.ORDER_GETDETAIL, map, this, view_loading, Order.class,false);
			break;
		case ApiReqCode.ORDER_PAY:
			map.put("order_no", order_no);
			// pay_type is fixed to "wechat" because the reply is consumed only as a WeChat
			// PrepayInfo.
			map.put("pay_type", "wechat");
			HttpHelper.getInstance(this).request(ApiReqCode.ORDER_PAY, Apis.ORDER_PAY, map, this, view_loading, PrepayInfo.class,false);
			break;
		default:
			break;
		}		
	}

	
	
	//支付
	@OnClick(R.id.tv_pay) void tv_pay(){
		// Only requests prepay data; the payment itself starts in onSuccess when the ORDER_PAY
		// reply arrives.
		doRequest(ApiReqCode.ORDER_PAY);
	}
	
	@OnClick(R.id.ll_book_tip) void ll_book_tip(){
		// Passes the URL and the page title together in a WebInfo under kModel.
		Intent intent=new Intent(this,WebActivity.class);
		WebInfo webInfo=new WebInfo(Apis.H5_COMPANY_ORDER_NOTICE,"订房须知");			
		intent.putExtra(PrivitraConst.kModel, webInfo);
		startActivity(intent);
	}
	
	@OnClick(R.id.rl_back) void rl_back(){
		this.finish();
	}	
	
	@Override
	public void onSuccess(int request_type, Object result, Object model) {
		switch (request_type) {
		case ApiReqCode.ORDER_GETDETAIL:
			if (model!=null) {
				Order order=(Order)model;
				tv_orderid.setText("订单号："+order.getOrder_no());
				tv_title.setText(order.getTitle());
				// Fixed check-in and check-out hours are appended to the server's dates, then the
				// night count. For example, dates A and B with 2 days give "A 14:00至B 12:00 共2晚".
				tv_date.setText(order.getCheckin_time()+" 14:00"+"至"+order.getCheckout_time()+" 12:00 共"+order.getOrder_days()+"晚");
				tv_house_fee.setText("￥"+order.getHouse_fee());
				tv_deposit_fee.setText("￥"+order.getDeposit_fee());
				tv_total_fee.setText("￥"+order.getTotal_fee()+"元");
				tv_order_type.setText(order.getOrder_channel_name());
				// deposit_fee is a numeric string, and the deposit row is shown only for a
				// positive amount. For example, "0.00" hides it and "50" shows it.
				if (Double.parseDouble(order.getDeposit_fee())>0) {
					ll_deposit_layout.setVisibility(View.VISIBLE);
				}else {
					ll_deposit_layout.setVisibility(View.GONE);
				}
			}
			break;
		case ApiReqCode.ORDER_PAY:
			if (model!=null) {
				PrepayInfo prepayInfo=(PrepayInfo)model;
				// Each check returns early with a toast, so no request is built when the app is
				// missing or too old.
				if (!wxApi.isWXAppInstalled()) { 
					ToastUtil.showToast("请先安装微信");
					return;
				}
				
				if (!wxApi.isWXAppSupportAPI()) {
					ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
					return;
				}
				PayReq req = this.genPayReq(prepayInfo);
				// sendReq reports only whether the request was handed to the WeChat app; the
				// payment outcome is not handled here.
				boolean res = wxApi.sendReq(req);					
				if (res==false) {
					ToastUtil.showToast("微信支付异常");
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Copies the server-signed prepay fields one to one into the SDK request. The sign covers
	 * these values, so none may be changed here.
	 */
	private PayReq genPayReq(PrepayInfo prepayInfo){
		PayReq request = new PayReq(); 
		request.appId = prepayInfo.getAppid();
		request.partnerId = prepayInfo.getPartnerid(); 
		request.prepayId = prepayInfo.getPrepayid(); 
		request.packageValue = prepayInfo.getPack();
		request.nonceStr = prepayInfo.getNoncestr();
		request.timeStamp = prepayInfo.getTimestamp(); 
		request.sign = prepayInfo.getSign();
		// extData comes back with the payment result, so it carries this screen's TAG, the trade
		// id and the order number joined by colons, e.g. "HouseBookPayActivity:T1:O1".
		request.extData = TAG+":"+prepayInfo.getTrade_id()+":"+order_no;
		return request;
	}

	/**
	 * The failure callbacks do nothing, so the screen keeps whatever it showed before the request.
	 */
	@Override
	public void onFailure(int request_type, String msg) {
		
	}

	@Override
	public void onTokenInvalid(int request_type, String msg) {
		
	}

	@Override
	public void onError(int request_type, Object error, String msg) {
		
	}

	
}

/*
 * Shows one tab of the user's orders as a paged list and runs the actions its row buttons offer:
 * cancel, early checkout, showing the lock password, and paying or paying compensation through the
 * WeChat SDK. A button tap reaches callBack, which stores the tapped order and picks a request by
 * its status. doRequest sends that request through HttpHelper, and onSuccess handles each reply by
 * request code, often by opening a confirm dialog whose OK button sends the follow-up request.
 * currentPage is shared by both: a refresh resets it and each list reply advances it.
 */
package com.privitra.house.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.OrderDetailActivity;
import com.privitra.house.adapter.OrderListAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.superFragment.BaseListFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.interfaces.ListItemClickInterface;
import com.privitra.house.model.Pagination;
import com.privitra.house.model.order.LockPwd;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseListFragment implements
		HttpCallbackListener, ListItemClickInterface {
	public static String TAG = "OrderListFragment";

	/**
	 * Tab codes; the value read from the arguments in init is sent unchanged as the list request's
	 * type parameter.
	 */
	public static int ORDER_DOING = 1;
	public static int ORDER_DONE = 2;

	@BindView(R.id.xlistview) XListView xlistview;
	@BindView(R.id.view_loading) View view_loading;

	private OrderListAdapter adapter;

	/**
	 * init overwrites this default from the arguments, and Bundle.getInt yields 0 when the key is
	 * absent.
	 */
	private int tabPage = ORDER_DOING;
	/**
	 * Next page to ask for: set to PAGE_START by bindRefreshData and raised by one after each
	 * successful list reply, including a reply with no model.
	 */
	private int currentPage;

	/**
	 * Created in init with the app id; used to check that WeChat is installed and supported, and
	 * to hand off pay requests.
	 */
	private IWXAPI wxApi;
	/**
	 * Set by callBack. Every request except ORDER_GETORDERLIST reads its order number, so those
	 * requests must only run after a row button has been tapped.
	 */
	private Order clickOrder;
	// The order a pay request was sent for; its reply is tied to this one.
	private String payOrderNo;

	@Override
	protected int getLayoutId() {
		return R.layout.fg_order_list;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		initBaseListView();
		// The fragment must be created with arguments, because getArguments returns null otherwise
		// and this line throws.
		this.tabPage = getArguments().getInt(PrivitraConst.kPageSource);
		wxApi = WXAPIFactory.createWXAPI(getActivity(), PrivitraConst.WECHAT_APPID);
		// initList has to run before bindRefreshData, because the list reply is written into the
		// adapter that initList creates.
		initList();
		bindRefreshData();
	}

	private void initList() {
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_checkin_step, null);
		// This header takes a list position, so item click positions do not match adapter indexes.
		xlistview.addHeaderView(headView);
		adapter = new OrderListAdapter(getActivity());
		adapter.setmClickInterface(this);
		xlistview.setAdapter(adapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below 2 are ignored and the rest shift down by two, so tapping
				// position 5 opens adapter item 3 in the detail screen.
				if (adapter != null && position >= 2) {
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					Order order = (Order)adapter.getItem(position - 2);
					intent.putExtra(PrivitraConst.kModel, order);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void doRequest(int what) {
		// A fresh map for each call; each case fills only the keys its endpoint takes.
		HashMap<String, Object> params = new HashMap<>();
		switch (what) {
			case ApiReqCode.ORDER_GETORDERLIST:// 获取订单列表
				// The page sent is whatever onSuccess left after the last list reply; load-more
				// relies on that increment having already happened.
				params.put("page", currentPage);
				params.put("page_size", PrivitraConst.PAGE_SIZE);
				params.put("type", tabPage);
				HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.ORDER_GETORDERLIST,
						Apis.ORDER_GETORDERLIST, params, this, view_loading, Order.class, true);
				break;
			case ApiReqCode.ORDER_CANCELORDER:// 取消订单
				params.put("order_no", clickOrder.getOrder_no());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.ORDER_CANCELORDER, Apis.ORDER_CANCELORDER, params, this, view_loading);
				break;
			case ApiReqCode.ORDER_PAY:// 订单支付
				payOrderNo = clickOrder.getOrder_no();
				params.put("order_no", clickOrder.getOrder_no());
				// Both pay cases ask the server for a WeChat prepay and expect a PrepayInfo model
				// back.
				params.put("pay_type", "wechat");
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.ORDER_PAY, Apis.ORDER_PAY, params, this, view_loading,
						PrepayInfo.class, false);
				break;
			case ApiReqCode.ORDER_PAY_COMPENSATE:// 订单支付（补偿款）
				payOrderNo = clickOrder.getOrder_no();
				params.put("order_no", clickOrder.getOrder_no());
				params.put("pay_type", "wechat");
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.ORDER_PAY_COMPENSATE, Apis.ORDER_PAY_COMPENSATE, params, this, view_loading,
						PrepayInfo.class, false);
				break;
			case ApiReqCode.LOCK_USERSHOWLOCKPWD:// 获取订单开锁密码
				params.put("order_no", clickOrder.getOrder_no());
				HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.LOCK_USERSHOWLOCKPWD, Apis.LOCK_USERSHOWLOCKPWD, params, this, view_loading,
						LockPwd.class, true);
				break;
			case ApiReqCode.ORDER_CANCELORDER_HINT:// 订单取消提示
				params.put("order_no", clickOrder.getOrder_no());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.ORDER_CANCELORDER_HINT, Apis.ORDER_CANCELORDER_HINT, params, this, view_loading);
				break;
			case ApiReqCode.ORDER_REFUNDMONEY:// 退房
				params.put("order_no", clickOrder.getOrder_no());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.ORDER_REFUNDMONEY, Apis.ORDER_REFUNDMONEY, params, this, view_loading);
				break;
			case ApiReqCode.ORDER_REFUNDMONEY_HINT:// 退房提示
				params.put("order_no", clickOrder.getOrder_no());
				HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.ORDER_REFUNDMONEY_HINT, Apis.ORDER_REFUNDMONEY_HINT, params, this, view_loading);
				break;
			default:
				break;
		}
	}

	@Override
	public AbsListView getListView() {
		return xlistview;
	}

	@Override
	protected int bindRefreshData() {
		// Resetting to the first page makes onSuccess replace the adapter's rows rather than
		// append to them.
		currentPage = PrivitraConst.PAGE_START;
		this.doRequest(ApiReqCode.ORDER_GETORDERLIST);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// currentPage is not reset here, so the reply is appended after the rows already shown.
		doRequest(ApiReqCode.ORDER_GETORDERLIST);
		return 0;
	}

	@Override
	public void onSuccess(int what, Object data, Object model) {
		// Every successful reply, not only list replies, tells the list view that its load has
		// finished.
		xlistNotify(XListViewNotify.SUCCESS);
		BaseResponse baseResponse;
		switch (what) {
			case ApiReqCode.ORDER_GETORDERLIST:// 获取订单列表
				// With a null model the rows and the load-more setting stay unchanged, but
				// currentPage still advances below.
				if (model != null) {
					baseResponse = (BaseResponse) data;
					ArrayList<Order> orderList = (ArrayList<Order>) model;
					// Example: after a refresh currentPage equals PAGE_START, so the first reply
					// replaces the rows and raises the page; the next load-more reply sees a later
					// page and appends.
					if (currentPage == PrivitraConst.PAGE_START) {
						adapter.setItems(orderList);
					} else {
						adapter.addItems(orderList);
					}
					Pagination pagination = baseResponse.getPagination();
					if (pagination != null) {
						// Load-more stays on only while the current page is below the last page,
						// e.g. page 3 of 3 turns it off; without pagination the setting is left as
						// it was.
						xlistview.setPullLoadEnable(pagination.getCurrent_page() >= pagination.getLast_page() ? false : true);
					}
				}
				currentPage++;
				break;
			case ApiReqCode.ORDER_CANCELORDER:// 取消订单
				// Raises the shared static ORDER_REFRESH flag, then reloads this list from the
				// first page.
				PrivitraConst.ORDER_REFRESH = true;
				ToastUtil.showToast("订单取消成功");
				bindRefreshData();
				break;
			case ApiReqCode.ORDER_PAY:// 订单支付
				if (model != null) {
					PrepayInfo prepayInfo = (PrepayInfo) model;
					// Each failed check shows a toast and breaks out of the switch, so the list is
					// not reloaded.
					if (!this.wxApi.isWXAppInstalled()) {
						ToastUtil.showToast("请先安装微信");
						break;
					}
					if (!this.wxApi.isWXAppSupportAPI()) {
						ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
						break;
					}
					PayReq req = genPayReq(prepayInfo);
					// The reload below runs as soon as the request is handed off, without waiting
					// for the payment result.
					boolean result = this.wxApi.sendReq(req);
					if (!result) {
						ToastUtil.showToast("微信支付异常");
						break;
					}
					bindRefreshData();
				}
				break;
			case ApiReqCode.ORDER_PAY_COMPENSATE:// 订单支付（补偿款）
				// Same flow as ORDER_PAY, for the compensation payment.
				if (model != null) {
					PrepayInfo prepayInfo = (PrepayInfo) model;
					if (!this.wxApi.isWXAppInstalled()) {
						ToastUtil.showToast("请先安装微信");
						break;
					}
					if (!this.wxApi.isWXAppSupportAPI()) {
						ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
						break;
					}
					PayReq req = genPayReq(prepayInfo);
					boolean result = this.wxApi.sendReq(req);
					if (!result) {
						ToastUtil.showToast("微信支付异常");
						break;
					}
					bindRefreshData();
				}
				break;
			case ApiReqCode.LOCK_USERSHOWLOCKPWD:// 获取订单开锁密码
				if (model != null) {
					List<LockPwd> lockList = (List<LockPwd>) model;
					// Only the first password is shown; an empty list shows nothing.
					if (lockList.size() > 0) {
						showDoorPwdDialog(lockList.get(0));
					}
				}
				break;
			case ApiReqCode.ORDER_CANCELORDER_HINT:// 订单取消提示
				if (data != null) {
					// The server's message becomes the dialog body, and the title is shown because
					// this text came from the hint endpoint.
					baseResponse = (BaseResponse)data;
					this.showOrderCancelDialog(baseResponse.getMsg(), true);
				}
				break;
			case ApiReqCode.ORDER_REFUNDMONEY:// 退房
				PrivitraConst.ORDER_REFRESH = true;
				ToastUtil.showToast("退房成功");
				bindRefreshData();
				break;
			case ApiReqCode.ORDER_REFUNDMONEY_HINT:// 退房提示
				if (data != null) {
					baseResponse = (BaseResponse)data;
					this.showCheckoutAheadDialog(baseResponse.getMsg());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the prepay fields from the server reply one for one into the SDK request.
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
		// For example, "OrderListFragment:<trade_id>:<order_no>". The order number is the one the
		// pay request was sent for, even if another row was tapped before the reply.
		request.extData = TAG + ":" + prepayInfo.getTrade_id() + ":" + payOrderNo;
		return request;
	}

	@Override
	public void onFailure(int requestId, String msg) {
		// Failure, invalid-token and error replies only update the list view's state; none of them
		// shows a message or clears clickOrder.
		xlistNotify(XListViewNotify.FAILURE);
	}

	@Override
	public void onTokenInvalid(int requestId, String msg) {
		xlistNotify(XListViewNotify.FAILURE);
	}

	@Override
	public void onError(int what, Object data, String message) {
		xlistNotify(XListViewNotify.ERROR);
	}

	@Override
	public void callBack(int statusMode, int itemViewId, int position, Object object) {
		// position is passed to getItem directly, unlike the item click listener, which subtracts
		// two; clickOrder stays set for later requests, including those sent from dialogs.
		clickOrder = (Order)adapter.getItem(position);
		int clickOrderStatus = clickOrder.getStatus();
		// Mode 1 sends statuses 0 and 3 to cancellation and 6 to the checkout hint; mode 2 sends 0
		// to payment, 3 and 6 to the lock password, and 11 to compensation payment; other statuses
		// do nothing.
		if (statusMode == 1) {
			if (clickOrderStatus == 0 || clickOrderStatus == 3) {
				tv_order_cancel(clickOrderStatus);
			}
			if (clickOrderStatus == 6) {
				doRequest(ApiReqCode.ORDER_REFUNDMONEY_HINT);
			}
		} else if (statusMode == 2) {
			if (clickOrderStatus == 0) {
				doRequest(ApiReqCode.ORDER_PAY);
			}
			if (clickOrderStatus == 3) {
				doRequest(ApiReqCode.LOCK_USERSHOWLOCKPWD);
			}
			if (clickOrderStatus == 6) {
				doRequest(ApiReqCode.LOCK_USERSHOWLOCKPWD);
			}
			// Status 11 starts a compensation payment only when the order carries compensate info.
			if (clickOrder.getCompensate_info() != null) {
				if (clickOrderStatus == 11) {
					doRequest(ApiReqCode.ORDER_PAY_COMPENSATE);
				}
			}
		}
	}

	/**
	 * 状态为0时直接弹出取消订单对话框，其他状态先调取订单取消提示接口。
	 * @param clickOrderStatus
	 */
	void tv_order_cancel(int clickOrderStatus) {
		if (clickOrderStatus == 0) {
			showOrderCancelDialog("是否取消订单？", false);
		} else {
			// onSuccess then opens the cancel dialog with the server's hint text and the title
			// visible.
			doRequest(ApiReqCode.ORDER_CANCELORDER_HINT);
		}
	}

	/**
	 * 取消订单提示框
	 */
	private void showOrderCancelDialog(String tip, boolean showTitle) {
		// The dialog keeps no order of its own; OK cancels whichever order is in clickOrder at the
		// moment it is tapped.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_cust, null);
		TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("确定取消订单？");
		// The title is hidden for the local status-0 prompt and shown for hint text from the
		// server.
		tv_dialog_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
		tv_dialog_content.setText(tip);
		TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setText("暂不取消");
		TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
		tv_dialog_ok.setText("确认取消");

		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				// A successful cancel reloads the list from the first page in onSuccess.
				doRequest(ApiReqCode.ORDER_CANCELORDER);
			}
		});
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * 提前退房提示框
	 */
	private void showCheckoutAheadDialog(String msg) {
		// Uses the same layout as the cancel dialog, but OK sends ORDER_REFUNDMONEY for the
		// current clickOrder, and success reloads the list.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_cust, null);
		TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("确定提前退房？");
		tv_dialog_title.setVisibility(View.VISIBLE);
		TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
		tv_dialog_content.setText(msg);
		TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setText("暂不退房");
		TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
		tv_dialog_ok.setText("确认退房");

		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				// The checkout request takes its order number from clickOrder when OK is tapped,
				// not when the dialog opened.
				doRequest(ApiReqCode.ORDER_REFUNDMONEY);
			}
		});
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * 展示订单开锁密码
	 * @param lock
	 */
	private void showDoorPwdDialog(LockPwd lock) {
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_cust_single, null);
		TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
		// Joins the password with the start and end of its validity period exactly as the server
		// returned them, with no formatting.
		tv_dialog_content.setText("您的开锁密码为" + lock.getPwd() + "，密码有效期为" + lock.getTime_start()
				+ "至" + lock.getTime_end() + "，入住期间请妥善保管您的开锁密码。");
		TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
		tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.setContentView(layout);
		dlg.show();
	}
}

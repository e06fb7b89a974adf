/*
 * Shows the user's deposit state and offers one action whose meaning depends on that state. Each
 * onResume requests the deposit record. onSuccess stores it in mDeposit, sets hasFund from
 * MoneyUtil.compareMoneyYuan on the balance and the required deposit, and switches between the
 * has-fund and no-fund panels. Tapping the operate button then either opens a refund confirmation
 * dialog that sends the refund request, or opens DepositRechargeActivity with mDeposit as an
 * extra. The header's right text opens the deposit detail list.
 */
package com.privitra.house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.deposit.Deposit;
import com.privitra.house.util.MoneyUtil;
import com.privitra.house.util.ToastUtil;

/**
 * 文件描述：我的押金
 */
public class DepositActivity extends BaseActivity implements HttpCallbackListener {
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.ll_no_fund)
    LinearLayout ll_no_fund;
    @BindView(R.id.ll_has_fund)
    LinearLayout ll_has_fund;
    @BindView(R.id.tv_fund_operate)
    TextView tv_fund_operate;
    @BindView(R.id.tv_head_right_txt)
    TextView tv_head_right_txt;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_deposit_recharge)
    TextView tv_deposit_recharge;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_deposit_loading)
    TextView tv_deposit_loading;
    /**
     * Set only when the deposit request succeeds, and it decides which route tv_fund_operate
     * takes. It stays false until the first response, so an earlier tap goes the recharge route.
     */
    private boolean hasFund = false;

    /**
     * Null until the first deposit response arrives; it is later handed to the recharge screen as
     * an intent extra.
     */
    private Deposit mDeposit;

    @Override
    protected int getLayoutId() {
        return R.layout.act_fund;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("我的押金");
        tv_head_right_txt.setText("明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in init refreshes the panels whenever the user comes back,
        // for example after paying on the recharge screen.
        doRequest(ApiReqCode.USER_GETUSERDEPOSIT);
    }

    @Override
    protected void doRequest(int requestCode) {
        switch (requestCode) {
            case ApiReqCode.USER_GETUSERDEPOSIT:
                // Deposit.class is passed so that onSuccess can cast model to Deposit;
                // view_loading is handed over as the request's loading view.
                HttpHelper.getInstance(this).request(ApiReqCode.USER_GETUSERDEPOSIT, Apis.USER_GETUSERDEPOSIT, null, this, view_loading, Deposit.class, false);
                break;
            case ApiReqCode.ORDER_DEPOSITREFUND:
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_DEPOSITREFUND, Apis.ORDER_DEPOSITREFUND, null, this, view_loading);
                break;
        }
    }

    @OnClick(R.id.tv_fund_operate)
    void tv_fund_operate() {
        // True after a response that passed the compareMoneyYuan check; in that state the button
        // is labelled as a refund action.
        if (hasFund) {
            showRefundDialog();
        } else {
            Intent intent = new Intent(DepositActivity.this, DepositRechargeActivity.class);
            // DepositRechargeActivity.init reads the residual deposit from this extra, so the
            // extra must be a Deposit.
            intent.putExtra(PrivitraConst.kModel, mDeposit);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_head_right_txt)
    void tv_head_right_txt() {
        startActivity(new Intent(DepositActivity.this, DepositListActivity.class));
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    /**
     * Builds a dialog from dialog_cust. The view with id tv_dialog_cancel is given the confirm
     * label and sends the refund request, while tv_dialog_ok is given the cancel label and only
     * dismisses.
     */
    private void showRefundDialog() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        TextView tv_dialog_content = (TextView) layout.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("押金一般7个工作日内到账，具体到账时间以第三方支付平台为准。退回后需再次充值押金才可订房。\n是否确定退还押金？");
        TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setText("确定");
        TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setText("取消");
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the refund is then sent; its result comes back
                // to onSuccess under ORDER_DEPOSITREFUND.
                dlg.dismiss();
                doRequest(ApiReqCode.ORDER_DEPOSITREFUND);
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        switch (requestCode) {
            case ApiReqCode.USER_GETUSERDEPOSIT:
                mDeposit = (Deposit) model;
                String money = mDeposit.getMoney();
                String deposit = mDeposit.getDeposit();
                String residue_deposit = mDeposit.getResidue_deposit();
                // Both amounts are passed to MoneyUtil as strings. A true result selects the
                // has-fund panel, where a deposit of "500" is shown as ￥500元.
                if (MoneyUtil.compareMoneyYuan(money, deposit)) {
                    hasFund = true;
                    ll_has_fund.setVisibility(View.VISIBLE);
                    ll_no_fund.setVisibility(View.GONE);
                    tv_fund_operate.setText("退回押金");
                    tv_deposit.setText("￥" + deposit + "元");
                } else {
                    // Otherwise the no-fund panel shows the balance and the residual amount still
                    // needed. It also shows the in-progress refund notice only when is_refunding
                    // equals 1.
                    hasFund = false;
                    ll_has_fund.setVisibility(View.GONE);
                    ll_no_fund.setVisibility(View.VISIBLE);
                    tv_fund_operate.setText("充值押金");
                    tv_money.setText(money);
                    tv_deposit_recharge.setText( "需充账户押金" + residue_deposit + "元");
                    tv_deposit_loading.setVisibility(mDeposit.getIs_refunding() == 1 ? View.VISIBLE : View.GONE);
                }
                break;
            case ApiReqCode.ORDER_DEPOSITREFUND:
                // Only a toast is shown; the deposit state is not requested again here, so the
                // panels keep their values until the next onResume.
                ToastUtil.showToast("已提交处理");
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
    public void onError(int requestCode, Object data, String message) {
    }
}

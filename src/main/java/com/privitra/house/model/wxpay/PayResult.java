/*
 * Holds a payment query result: the raw trade_state code, a return flag and a display label.
 * Setting trade_state also fills tradeName from the fixed constant codes, so the label only
 * reflects the state once setTrade_state has run.
 */
package com.privitra.house.model.wxpay;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * 支付结果
 */
@RestClass(name = "PayResult")
public class PayResult extends BaseModel {
    public static final String SUCCESS = "SUCCESS";//支付成功
    public static final String REFUND = "REFUND";//转入退款
    public static final String NOTPAY = "NOTPAY";//未支付
    public static final String CLOSED = "CLOSED";//已关闭
    public static final String REVOKED = "REVOKED";//已撤销
    public static final String USERPAYING = "USERPAYING";//用户支付中
    public static final String PAYERROR = "PAYERROR";//支付失败
    public static final String PAYLOADING = "PAYLOADING";//等待支付结果中，请耐心等待！

    private String trade_state;//支付状态（成功，失败等）
    /**
     * Stored and returned as is; no logic here depends on it.
     */
    private int is_return;
    /**
     * Left null until setTrade_state runs, and written only there.
     */
    public String tradeName;//支付状态

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public String getTrade_state() {
        return trade_state;
    }

    /**
     * trade_state must be non-null, as equals is called on it. Example: "NOTPAY" gives "未支付",
     * while any code not in the list, such as "XYZ", falls through to "支付异常".
     */
    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
        if (trade_state.equals(SUCCESS)) {
            tradeName = "支付成功";
        } else if (trade_state.equals(REFUND)) {
            tradeName = "转入退款";
        } else if (trade_state.equals(NOTPAY)) {
            tradeName = "未支付";
        } else if (trade_state.equals(CLOSED)) {
            tradeName = "已关闭";
        } else if (trade_state.equals(REVOKED)) {
            tradeName = "已撤销";
        } else if (trade_state.equals(USERPAYING)) {
            tradeName = "用户支付中";
        } else if (trade_state.equals(PAYERROR)) {
            tradeName = "支付失败";
        } else if (trade_state.equals(PAYLOADING)) {
            tradeName = "等待支付结果中，请耐心等待！";
        } else {
            tradeName = "支付异常";
        }
    }

}

package com.privitra.house.model.order;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * 退款信息. refundStr is filled from user_type, the way PayResult fills tradeName.
 */
@RestClass(name = "Refund")
public class Refund extends BaseModel {
    private String fee;// 退款额
    private int user_type;// 1 用户, 2 商户
    public String refundStr;// 退款原因

    public String getFee() {
        return fee;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
        if (user_type == 2) {
            refundStr = "商户取消订单";
        } else if (user_type == 1) {
            refundStr = "用户申请退款";
        } else {
            refundStr = "其他";
        }
    }
}

package com.privitra.house.model.deposit;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * One entry of the deposit ledger. All strings, since they go straight to setText.
 */
@RestClass(name = "DepositList")
public class DepositList extends BaseModel {
    private String trade_type_name;
    private String create_time;
    private String price;
    private String pay_way;

    public String getTrade_type_name() {
        return trade_type_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_way() {
        return pay_way;
    }
}

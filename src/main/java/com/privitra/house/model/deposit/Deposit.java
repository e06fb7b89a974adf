/*
 * Read-only deposit model; JsonHelper sets the fields directly, since none of them has a setter.
 */
package com.privitra.house.model.deposit;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * The deposit account. Amounts are strings in yuan.
 */
@RestClass(name = "Deposit")
public class Deposit extends BaseModel {
    private String money;// 账户押金
    private String deposit;// 须交押金
    private String residue_deposit;// 待充押金
    /**
     * Stays 0 when the key is missing or its value is not numeric.
     */
    private int is_refunding;// 1 退款中

    public String getMoney() {
        return money;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getResidue_deposit() {
        return residue_deposit;
    }

    public int getIs_refunding() {
        return is_refunding;
    }
}

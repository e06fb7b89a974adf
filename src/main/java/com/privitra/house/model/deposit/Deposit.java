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
    private int is_refunding;// 1 退款中

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getResidue_deposit() {
        return residue_deposit;
    }

    public void setResidue_deposit(String residue_deposit) {
        this.residue_deposit = residue_deposit;
    }

    public int getIs_refunding() {
        return is_refunding;
    }

    public void setIs_refunding(int is_refunding) {
        this.is_refunding = is_refunding;
    }
}

/*
 * Plain user model with a getter and a setter for each field; JsonHelper fills the fields through
 * these setters when parsing.
 */
package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * The logged-in user. uid is stored DES-encrypted by AppSpUtil.
 */
@RestClass(name = "User")
public class User extends BaseModel {
    private String uid;
    private String phone;
    private String username;
    /**
     * Kept as text: JsonHelper stores any JSON value for a String field through toString.
     */
    private String deposit_fee;// 押金

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeposit_fee() {
        return deposit_fee;
    }

    public void setDeposit_fee(String deposit_fee) {
        this.deposit_fee = deposit_fee;
    }
}

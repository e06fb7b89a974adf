/*
 * Holds the result of a code scan under the RestClass name ScanCode. It has order and compensation
 * numbers, check-in and check-out times, device ids, a merchant phone, a logo URL, a password
 * string, a status string and an int code. CODE_200 to CODE_203 are named values for code, but the
 * setter accepts any int and nothing checks it. Every field is a plain string except code, and
 * each has a getter and setter with nothing else done.
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@RestClass(name = "ScanCode")
public class ScanCode extends BaseModel{

    /**
     * Known values for code; compare getCode() with these rather than with bare numbers.
     */
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;

    private String compensate_id;
    private String compensate_order_no;
    /**
     * Times are stored as strings in whatever form they are given; no format is parsed or checked
     * here.
     */
    private String checkin_time;
    private String checkout_time;
    private String custom_did;
    private String did;
    private String merchant_phone;
    private String order_no;
    private String logo_url;
    /**
     * Spelled this way in the field and in both accessors, getPasswrod and setPasswrod.
     */
    private String passwrod;
    /**
     * A status string kept apart from code; the two are set on their own and are not tied together
     * here.
     */
    private String status;
    /**
     * Reads 0 when never set, which matches none of the CODE_ constants.
     */
    private int code;

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    public String getCompensate_id() {
        return compensate_id;
    }

    public void setCompensate_id(String compensate_id) {
        this.compensate_id = compensate_id;
    }

    public String getCustom_did() {
        return custom_did;
    }

    public void setCustom_did(String custom_did) {
        this.custom_did = custom_did;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPasswrod() {
        return passwrod;
    }

    public void setPasswrod(String passwrod) {
        this.passwrod = passwrod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompensate_order_no(String compensate_order_no) {
        this.compensate_order_no = compensate_order_no;
    }

    public String getCompensate_order_no(){
        return compensate_order_no;
    }
}

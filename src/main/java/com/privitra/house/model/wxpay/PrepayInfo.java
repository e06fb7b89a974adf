package com.privitra.house.model.wxpay;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.json.RestProperty;
import com.privitra.house.model.superModel.BaseModel;

/**
 * 微信预支付信息: the fields of the WeChat PayReq, signed by the server. trade_id must not
 * contain ':' (WXPayEntryActivity splits extData on it).
 */
@RestClass(name = "PrepayInfo")
public class PrepayInfo extends BaseModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    @RestProperty(name = "package")
    private String pack;// "package" is a Java keyword
    private String noncestr;
    private String timestamp;
    private String sign;
    private String trade_id;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }
}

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

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPack() {
        return pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getTrade_id() {
        return trade_id;
    }
}

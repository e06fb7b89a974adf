package com.privitra.house.model.superModel;

import com.privitra.house.model.Pagination;
import com.privitra.house.model.json.RestClass;

/**
 * The envelope of every reply. datas keeps the JSON text of the payload, object or array.
 */
@RestClass(name = "BaseResponse")
public class BaseResponse extends BaseModel {
    private int code;
    private int errCode;
    private String msg;
    private String datas;
    private Pagination pagination;

    public int getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getDatas() {
        return datas;
    }

    public Pagination getPagination() {
        return pagination;
    }
}

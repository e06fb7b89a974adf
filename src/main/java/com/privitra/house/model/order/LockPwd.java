/*
 * Read-only door-password model. The password and both times stay text, as JsonHelper stores them,
 * and no dates are parsed here.
 */
package com.privitra.house.model.order;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * A door password and the time it is valid.
 */
@RestClass(name = "LockPwd")
public class LockPwd extends BaseModel {
    private String pwd;
    private String time_start;
    private String time_end;

    public String getPwd() {
        return pwd;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }
}

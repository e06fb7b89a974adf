/*
 * Compare status as text: JsonHelper stores a JSON number 1 here as the string "1".
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * "1" means the house can be booked.
 */
@RestClass(name = "HouseStatus")
public class HouseStatus extends BaseModel {
    private String status;

    public String getStatus() {
        return status;
    }
}

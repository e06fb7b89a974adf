package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * A booked night of a house, date as "yyyy-MM-dd".
 */
@RestClass(name = "HouseCheckin")
public class HouseCheckin extends BaseModel {
    private String date;

    public String getDate() {
        return date;
    }
}

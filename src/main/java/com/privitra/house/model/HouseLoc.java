package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * A house location from the H5 page, passed to HouseLocActivity. The coordinates stay
 * strings and are parsed when the marker is drawn.
 */
@RestClass(name = "HouseLoc")
public class HouseLoc extends BaseModel {
    private String areaname;
    private String longitude;
    private String latitude;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}

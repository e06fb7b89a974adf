package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * A facility of a house type. id 1..18 picks the icon the caller stores in pic.
 */
@RestClass(name = "HouseConfig")
public class HouseConfig extends BaseModel {
    private int id;
    private String name;
    private int pic;// 本地图标

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}

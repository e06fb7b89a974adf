package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * A city that has houses. id is compared with PrivitraConst.LOC_ID, so it is a String.
 */
@RestClass(name = "City")
public class City extends BaseModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

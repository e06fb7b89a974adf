/*
 * One label of a house, built from each object in House.tags_list; only the name is kept.
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@RestClass(name = "HouseTag")
public class HouseTag extends BaseModel {
    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }
}

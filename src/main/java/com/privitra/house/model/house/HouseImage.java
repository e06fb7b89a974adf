/*
 * One house picture. JsonHelper finds setImg_url and fills img_url through it, and other code can
 * set the url too.
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@RestClass(name = "HouseImage")
public class HouseImage extends BaseModel {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}

/*
 * Read-only model holding one image url; JsonHelper sets the field directly, as it has no setter.
 */
package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@RestClass(name = "Image")
public class Image extends BaseModel {
    private String url;

    public String getUrl() {
        return url;
    }
}

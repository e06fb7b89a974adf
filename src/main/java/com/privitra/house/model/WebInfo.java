package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * The page WebActivity opens: its url and the title shown in the head bar.
 */
@RestClass(name = "WebInfo")
public class WebInfo extends BaseModel {
    private String url;
    private String title;

    public WebInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

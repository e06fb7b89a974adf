package com.privitra.house.model;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * Paging info beside a list reply; load-more stays on while current_page < last_page.
 */
@RestClass(name = "Pagination")
public class Pagination extends BaseModel {
    private int current_page;
    private int last_page;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}

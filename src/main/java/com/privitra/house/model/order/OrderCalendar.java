package com.privitra.house.model.order;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

/**
 * The price and state of one night of a house.
 */
@RestClass(name = "OrderCalendar")
public class OrderCalendar extends BaseModel {
    private String date;// "yyyyMMdd", the key CheckTimeActivity looks prices up by
    private String price;
    private int is_rent;
    private int is_reserved;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        // "2017-05-01" is kept as "20170501".
        this.date = date == null ? null : date.replace("-", "");
    }

    public String getPrice() {
        return price;
    }

    public int getIs_rent() {
        return is_rent;
    }

    public int getIs_reserved() {
        return is_reserved;
    }
}

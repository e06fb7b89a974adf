/*
 * Read-only house model apart from did. JsonHelper sets the other fields directly and turns each
 * list field into an ArrayList of its generic element type. A missing or non-array value leaves
 * the list null, so readers must check for null.
 */
package com.privitra.house.model.house;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.order.OrderCalendar;
import com.privitra.house.model.superModel.BaseModel;

import java.util.List;

/**
 * A house. did is the house id; tags_list, check_in_list and order_calendar come as arrays.
 */
@RestClass(name = "House")
public class House extends BaseModel {
    /**
     * The only field with a setter, so it is the only one that can be changed after parsing.
     */
    private int did;
    private String title;
    private String custom_did;// 房源编码
    private String logo_url;
    private String price;
    private String area_name;
    private String ht_name;
    private String vr_url;
    private String merchant_mobile;
    private String map_lat;
    private String map_lng;
    /**
     * Stays 0 when the key is missing or its value is not a number.
     */
    private int ismap;// 1 在地图上显示
    private List<HouseTag> tags_list;
    private List<HouseCheckin> check_in_list;// 已租日期
    /**
     * JsonHelper builds each element through OrderCalendar.setDate, so every date is stored
     * without dashes.
     */
    private List<OrderCalendar> order_calendar;// 每日价格

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getTitle() {
        return title;
    }

    public String getCustom_did() {
        return custom_did;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getPrice() {
        return price;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getHt_name() {
        return ht_name;
    }

    public String getVr_url() {
        return vr_url;
    }

    public String getMerchant_mobile() {
        return merchant_mobile;
    }

    public String getMap_lat() {
        return map_lat;
    }

    public String getMap_lng() {
        return map_lng;
    }

    public int getIsmap() {
        return ismap;
    }

    public List<HouseTag> getTags_list() {
        return tags_list;
    }

    public List<HouseCheckin> getCheck_in_list() {
        return check_in_list;
    }

    public List<OrderCalendar> getOrder_calendar() {
        return order_calendar;
    }
}

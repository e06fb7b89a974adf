/*
 * One row of the home list: dataType says which kind of row it is, and that kind decides whether
 * bannerList or houseType is the payload used.
 */
package com.privitra.house.model;

import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseType;

import java.util.ArrayList;

public class HomeData {

    /**
     * Row kinds, numbered 0 to 3. The constructors and setDataType accept any int, so nothing here
     * keeps dataType to these values.
     */
    public static final int DATA_TYPE_BANNER = 0;
    public static final int DATA_TYPE_QUICK_ENTRY = 1;
    public static final int DATA_TYPE_HOUSE = 2;
    public static final int DATA_TYPE_CHECKIN_STEP = 3;
    private int dataType;
    private ArrayList<House> bannerList;
    private HouseType houseType;

    /**
     * Leaves bannerList and houseType null. No constructor takes a banner list, so a banner row
     * gets its list only through setBannerList.
     */
    public HomeData(int dataType){
        this.dataType = dataType;
    }

    public HomeData(int dataType, HouseType type){
        this.dataType = dataType;
        this.houseType = type;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ArrayList<House> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<House> bannerList) {
        this.bannerList = bannerList;
    }

    public HouseType getHouseType() {
        return houseType;
    }

    public void setHouseType(HouseType houseType) {
        this.houseType = houseType;
    }
}

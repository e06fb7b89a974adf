/*
 * App-wide values: identifiers, crash directory name, paging defaults, intent extra keys, support
 * contacts, map zoom level and default city; none are final, so they can be changed at runtime.
 */
package com.privitra.house;

import com.privitra.house.model.City;

import java.util.ArrayList;

public final class PrivitraConst {
    public static String APP_NAME="privitra_house";
    public static String APP_ID="com.privitra.house";
    public static String WECHAT_APPID="YOUR_WECHAT_APPID";

    public static String FILE_SEG_CHAR="/";
    public static String CRASH_DIR_NAME="privitra_house";
    public static int VALIKEY_TIME_OUT=120;    //发送验证码的时间间隔（秒）

    public static int PAGE_START=1;
    public static int PAGE_SIZE=10;
    public static int IMG_RADIUS=6;

    /**
     * Intent extra keys: kPageSource names the launching screen, kModel carries a serializable
     * model such as PayResult, WebInfo or Order, and kId carries an identifier such as an order
     * number.
     */
    public static String kPageSource = "pageSource";
    public static String kModel = "model";
    public static String kId = "id";

    public static String CUSTOMER_PHONE="4000000000";    //客服电话
    public static String CUSTOMER_EMAIL="service@company.example";        //客服邮箱

    /**
     * Non-final, so any change is seen by every class that reads it.
     */
    public static boolean ORDER_REFRESH=false;        //订单是否须要刷新
    public static float MAP_LEVEL=16;
    public static String DEFAULT_HOUSE_ID="36";    //默认房源的id

    public static String LOC_ID="198";          //默认定位 城市id
    public static String LOC_NAME="长沙";       //默认定位 城市名称
    public static String LOC_NAME_GPS="长沙";   //默认GPS 城市名称
    /**
     * Starts empty; as a static list it is one shared instance for the whole process.
     */
    public static ArrayList<City> LOC_CITY_LIST=new ArrayList<>();
    public static String SPF_VERSION="VERSION";
    public static String SPF_KEY_VERSION_CODE="VERSION_CODE";
}

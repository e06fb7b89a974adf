/*
 * Builds every endpoint URL by joining an ApiSDE base host with a fixed path. Reading
 * ApiSDE.SERVER_URL here initializes ApiSDE first, so its static block has already picked the host
 * before any field below is computed. Each string is fixed when this class initializes, and later
 * changes to ApiSDE fields do not reach it. The house-detail H5 link also embeds
 * PrivitraConst.DEFAULT_HOUSE_ID, so it always points at that one id.
 */
package com.privitra.house.api;

import com.privitra.house.PrivitraConst;

/**
 * 所有api
 */

public final class Apis {

    /**
     * Field names track ApiReqCode names so a request code can be matched with its URL. For
     * example, with DEV_TYPE 3 this is the production API host followed by /user/login.
     */
    public static String USER_LOGIN = ApiSDE.SERVER_URL + "/user/login";//用户登录
    public static String USER_REGISTER = ApiSDE.SERVER_URL + "/user/register";//注册
    public static String SMS_SEND = ApiSDE.SERVER_URL + "/sms/send";//发送短信
    public static String HOUSE_LIST = ApiSDE.SERVER_URL + "/house/list";//房源列表
    public static String HOUSE_RECOMHOUSE = ApiSDE.SERVER_URL + "/house/recomhouse";//房源推荐
    public static String HOUSE_FINEHOUSETYPE = ApiSDE.SERVER_URL + "/house/finehousetype";//精装修房源类型
    public static String HOUSE_TYPEDETAIL = ApiSDE.SERVER_URL + "/house/typedetail";//精装修房源户型详情
    public static String HOUSE_MAPLIST = ApiSDE.SERVER_URL + "/house/maplist";//获取地图上房源列表
    public static String HOUSE_RESERVATION = ApiSDE.SERVER_URL + "/house/reservation";//快速预订
    public static String ORDER_GETORDERLIST = ApiSDE.SERVER_URL + "/order/getorderlist";//我的预订单信息列表
    public static String ORDER_GETDETAIL = ApiSDE.SERVER_URL + "/order/getdetail";//预订单详情
    public static String ORDER_GETDEPOSITLIST = ApiSDE.SERVER_URL + "/order/getdepositlist";//获取所有不可预订房源列表
    public static String ORDER_ADDHOUSE = ApiSDE.SERVER_URL + "/order/addhouse";//添加房源
    public static String ORDER_CANCELORDER = ApiSDE.SERVER_URL + "/order/cancelorder";//取消预订提交
    public static String ORDER_ADDDEPOSIT = ApiSDE.SERVER_URL + "/order/adddeposit";//扣款/充值
    public static String USER_GETUSERDEPOSIT = ApiSDE.SERVER_URL + "/user/getuserdeposit";//获取用户零钱
    public static String ORDER_ORDERQUERY = ApiSDE.SERVER_URL + "/order/orderquery";//查询预订单
    public static String ORDER_PAY = ApiSDE.SERVER_URL + "/order/pay";//预订支付
    public static String ORDER_DEPOSITREFUND = ApiSDE.SERVER_URL + "/order/depositrefund";//退款
    /**
     * Unlike the others, this path sits two segments below the host under /sys.
     */
    public static String APP_VERSION = ApiSDE.SERVER_URL + "/sys/app/version";//版本更新
    public static String HOUSE_CHECKHOUSE = ApiSDE.SERVER_URL + "/house/checkhouse";//锁房
    public static String USER_FINDPWD = ApiSDE.SERVER_URL + "/user/findpwd";//找回密码
    public static String USER_UPDATEPWD = ApiSDE.SERVER_URL + "/user/updatepwd";//修改密码
    public static String MESSAGE_UNREADNUMBER = ApiSDE.SERVER_URL + "/message/unreadnumber";//消息未读数量
    public static String MESSAGE_GETLIST = ApiSDE.SERVER_URL + "/message/getlist";//消息列表
    public static String MESSAGE_SETREAD = ApiSDE.SERVER_URL + "/message/setread";//消息读取
    /**
     * The path is case-sensitive as written, camelCase included.
     */
    public static String LOCK_USERSHOWLOCKPWD = ApiSDE.SERVER_URL + "/lock/userShowLockPwd";//获取密码
    public static String ORDER_GETCOMPENSATE = ApiSDE.SERVER_URL + "/order/getcompensate";//获取赔偿明细
    public static String ORDER_PAY_COMPENSATE = ApiSDE.SERVER_URL + "/order/payCompensate";//赔偿金支付
    public static String ORDER_CANCELORDER_HINT = ApiSDE.SERVER_URL + "/order/cancelorderhint";//取消预定提示
    /**
     * The path segment userrefundmoney differs from the field name, so look up endpoints by the
     * string, not the constant's name.
     */
    public static String ORDER_REFUNDMONEY = ApiSDE.SERVER_URL + "/order/userrefundmoney";//退款
    public static String ORDER_REFUNDMONEY_HINT = ApiSDE.SERVER_URL + "/order/refundmoneyhint";//退款提示
    public static String USER_SCANCODE = ApiSDE.SERVER_URL + "/user/scancode";//扫描二维码
    public static String HOUSE_DETAIL = ApiSDE.SERVER_URL + "/house/detail";//房源详情
    public static String HOUSE_HAVEHOUSECITY = ApiSDE.SERVER_URL + "/house/havehousecity";//首页第一次搜索城市

    //H5页面链接地址API
    public static String H5_HOUSE_DETAIL = ApiSDE.SERVER_URL_H5 + "/house/detail/" + PrivitraConst.DEFAULT_HOUSE_ID + ".html";//房源详情
    /**
     * These H5 pages use SERVER_URL_H5, not SERVER_URL, so they follow the H5 host chosen in
     * ApiSDE.
     */
    public static String H5_COMPANY_INTRODUCT = ApiSDE.SERVER_URL_H5 + "/company/introduct";//公司介绍
    public static String H5_COMPANY_PROTOCOL = ApiSDE.SERVER_URL_H5 + "/company/protocol";//用户协议
    public static String H5_COMPANY_ORDER_NOTICE = ApiSDE.SERVER_URL_H5 + "/company/order_notice";//预约须知

}

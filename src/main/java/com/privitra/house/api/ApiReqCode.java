/*
 * Integer tags for each server request, one per endpoint in Apis with matching or near-matching
 * names (LOGIN pairs with USER_LOGIN, REGIST with USER_REGISTER). Each value is
 * REQUEST_CODE_DEFAULT plus a distinct offset from 0 to 35, so a code identifies one request when
 * a shared handler such as a fragment's doRequest(int) branches on it.
 */
package com.privitra.house.api;

/**
 * 请求码最好按照接口顺序添加
 */

public class ApiReqCode {
    /**
     * Zero is held back as the default, and real requests start at 1. Nothing checks for
     * collisions, so a new request must take the next unused offset, here 36. Reusing a number
     * would make two requests indistinguishable.
     */
    public static final int REQUEST_CODE_DEFAULT = 0;//默认类型
    public static final int LOGIN = REQUEST_CODE_DEFAULT + 1;//用户登录
    public static final int SMS_SEND = REQUEST_CODE_DEFAULT + 2;//发送短信
    public static final int REGIST = REQUEST_CODE_DEFAULT + 3;//注册
    public static final int HOUSE_LIST = REQUEST_CODE_DEFAULT + 4;//房源列表
    public static final int HOUSE_RECOMHOUSE = REQUEST_CODE_DEFAULT + 5;//房源推荐
    public static final int HOUSE_FINEHOUSETYPE = REQUEST_CODE_DEFAULT + 6;//精装修房源类型
    public static final int HOUSE_TYPEDETAIL = REQUEST_CODE_DEFAULT + 7;//精装修房源户型详情
    public static final int HOUSE_MAPLIST = REQUEST_CODE_DEFAULT + 8;//获取地图上房源列表
    public static final int HOUSE_RESERVATION = REQUEST_CODE_DEFAULT + 9;//快速预订
    public static final int ORDER_GETORDERLIST = REQUEST_CODE_DEFAULT + 10;//我的预订单信息列表
    public static final int ORDER_GETDETAIL = REQUEST_CODE_DEFAULT + 11;//预订单详情
    public static final int ORDER_GETDEPOSITLIST = REQUEST_CODE_DEFAULT + 12;//获取所有不可预订房源列表
    public static final int ORDER_ADDHOUSE = REQUEST_CODE_DEFAULT + 13;//添加房源
    public static final int ORDER_CANCELORDER = REQUEST_CODE_DEFAULT + 14;//取消预订提交
    public static final int ORDER_ADDDEPOSIT = REQUEST_CODE_DEFAULT + 15;//扣款/充值
    public static final int USER_GETUSERDEPOSIT = REQUEST_CODE_DEFAULT + 16;//获取用户零钱
    public static final int ORDER_ORDERQUERY = REQUEST_CODE_DEFAULT + 17;//查询预订单
    public static final int ORDER_PAY = REQUEST_CODE_DEFAULT + 18;//预订单支付
    public static final int ORDER_DEPOSITREFUND = REQUEST_CODE_DEFAULT + 19;//退款
    public static final int APP_VERSION = REQUEST_CODE_DEFAULT + 20;//版本更新
    public static final int HOUSE_CHECKHOUSE = REQUEST_CODE_DEFAULT + 21;//锁房
    public static final int USER_FINDPWD = REQUEST_CODE_DEFAULT + 22;//忘记密码
    public static final int USER_UPDATEPWD = REQUEST_CODE_DEFAULT + 23;//修改密码

    /**
     * Numbering carries straight on across the blank lines, and the groups exist only for reading.
     */
    public static final int MESSAGE_UNREADNUMBER = REQUEST_CODE_DEFAULT + 24;//消息未读数
    public static final int MESSAGE_GETLIST = REQUEST_CODE_DEFAULT + 25;//消息列表
    public static final int MESSAGE_SETREAD = REQUEST_CODE_DEFAULT + 26;//消息已读
    public static final int LOCK_USERSHOWLOCKPWD = REQUEST_CODE_DEFAULT + 27;//获取密码
    public static final int ORDER_GETCOMPENSATE = REQUEST_CODE_DEFAULT + 28;//获取赔偿明细
    public static final int ORDER_PAY_COMPENSATE = REQUEST_CODE_DEFAULT + 29;//赔偿金支付

    public static final int ORDER_CANCELORDER_HINT=REQUEST_CODE_DEFAULT + 30;//取消预定提示

    /**
     * This is a separate code from ORDER_DEPOSITREFUND (19) and maps to the /order/userrefundmoney
     * endpoint rather than /order/depositrefund.
     */
    public static final int ORDER_REFUNDMONEY=REQUEST_CODE_DEFAULT + 31;//退款
    public static final int ORDER_REFUNDMONEY_HINT=REQUEST_CODE_DEFAULT + 32;//退款提示
    public static final int USER_SCANCODE = REQUEST_CODE_DEFAULT +33;//扫描二维码

    public static final int HOUSE_DETAIL = REQUEST_CODE_DEFAULT +34;//房源详情
    public static final int HOUSE_HAVEHOUSECITY = REQUEST_CODE_DEFAULT +35;//首页第一次搜索城市
}

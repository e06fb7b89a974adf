/*
 * Holds one order record mapped under the REST name Order, plus three static tables of twelve
 * entries each, indexed by the status code: an icon resource, a status label and a hint sentence.
 * One status value picks the same position in all three, so display code can fetch icon, label and
 * hint together. Nested Compensate and Refund objects carry compensation and refund details; the
 * remaining members are plain accessors.
 */
package com.privitra.house.model.order;

import com.privitra.house.R;
import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@SuppressWarnings("serial")
@RestClass(name = "Order")
public class Order extends BaseModel {

  /**
   * Icons by status; some states share one: positions 1 and 4 both use icon_order_yqx, and 5 and
   * 11 both use icon_order_dpf.
   */
  public static int[] drawableArray = new int[] {R.mipmap.icon_order_dzf, R.mipmap.icon_order_yqx, R.mipmap.icon_order_ysx, R.mipmap.icon_order_drz, // 待入住
      R.mipmap.icon_order_yqx, // 已关闭
      R.mipmap.icon_order_dpf, // 退款中
      R.mipmap.icon_order_yrz, R.mipmap.icon_order_ytk, // 已退款
      R.mipmap.icon_order_ywc, R.mipmap.icon_order_ylk, R.mipmap.icon_order_sh, R.mipmap.icon_order_dpf};

  /**
   * Labels by status, in the same order as the icons; for example status 3 gives 待入住 together with
   * icon_order_drz.
   */
  public static String[] statusArray = new String[] {"待支付", "已取消", "已失效", "待入住", "已关闭", "退款处理中", "已入住", "已退款", "已完成", "已离开", "赔付审核中", "待赔付"};

  /**
   * Hint per status; status 3 gives the sentence telling the guest to check in on time.
   */
  public static String[] tipArray = new String[] {"您的预订未完成，请尽快完成支付。", "您的订单已取消，欢迎下次预订。", "因超时未付款，系统已关闭此订单。", "您的预订已完成，请按时入住。", "该订单已关闭，有疑问请咨询客服。",
      "退款处理中，有疑问请咨询客服。", "您已入住成功，请开心享受住房。", "您的订单已退款，欢迎再次预订。", "您已完成本次入住，欢迎下次预订。",  "您已到期离开，会尽快安排保洁清理房间。", "您有赔付审核中的订单，请耐心等待审核结果", "您有待赔付订单，请尽快处理"};


  private String id;
  private int order_type;
  private String title;
  private int order_days;
  private String checkin_time;
  private String checkout_time;
  private String total_fee;
  private String order_person;//联系人
  private String order_mobile;//联系电话
  private String custom_did;
  private String order_no; // 订单号
  /**
   * The same value also indexes drawableArray and tipArray; any status outside 0 to 11 throws
   * ArrayIndexOutOfBoundsException when used to index them.
   */
  private int status; // 订单状态，对应 statusArray 下标
  private String merchant_phone;// 商户电话
  /**
   * Name as supplied by the server; nothing here derives it from statusArray or checks that the
   * two match.
   */
  private String status_name; // 订单状态名字

  /**
   * Deposit, house fee, total and refund amounts are kept as strings exactly as received.
   */
  private String deposit_fee; // 押金
  private String house_fee;

  private String logo_url;
  private String refund_fee;// 退款额
  /**
   * Paid compensation is a double, unlike the string amounts, so a missing value reads as 0.0.
   */
  private double compensate_fee; //已赔付
  /**
   * Nested compensation details, filled only when the data contains them; otherwise null.
   */
  private Compensate compensate_info;
  private Refund refund_info; // 退款信息
  private String create_time;
  private String order_channel_name;

  public String getCheckin_time() {
    return checkin_time;
  }

  public void setCheckin_time(String checkin_time) {
    this.checkin_time = checkin_time;
  }

  public String getCheckout_time() {
    return checkout_time;
  }

  public void setCheckout_time(String checkout_time) {
    this.checkout_time = checkout_time;
  }

  public String getCustom_did() {
    return custom_did;
  }

  public void setCustom_did(String custom_did) {
    this.custom_did = custom_did;
  }

  public String getLogo_url() {
    return logo_url;
  }

  public void setLogo_url(String logo_url) {
    this.logo_url = logo_url;
  }

  public String getDeposit_fee() {
    return deposit_fee;
  }

  public void setDeposit_fee(String deposit_fee) {
    this.deposit_fee = deposit_fee;
  }

  public String getHouse_fee() {
    return house_fee;
  }

  public void setHouse_fee(String house_fee) {
    this.house_fee = house_fee;
  }

  public int getOrder_days() {
    return order_days;
  }

  public void setOrder_days(int order_days) {
    this.order_days = order_days;
  }

  public String getOrder_mobile() {
    return order_mobile;
  }

  public void setOrder_mobile(String order_mobile) {
    this.order_mobile = order_mobile;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getOrder_person() {
    return order_person;
  }

  public void setOrder_person(String order_person) {
    this.order_person = order_person;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getStatus_name() {
    return status_name;
  }

  public void setStatus_name(String status_name) {
    this.status_name = status_name;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTotal_fee() {
    return total_fee;
  }

  public void setTotal_fee(String total_fee) {
    this.total_fee = total_fee;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getRefund_fee() {
    return refund_fee;
  }

  public void setRefund_fee(String refund_fee) {
    this.refund_fee = refund_fee;
  }

  public double getCompensate_fee() {
    return compensate_fee;
  }

  public void setCompensate_fee(double compensate_fee) {
    this.compensate_fee = compensate_fee;
  }

  public Compensate getCompensate_info() {
    return compensate_info;
  }

  public void setCompensate_info(Compensate compensate_info) {
    this.compensate_info = compensate_info;
  }

  public Refund getRefund_info() {
    return refund_info;
  }

  public void setRefund_info(Refund refund_info) {
    this.refund_info = refund_info;
  }

  public String getMerchant_phone() {
    return merchant_phone;
  }

  public void setMerchant_phone(String merchant_phone) {
    this.merchant_phone = merchant_phone;
  }

  public int getOrder_type() {
    return order_type;
  }

  public void setOrder_type(int order_type) {
    this.order_type = order_type;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getOrder_channel_name() {
    return order_channel_name;
  }

  public void setOrder_channel_name(String order_channel_name) {
    this.order_channel_name = order_channel_name;
  }

}

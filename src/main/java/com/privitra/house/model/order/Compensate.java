/*
 * Holds one compensation record mapped under the REST name Compensate: order and trade numbers,
 * review status, amounts kept as strings, attached images, payer and operator. Apart from plain
 * accessors, getNo_pay works out the outstanding amount from the total fee and the paid fee when
 * none was supplied, and caches that text in no_pay, so later changes to fee or payed_fee do not
 * reach an already computed value.
 */
package com.privitra.house.model.order;

import android.text.TextUtils;

import com.privitra.house.model.Image;
import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;
import com.privitra.house.util.DoubleUtil;

import java.util.ArrayList;

@SuppressWarnings("serial")
@RestClass(name = "Compensate")
public class Compensate extends BaseModel {

  private String trade_no;
  private String order_no;
  private String create_time;

  /**
   * Numeric status kept next to the string verify_status and the display names status_name and
   * verify_status_name; nothing here keeps these fields consistent with one another.
   */
  private int status;
  private String verify_status; // 赔付审核状态
  private String verify_status_name; // 赔付审核状态名称

  public String getVerify_status() {
    return verify_status;
  }

  public void setVerify_status(String verify_status) {
    this.verify_status = verify_status;
  }

  public String getVerify_status_name() {
    return verify_status_name;
  }

  public void setVerify_status_name(String verify_status_name) {
    this.verify_status_name = verify_status_name;
  }
  private String status_name;
  private String notes; // 赔付说明
  /**
   * The setter stores the list reference it receives and the getter returns that same list, so
   * changes made through either are shared.
   */
  private ArrayList<Image> compensate_file;

  private String op_uid; // 操作人ID
  /**
   * Amounts are strings, not numbers; getNo_pay passes fee and payed_fee straight to
   * DoubleUtil.sub for the subtraction.
   */
  private String payed_deposit; // 已付押金
  private String payed_fee; // 已付赔付额
  private String fee; // 赔付总额

  /**
   * Unlike Message and Order, this id is an int, so a missing value reads as 0.
   */
  private int id; // 赔付ID
  private String uid; // 赔付人ID
  private String phone; // 赔付电话
  private String merchant_name; // 商户名
  private int merchant_id;
  private String op_uname; // 操作人姓名

  /**
   * Cache for the outstanding amount; while empty, getNo_pay fills it from fee and payed_fee.
   */
  private String no_pay;

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getFee() {
    return fee;
  }

  public void setFee(String fee) {
    this.fee = fee;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getMerchant_id() {
    return merchant_id;
  }

  public void setMerchant_id(int merchant_id) {
    this.merchant_id = merchant_id;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getOp_uid() {
    return op_uid;
  }

  public void setOp_uid(String op_uid) {
    this.op_uid = op_uid;
  }

  public String getOp_uname() {
    return op_uname;
  }

  public void setOp_uname(String op_uname) {
    this.op_uname = op_uname;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getPayed_deposit() {
    return payed_deposit;
  }

  public void setPayed_deposit(String payed_deposit) {
    this.payed_deposit = payed_deposit;
  }

  public String getPayed_fee() {
    return payed_fee;
  }

  public void setPayed_fee(String payed_fee) {
    this.payed_fee = payed_fee;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getTrade_no() {
    return trade_no;
  }

  public void setTrade_no(String trade_no) {
    this.trade_no = trade_no;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public ArrayList<Image> getCompensate_file() {
    return compensate_file;
  }

  public void setCompensate_file(ArrayList<Image> compensate_file) {
    this.compensate_file = compensate_file;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getMerchant_name() {
    return merchant_name;
  }

  public void setMerchant_name(String merchant_name) {
    this.merchant_name = merchant_name;
  }

  public String getStatus_name() {
    return status_name;
  }

  public void setStatus_name(String status_name) {
    this.status_name = status_name;
  }

  public String getNo_pay() {
    // Outstanding amount derived from total fee minus paid fee when not set
    if (TextUtils.isEmpty(no_pay)) {
      // Concatenation with an empty string turns the result of DoubleUtil.sub into text; how a
      // null or non-numeric fee is handled depends on DoubleUtil.sub.
      no_pay = "" + DoubleUtil.sub(fee, payed_fee);
    }
    return no_pay;
  }

  public void setNo_pay(String no_pay) {
    this.no_pay = no_pay;
  }

}

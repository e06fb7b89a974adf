/*
 * Holds one message record mapped under the REST name Message: links to an order and a house,
 * sender, send time, image and read and unread counters. All accessors are plain get/set pairs
 * except getContent, which swaps an empty content for a default text.
 */
package com.privitra.house.model.message;

import android.text.TextUtils;

import com.privitra.house.model.json.RestClass;
import com.privitra.house.model.superModel.BaseModel;

@SuppressWarnings("serial")
@RestClass(name = "Message")
public class Message extends BaseModel {
  /**
   * Identifiers and the send time are kept as strings exactly as received; nothing here parses or
   * checks them.
   */
  private String id;
  private String order_id;
  private String order_no;
  private int read_status; // 消息阅读状态
  private String title; // 消息标题
  private String content; // 消息内容
  private String img_url; // 消息图片地址
  private String send_time; // 消息发送时间
  private String send_uid; // 消息发送人ID
  private String house_code; // 房源号
  private int unread_number; // 未读消息数

  public static final int MSG_SOURCE_ORDER = 0;

  public int getUnread_number() {
    return unread_number;
  }

  public void setUnread_number(int unread_number) {
    this.unread_number = unread_number;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getSend_time() {
    return send_time;
  }

  public void setSend_time(String send_time) {
    this.send_time = send_time;
  }

  public String getContent() {
    // Both null and empty content count as missing.
    if (TextUtils.isEmpty(content)) {
      // The default is written back into the field, so later reads and anything that serializes
      // this object see the default text rather than the blank value.
      content = "暂无新消息";
    }
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getHouse_code() {
    return house_code;
  }

  public void setHouse_code(String house_code) {
    this.house_code = house_code;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getImg_url() {
    return img_url;
  }

  public void setImg_url(String img_url) {
    this.img_url = img_url;
  }

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }


  public int getRead_status() {
    return read_status;
  }

  public void setRead_status(int read_status) {
    this.read_status = read_status;
  }

  public String getSend_uid() {
    return send_uid;
  }

  public void setSend_uid(String send_uid) {
    this.send_uid = send_uid;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}

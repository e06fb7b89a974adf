/*
 * Feeds sample backend JSON to JsonTools.jsonParseCollection, which fills a model from a
 * JSONObject or a list of models from a JSONArray. The tests check its conversions: "36" becomes
 * int 36, 199 becomes "199", "2017-05-01" becomes "20170501", "5" becomes 5, an empty string for
 * an object becomes null, a missing list becomes null and a numeric timestamp becomes a string.
 * Derived fields such as refundStr and tradeName are checked too; judging by the test name they
 * are filled when setters run.
 */
package com.privitra.house.model.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseTag;
import com.privitra.house.model.order.Order;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.model.wxpay.PayResult;
import com.privitra.house.model.wxpay.PrepayInfo;
import com.privitra.house.util.HouseTagsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

  @Test
  public void listReplyWithNestedListsAndPagination() throws Exception {
    String reply = "{\"code\":200,\"errCode\":0,\"msg\":\"成功\",\"datas\":[{\"did\":\"36\",\"title\":\"木屋\",\"price\":199,"
        + "\"ismap\":1,\"tags_list\":[{\"tags_name\":\"湖景\"},{\"tags_name\":\"独栋\"}],"
        + "\"order_calendar\":[{\"date\":\"2017-05-01\",\"price\":\"100.00\",\"is_rent\":0}]}],"
        + "\"pagination\":{\"current_page\":1,\"last_page\":3}}";
    // The envelope parses into BaseResponse, with datas kept as raw JSON text and pagination as a
    // nested object.
    BaseResponse response = JsonTools.jsonParseCollection(new JSONObject(reply), BaseResponse.class);
    assertEquals(200, response.getCode());
    assertEquals(1, response.getPagination().getCurrent_page());
    assertEquals(3, response.getPagination().getLast_page());

    // datas is kept as JSON text and parsed again, as HttpHelper does.
    List<House> houses = JsonTools.jsonParseCollection(new JSONArray(response.getDatas()), House.class);
    // The result must be an ArrayList, because HouseTagsUtil.getTags is handed the tags list cast
    // to ArrayList.
    assertTrue(houses instanceof ArrayList);
    House house = houses.get(0);
    assertEquals(36, house.getDid());
    assertEquals("199", house.getPrice());
    assertEquals(1, house.getIsmap());
    // The two tag names are joined with '|'.
    assertEquals("湖景|独栋", HouseTagsUtil.getTags((ArrayList<HouseTag>) house.getTags_list()));
    assertEquals("20170501", house.getOrder_calendar().get(0).getDate());
    // check_in_list is absent from the reply, so it stays null.
    assertNull(house.getCheck_in_list());
  }

  @Test
  public void nestedObjectAndSetters() throws Exception {
    Order order = JsonTools.jsonParseCollection(new JSONObject(
        "{\"order_no\":\"NO1\",\"status\":\"5\",\"refund_info\":{\"fee\":\"99.00\",\"user_type\":2},\"compensate_info\":\"\"}"),
        Order.class);
    assertEquals("NO1", order.getOrder_no());
    assertEquals(5, order.getStatus());
    assertEquals("99.00", order.getRefund_info().getFee());
    assertEquals(2, order.getRefund_info().getUser_type());
    // The refund's user_type of 2 produces this text.
    assertEquals("商户取消订单", order.getRefund_info().refundStr);
    // compensate_info is an empty string rather than an object, so it stays null.
    assertNull(order.getCompensate_info());

    PayResult payResult = JsonTools.jsonParseCollection(new JSONObject("{\"trade_state\":\"SUCCESS\",\"is_return\":1}"), PayResult.class);
    // trade_state SUCCESS produces the text 支付成功.
    assertEquals("支付成功", payResult.tradeName);
  }

  @Test
  public void prepayInfoTakesThePackageKey() throws Exception {
    PrepayInfo info = JsonTools.jsonParseCollection(new JSONObject(
        "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\","
            + "\"noncestr\":\"n1\",\"timestamp\":1500000000,\"sign\":\"s1\",\"trade_id\":\"t1\"}"),
        PrepayInfo.class);
    // "package" is a Java keyword, so the value is read through getPack.
    assertEquals("Sign=WXPay", info.getPack());
    assertEquals("1500000000", info.getTimestamp());
    assertEquals("pre1", info.getPrepayid());
    assertEquals("t1", info.getTrade_id());
  }
}

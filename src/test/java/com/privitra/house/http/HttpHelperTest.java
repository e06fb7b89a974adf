/*
 * Checks HttpHelper.appendSysParam, which appends system parameters and a signature to a URL that
 * ends in '?' or '&': zz_secret is the MD5 of a secret string followed by zz_timestamp. A stored
 * user adds the encrypted uid last. A third test sends a request to a page that returns HTML and
 * expects onFailure with the network-error text.
 */
package com.privitra.house.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.User;
import com.privitra.house.util.AppSpUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

  @Test
  public void withoutUser() throws Exception {
    // The input already ends in '&', and each appended parameter is followed by its own '&', as
    // the endsWith check further down shows.
    String url = HttpHelper.appendSysParam("http://host/house/list?page=1&");
    assertTrue(url.startsWith("http://host/house/list?page=1&zz_ip="));
    assertTrue(url.contains("&zz_source=2&"));
    assertTrue(url.contains("&zz_app_version="));
    // Captures zz_timestamp and the 32 lowercase hex digits of zz_secret so the signature can be
    // recomputed.
    Matcher m = Pattern.compile("zz_timestamp=(\\d+)&.*zz_secret=([0-9a-f]{32})&").matcher(url);
    assertTrue(url, m.find());
    assertEquals(md5("YOUR_API_SECRET" + m.group(1)), m.group(2));
    assertTrue(url.endsWith("&"));
    // With no user stored, no uid parameter is added.
    assertFalse(url.contains("uid="));
  }

  @Test
  public void withUser() {
    User user = new User();
    user.setPhone("13800000000");
    user.setUid("42");
    AppSpUtil.saveUser(user);
    String url = HttpHelper.appendSysParam("http://host/order/list?");
    // uid comes last, in its stored (encrypted) form.
    assertTrue(url.endsWith("&uid=" + AppSpUtil.getUser().getUid()));
    assertFalse(url.endsWith("uid=42"));
  }

  @Test
  public void replyThatIsNotJsonEndsAsFailure() {
    // A one-element array gives the anonymous callback a slot it can write and the test can read
    // afterwards.
    final String[] failure = new String[1];
    Context app = RuntimeEnvironment.getApplication();
    // A page, not the backend's JSON.
    HttpHelper.getInstance(app).request(7, TestBackend.start() + "/hpage/company/rules", null, new HttpCallbackListener<Object>() {
      @Override public void onSuccess(int id, Object response, Object entity) { failure[0] = "success"; }
      @Override public void onError(int id, Object response, String message) { failure[0] = "error"; }
      @Override public void onFailure(int id, String message) { failure[0] = id + " " + message; }
      @Override public void onTokenInvalid(int id, String message) { failure[0] = "token"; }
    }, null);
    assertTrue(Wait.until(() -> failure[0] != null, 5000));
    // The failure callback gets back the request id 7 and the app's net_error string.
    assertEquals("7 " + app.getString(R.string.net_error), failure[0]);
  }

  private static String md5(String s) throws Exception {
    byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
    // BigInteger(1, d) reads the digest as a positive number, and %032x pads with zeros, so a
    // digest whose first byte is 0x0a still gives 32 hex digits.
    return String.format("%032x", new BigInteger(1, d));
  }
}

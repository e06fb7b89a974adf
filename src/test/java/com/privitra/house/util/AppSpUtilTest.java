/*
 * Checks AppSpUtil's stored user: saving it, reading it back with an encrypted uid, and clearing
 * it while the last login name stays.
 */
package com.privitra.house.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.privitra.house.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSpUtilTest {

  @Test
  public void savesReadsAndClearsUser() throws Exception {
    // Robolectric starts each test with empty preferences, so no user is stored yet.
    assertNull(AppSpUtil.getUser());
    User user = new User();
    user.setPhone("13800000000");
    user.setUsername("张三");
    user.setUid("42");
    user.setDeposit_fee("500");
    AppSpUtil.saveUser(user);

    User stored = AppSpUtil.getUser();
    assertEquals("13800000000", stored.getPhone());
    assertEquals("张三", stored.getUsername());
    assertEquals("500", stored.getDeposit_fee());
    // The uid is kept DES-encrypted, with '+' written as '@'.
    assertNotEquals("42", stored.getUid());
    // Turning '@' back into '+' restores the DESUtil output, which decrypts to the original uid,
    // "42".
    assertEquals("42", new DESUtil().decrypt(stored.getUid().replace('@', '+')));

    AppSpUtil.cleanUser();
    assertNull(AppSpUtil.getUser());
    // The last login name lives in another file and survives the logout.
    assertEquals("13800000000", AppSpUtil.getSharedPreferences(AppSpUtil.SP_USER_LASTNAME)
        .getString(AppSpUtil.LAST_LOGIN_NAME, ""));
  }
}

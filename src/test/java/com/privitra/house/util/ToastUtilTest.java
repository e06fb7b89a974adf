/*
 * Checks that toasts shown through ToastUtil arrive with the latest text and that no extra thread
 * is left running a Looper.
 */
package com.privitra.house.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

  @Test
  public void toastsLeaveNoThreadBehind() throws Exception {
    int before = loopingThreads();
    ToastUtil.showToast("验证码已发送");
    ToastUtil.showLongToast("登录信息过期，请重新登录");
    // The toasts are shown from another thread, so the test sleeps briefly before reading the
    // latest one.
    Thread.sleep(300);
    assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
    assertEquals(before, loopingThreads());
  }

  /** Threads other than this one that wait in a Looper. */
  private static int loopingThreads() {
    int n = 0;
    // Counts the threads, other than the test thread, whose stack contains Looper.loop.
    for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
      if (t.getKey() == Thread.currentThread()) continue;
      for (StackTraceElement e : t.getValue()) {
        if (e.getClassName().equals("android.os.Looper") && e.getMethodName().equals("loop")) {
          n++;
          break;
        }
      }
    }
    return n;
  }
}

// Stand-in for the Umeng analytics SDK's MobclickAgent: nothing is collected or sent, calls do nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }
}

package com.tencent.mm.opensdk.openapi;

/**
 * Test helper: sets the WeChat pay stand-in's answer (StandInWXAPI.answer). paid() makes the next
 * payments answer 0; cancelled() puts back the stand-in's own -2 (call it after the test).
 */
public final class WXPayAnswer {
    private WXPayAnswer() {
    }

    public static void paid() {
        StandInWXAPI.answer = 0;
    }

    public static void cancelled() {
        StandInWXAPI.answer = -2;
    }
}

// Stand-in for the WeChat open SDK's WXAPIFactory: hands out the stand-in IWXAPI (StandInWXAPI), which
// answers every payment "cancelled by the user" unless code among the tests sets StandInWXAPI.answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context);
    }
}

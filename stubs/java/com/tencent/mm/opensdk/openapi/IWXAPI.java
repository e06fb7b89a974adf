// Stand-in for the WeChat open SDK's IWXAPI: the app's handle on the WeChat app. The only
// implementation is the package's StandInWXAPI, which answers every payment as unpaid (see there).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void unregisterApp();
}

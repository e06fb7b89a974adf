// Stand-in for the WeChat open SDK's IWXAPI implementation (WeChat pay, a billing service): no WeChat app
// and no money. It says WeChat is installed and supported; sendReq(PayReq) answers at once by starting
// "<package>.wxapi.WXPayEntryActivity" with the answer in extras, as WeChat would; handleIntent turns those
// extras back into a PayResp (type 5) for the handler's onResp.
//
// The answer is the package-private static `answer`: -2, cancelled by the user, so nothing is ever paid.
// Production code never changes it. Only code among the tests may set it, e.g. to 0 (paid), from a test
// helper class in this package (com.tencent.mm.opensdk.openapi under src/test/java), and set it back after.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

    /** errCode of every payment answer: -2 (cancelled by the user). Only tests may change it. */
    static int answer = -2;

    private static final int TYPE_PAY = 5;
    private static final String KEY_TYPE = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_EXT_DATA = "_wxapi_payresp_extdata";

    private Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || context == null) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        int errCode = answer;
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_TYPE, TYPE_PAY);
        intent.putExtra(KEY_ERR_CODE, errCode);
        intent.putExtra(KEY_EXT_DATA, payReq.extData);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(KEY_ERR_CODE)
                || intent.getIntExtra(KEY_TYPE, 0) != TYPE_PAY) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, -1);
        resp.extData = intent.getStringExtra(KEY_EXT_DATA);
        handler.onResp(resp);
        return true;
    }

    @Override
    public void unregisterApp() {
        context = null;
    }
}

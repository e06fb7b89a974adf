// Stand-in for the WeChat open SDK's PayResp: the answer to a PayReq (type 5), carrying back its extData.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}

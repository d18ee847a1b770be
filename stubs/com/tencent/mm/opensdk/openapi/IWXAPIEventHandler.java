// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

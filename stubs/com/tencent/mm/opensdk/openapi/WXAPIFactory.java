// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey("_wxapi_command_type")) {
                    return false;
                }
                if (extras.containsKey("_wxapi_baseresp_errcode")) {
                    BaseResp resp = new BaseResp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                } else {
                    BaseReq req = new BaseReq();
                    req.fromBundle(extras);
                    handler.onReq(req);
                }
                return true;
            }
        };
    }
}

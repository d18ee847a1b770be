// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** An answer the messaging app sent: its command type, error code and text. */
public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    private int type;

    public int getType() {
        return type;
    }

    public void fromBundle(Bundle bundle) {
        type = bundle.getInt("_wxapi_command_type");
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", type);
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_baseresp_transaction", transaction);
    }
}

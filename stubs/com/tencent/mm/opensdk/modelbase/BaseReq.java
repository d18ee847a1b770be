// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** A request the messaging app sent. */
public class BaseReq {
    public String transaction;
    private int type;

    public int getType() {
        return type;
    }

    public void fromBundle(Bundle bundle) {
        type = bundle.getInt("_wxapi_command_type");
        transaction = bundle.getString("_wxapi_basereq_transaction");
    }
}

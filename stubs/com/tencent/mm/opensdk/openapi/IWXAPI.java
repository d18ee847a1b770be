// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Reads the request or answer in intent and hands it to handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

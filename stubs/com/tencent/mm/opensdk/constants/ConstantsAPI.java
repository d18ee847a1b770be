// Stand-in for the sign-in and pay SDK com.tencent.mm.opensdk, a host service no registry serves: it
// reads the answer the messaging app sends back in an intent and hands it to the handler.
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;
}

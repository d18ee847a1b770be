/*
 * Receives payment results from the WeChat SDK and passes them on inside the app. Every intent
 * delivered at create time or through onNewIntent goes to the SDK's handleIntent, which calls back
 * onResp. For a pay response, onResp logs the error code, packs the code and the full response
 * into a broadcast, and finishes the activity. Other response types leave the activity open.
 */
package com.calratro.iot.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Action receivers filter on. Extras: extra_code holds the int error code, and extra_data
     * holds a Bundle of the response.
     */
    public static final String PAY_RESULT_ACTION = "com.calratro.iot.user.wxapi.paybywx";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付返回的结果
            Log.d("WXPayEntryActivity", "onPayFinish,errCode=" + resp.errCode);
            if(resp.errStr!=null){
                Log.d("WXPayEntryActivity", "onPayFinish,errStr=" + resp.errStr);
            }

            Intent intent = new Intent();
            intent.putExtra("extra_code",resp.errCode);
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            intent.putExtra("extra_data",bundle);
            intent.setAction(PAY_RESULT_ACTION);

            sendBroadcast(intent);

            finish();
        }
    }
}

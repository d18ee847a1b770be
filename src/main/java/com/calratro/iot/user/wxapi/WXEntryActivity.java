/*
 * Declares an activity whose whole behavior comes from the inherited WXCallbackActivity.
 */
package com.calratro.iot.user.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}

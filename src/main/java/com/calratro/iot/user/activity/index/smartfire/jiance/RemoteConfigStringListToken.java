/*
 * Captures List<String> as a Gson TypeToken subclass so parsing keeps the element type; holder
 * references the creating callback.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RemoteConfigStringListToken extends TypeToken<List<String>> {

    final RemoteConfigActivity.RequestCallback holder;

    RemoteConfigStringListToken(RemoteConfigActivity.RequestCallback holder) {
        this.holder = holder;
    }

}

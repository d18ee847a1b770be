/*
 * Focus listener that RemoteConfigAdapter attaches to each value field; it keeps the adapter but
 * does nothing when focus changes.
 */
package com.calratro.iot.user.adapter;

import android.view.View;

class ConfigFocusListener implements View.OnFocusChangeListener {
    final RemoteConfigAdapter adapter;

    ConfigFocusListener(RemoteConfigAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}

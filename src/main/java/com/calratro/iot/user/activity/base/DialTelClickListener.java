/*
 * Dialog listener that, on the positive button only, opens the dialer for the stored tel: URL
 * using the web client's context.
 */
package com.calratro.iot.user.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialTelClickListener implements DialogInterface.OnClickListener {

    final CustomWebViewClient webViewClient;
    final String url;

    DialTelClickListener(CustomWebViewClient webViewClient, String url) {
        this.webViewClient = webViewClient;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // ACTION_DIAL only fills in the number; the user still has to place the call in the
            // dialer.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(this.url));
            this.webViewClient.context.startActivity(intent);
        }
    }
}

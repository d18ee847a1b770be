/*
 * Dialog listener that, on the positive button only, starts an ACTION_SENDTO intent for the stored
 * mailto: URL using the web client's context.
 */
package com.calratro.iot.user.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SendMailClickListener implements DialogInterface.OnClickListener {

    final CustomWebViewClient webViewClient;
    final String url;

    SendMailClickListener(CustomWebViewClient webViewClient, String url) {
        this.webViewClient = webViewClient;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // The URL is the undecoded one from the WebView, so the recipient and any encoded
            // fields reach the mail app unchanged.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            this.webViewClient.context.startActivity(intent);
        }
    }
}

// Stand-in for the image loader of the popup library's image viewer (under the short name the app uses).
package com.lxj.xpopup.b;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the image loader of the popup library's image viewer under the short name the
 * callers in this app use: a(position, uri, view) shows an image, a(context, uri) fetches it into
 * a file (for saving).
 */
public interface j {

    void a(int position, Object uri, ImageView imageView);

    File a(Context context, Object uri);
}

// Stand-in for the image viewer popup of the popup library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Stand-in for the image viewer popup of the popup library, written from its callers in this app:
 * the app only makes one to hand to its image loader and never shows it, so it holds no viewer.
 */
public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }
}

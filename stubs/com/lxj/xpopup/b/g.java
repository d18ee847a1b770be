// Stand-in for the image viewer's source-view listener of the popup library (under the short name the app uses).
package com.lxj.xpopup.b;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the image viewer's source-view listener of the popup library under the short name
 * the callers in this app use: told when the viewer turns to another position, so the caller can
 * point it at that image's source view.
 */
public interface g {

    void a(BasePopupView popupView, int position);
}

// Stand-in for the popup status of the popup library.
package com.lxj.xpopup.enums;

/**
 * Stand-in for the popup status of the popup library, written from its callers in this app.
 */
public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}

// Stand-in for the list selection listener of the popup library.
package com.lxj.xpopup.interfaces;

/**
 * Stand-in for the list selection listener of the popup library, written from its callers in this
 * app: told the position and text of the picked item.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}

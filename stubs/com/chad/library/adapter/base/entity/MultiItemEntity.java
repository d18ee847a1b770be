// Stand-in for the multi-item entity of the quick-adapter library.
package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the multi-item entity of the quick-adapter library, written from its callers in
 * this app: a row item that tells which layout type it takes.
 */
public interface MultiItemEntity {

    int getItemType();
}

// Stand-in for the binding variable ids of the data binding library's base adapters.
package com.android.databinding.library.baseAdapters;

/**
 * Stand-in for the binding variable ids of the data binding library's base adapters, written from
 * its callers in this app: only the id of "all variables".
 */
public class BR {

    public static final int _all = 0;
}

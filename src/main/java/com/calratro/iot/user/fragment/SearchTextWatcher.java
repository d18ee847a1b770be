/*
 * Filters the read-message list while the search text is edited, passing the whole current text to
 * the adapter's filter on every change. The before and after hooks do nothing.
 */
package com.calratro.iot.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final Fragment_ReadMessage fragment;

    SearchTextWatcher(final Fragment_ReadMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // 将改变过后的关键字传给适配器进行过滤
        fragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

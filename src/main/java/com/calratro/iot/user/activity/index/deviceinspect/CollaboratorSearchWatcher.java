/*
 * Filters the collaborator list with the search box text, passing the full current text to the
 * adapter's filter on every edit; the before and after hooks do nothing.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 人员列表搜索框监听器
 */
class CollaboratorSearchWatcher implements TextWatcher {

    final AddCollaboratorsActivity activity;

    CollaboratorSearchWatcher(AddCollaboratorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 按名称过滤用户
        activity.collaboratorAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

};

/*
 * Copies text typed into a config row's value field back into the ConfigOptionVO at that row's
 * position, marks the item edited, and shows the row's check mark once the text is non-blank. Only
 * afterTextChanged acts, and it depends on RemoteConfigAdapter re-tagging the EditText with its
 * position on every bind.
 */
package com.calratro.iot.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.ConfigOptionVO;

class ConfigTextWatcher implements TextWatcher {
    final RemoteConfigAdapter adapter;
    final RemoteConfigAdapter.ItemViewHolder holder;

    ConfigTextWatcher(RemoteConfigAdapter adapter, RemoteConfigAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the position tagged at the latest bind.
        int position = (int) holder.valueEdit.getTag();
        ConfigOptionVO vo = adapter.getItem(position);
        if (vo == null) {
            return;
        }
        String oldText = vo.getRemark();
        // Unchanged text returns early, so the item is not marked edited.
        if (s.toString().equals(oldText)) {
            return;
        }
        vo.setRemark(s.toString());
        vo.setEdited(true);
        // Blank text does not hide a check mark that is already visible; only the adapter's next
        // bind sets it invisible.
        if (StringUtils.isNotBlank(vo.getRemark())) {
            holder.checkView.setVisibility(View.VISIBLE);
        }
    }
}

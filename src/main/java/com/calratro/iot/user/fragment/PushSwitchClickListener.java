/*
 * Toggles the voice flag or the message flag of one push type when its switch is tapped, then
 * refreshes the list and the select icons. A tap on ivVoice flips the voice flag, and a tap on any
 * other child view flips the message flag.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PushTypeVo;

import java.util.List;

class PushSwitchClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final Fragment_Push_Setting setting;

    PushSwitchClickListener(final Fragment_Push_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PushTypeVo pushTypeVo = (PushTypeVo) setting.adapter.getData().get(position);
        if (pushTypeVo == null) {
            return;
        }
        if (view.getId() == R.id.ivVoice) {
            // The flag flips from 1 to 0 and from anything else to 1, so a value such as 2 becomes
            // 1.
            if (pushTypeVo.getVoiceOpen() == 1) {
                pushTypeVo.setVoiceOpen(0);
            } else {
                pushTypeVo.setVoiceOpen(1);
            }
        } else {
            if (pushTypeVo.getMessageOpen() == 1) {
                pushTypeVo.setMessageOpen(0);
            } else {
                pushTypeVo.setMessageOpen(1);
            }
        }
        List<PushTypeVo> result = setting.adapter.getData();
        // The item is put back at the same index before replaceData, so the row order is kept.
        result.remove(position);
        result.add(position, pushTypeVo);
        setting.adapter.replaceData(result);
        setting.updateSelectIcons(result);
    }
}

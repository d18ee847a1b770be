/*
 * Maps the checked history event radio button to an event type code and asks the activity to load
 * events of that type. Any id other than the four known buttons falls back to the same code as the
 * first button.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;

/**
 * 历史事件类型选中事件
 */
class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralInfoActivity activity;

    RadioCheckedListener(GeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String infoType;
        switch(checkedId){
            case R.id.radioButton1:
                infoType = "0";
                break;
            case R.id.radioButton2:
                infoType = "1";
                break;
            case R.id.radioButton3:
                infoType = "3";
                break;
            case R.id.radioButton4:
                infoType = "7";
                break;
            default:
                infoType = "0";
                break;
        }
        //查询该类型的历史事件
        activity.loadEvents(infoType);
    }
}

/*
 * Checks that the message-cleaning choice persists. A radio button checked on one instance of the
 * settings screen must already be checked on a second, freshly opened instance.
 */
package com.calratro.iot.user.activity.setting;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageSettingActivityTest extends MessageScreens {

    @Test
    public void cleaningTypeIsKept() throws Exception {
        MessageSettingActivity settings = open(MessageSettingActivity.class, null);
        ((RadioGroup) settings.findViewById(R.id.rgCleaningType)).check(R.id.rbtnByDays);
        MessageSettingActivity again = open(MessageSettingActivity.class, null);
        assertEquals(R.id.rbtnByDays, ((RadioGroup) again.findViewById(R.id.rgCleaningType)).getCheckedRadioButtonId());
    }
}

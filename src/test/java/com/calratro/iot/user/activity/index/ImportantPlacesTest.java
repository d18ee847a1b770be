/*
 * Opens the important-part list, picks its second entry and checks the title and the person in
 * charge on the details screen. It then checks the toast from that screen's camera button.
 */
package com.calratro.iot.user.activity.index;

import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The important parts of the smart fire grid, with their details. */
public class ImportantPlacesTest extends AppTest {

    @Test
    public void importantPartListOpensItsDetails() throws Exception {
        ImportantPartActivity list = open(ImportantPartActivity.class, null);
        ListView listView = list.findViewById(R.id.listView);
        assertTrue(waitFor(() -> listView.getAdapter().getCount() > 1));
        // Position 1 is the second entry, which is why the wait needs more than one row; the id
        // passed is 0.
        listView.performItemClick(null, 1, 0);
        ImportantPartDetailsActivity details = open(ImportantPartDetailsActivity.class, nextStarted());
        assertEquals("2号楼配电房重点部位信息", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("李娜", ((TextView) details.findViewById(R.id.tvChargePersonName)).getText().toString());
        details.findViewById(R.id.ibtnBindCamera).performClick();
        assertEquals("没有绑定摄像头", ShadowToast.getTextOfLatestToast());
    }
}

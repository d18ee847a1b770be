package com.calratro.iot.user.activity.index;

import android.widget.ListView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.ImportantPartVO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The important parts list loads on opening: showing its refresh indicator is what asks the
 * server for the list.
 */
public class ImportantPartFirstLoadTest extends AppTest {

    @Test
    public void openingAsksForTheListAndShowsIt() throws Exception {
        ImportantPartActivity screen = open(ImportantPartActivity.class, null);
        ListView list = screen.findViewById(R.id.listView);

        assertTrue("the list stayed empty", waitFor(() -> list.getAdapter().getCount() > 1));
        assertEquals("1号楼配电房", ((ImportantPartVO) list.getAdapter().getItem(0)).getName());
    }
}

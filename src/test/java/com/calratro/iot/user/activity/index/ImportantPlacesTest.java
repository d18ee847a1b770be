package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The important parts of the smart fire grid and the places of the device grids, with their details. */
public class ImportantPlacesTest extends AppTest {

    @Test
    public void importantPartListOpensItsDetails() throws Exception {
        ImportantPartActivity list = open(ImportantPartActivity.class, null);
        ListView listView = list.findViewById(R.id.listView);
        assertTrue(waitFor(() -> listView.getAdapter().getCount() > 1));
        listView.performItemClick(null, 1, 0);
        ImportantPartDetailsActivity details = open(ImportantPartDetailsActivity.class, nextStarted());
        assertEquals("2号楼配电房重点部位信息", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("李娜", ((TextView) details.findViewById(R.id.tvChargePersonName)).getText().toString());
        details.findViewById(R.id.ibtnBindCamera).performClick();
        assertEquals("没有绑定摄像头", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeGridOpensThePlacesAndTheirInfo() throws Exception {
        Intent grid = new Intent().putExtra("extra_navtype", DevicesNaviType.PRESSURE_BEARING.getType());
        GridView gridView = open(SupplyDistributionGridActivity.class, grid).findViewById(R.id.gridView);
        gridView.performItemClick(null, gridView.getAdapter().getCount() - 1, 0);
        IndexPlaceActivity places = open(IndexPlaceActivity.class, nextStarted());
        RecyclerView recyclerView = places.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> recyclerView.getChildCount() > 1));
        recyclerView.getChildAt(0).performClick();
        IndexPlaceInfoActivity info = open(IndexPlaceInfoActivity.class, nextStarted());
        assertEquals("1号楼配电房", ((TextView) info.findViewById(R.id.tvIndexPlaceName)).getText().toString());
        assertEquals("张伟", ((TextView) info.findViewById(R.id.tvIndexPlaceUser)).getText().toString());
    }
}

package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.maintain.DevicesListActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecCheckDetailChildFragment;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.MaintainAndCheckVO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The power supply grid's archives and general information lead to the basic info of a
 * device and to the detection tasks, with the stand-in's records.
 */
public class SmartElecGridTest extends AppTest {

    /** Taps the first item the test accepts, waiting for the list to hold it; answers what it opens. */
    private static Intent tapItem(AdapterView<?> list, Predicate<Object> wanted) throws InterruptedException {
        int[] at = {-1};
        assertTrue("no such item", waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (wanted.test(list.getItemAtPosition(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        list.performItemClick(null, at[0], at[0]);
        return nextStarted();
    }

    @Test
    public void archivesOfATransformerShowItsBasicInfo() throws Exception {
        SmartElecGridActivity grid = open(SmartElecGridActivity.class, null);
        Intent next = tapItem(grid.findViewById(R.id.gridView), item -> ((IconTitleVo) item).getTitle()
                .equals(grid.getString(R.string.title_menu_smart_fire_yundang)));
        DevicesListActivity devices = open(DevicesListActivity.class, next);
        next = tapItem(devices.findViewById(R.id.listView), item -> item instanceof DeviceVO
                && "2#变压器".equals(((DeviceVO) item).getName()));
        DeviceArchivesGridActivity archives = open(DeviceArchivesGridActivity.class, next);
        next = tapItem(archives.findViewById(R.id.gridView), item -> item instanceof IconTitleVo
                && ((IconTitleVo) item).getTitle().equals(archives.getString(R.string.list_item_alarm_archives_basic_info)));
        assertEquals(ElecBasicInfoActivity.class.getName(), next.getComponent().getClassName());
        ElecBasicInfoActivity info = open(ElecBasicInfoActivity.class, next);
        assertTrue(waitFor(() -> "S13-630".equals(((TextView) info.findViewById(R.id.tvModel)).getText().toString())));
        assertEquals("油浸式变压器", ((TextView) info.findViewById(R.id.tvDeviceTypeName)).getText().toString());
    }

    @Test
    public void generalInfoOpensTheDetectionTasksOfEachState() throws Exception {
        ElecGeneralInfoActivity general = open(ElecGeneralInfoActivity.class, null);
        general.findViewById(R.id.ll_test).performClick();
        Intent next = nextStarted();
        assertEquals(ElecGeneralCheckDetailActivity.class.getName(), next.getComponent().getClassName());
        ElecGeneralCheckDetailActivity checks = open(ElecGeneralCheckDetailActivity.class, next);
        List<String> shown = new ArrayList<>();
        assertTrue(waitFor(() -> {
            shown.clear();
            for (Fragment page : checks.getSupportFragmentManager().getFragments()) {
                ListView list = page instanceof ElecCheckDetailChildFragment ? page.getView().findViewById(R.id.listView) : null;
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof MaintainAndCheckVO) {
                        shown.add(((MaintainAndCheckVO) list.getItemAtPosition(i)).getDeviceName());
                    }
                }
            }
            return shown.size() == 2;
        }));
        assertEquals("[1号楼电容柜, 2#变压器]", shown.toString());
    }
}

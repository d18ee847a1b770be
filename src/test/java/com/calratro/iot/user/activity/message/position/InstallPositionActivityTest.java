/*
 * Checks the install-position screen reached from a smoke-alarm message. The shared helper
 * routes() grants location permissions and simulates a GPS fix before the screen opens, then waits
 * for the screen's four route tabs. Each test drives one tab: the first (walking) leads into map
 * navigation, and the fourth, a bus list, leads into a route detail screen. Distances and routes
 * are therefore worked out from the simulated fix.
 */
package com.calratro.iot.user.activity.message.position;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;
import com.calratro.iot.user.activity.message.position.amp.BusRouteDetailActivity;
import com.calratro.iot.user.activity.message.position.amp.NavigationByAmapActivity;
import com.calratro.iot.user.util.http.HttpUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallPositionActivityTest extends MessageScreens {

    /** The position of the first fire alarm, opened from the message centre, here 675 m from it. */
    private List<Fragment> routes() throws Exception {
        // Both the permission grant and the simulated location are set before the screen is
        // opened, so they are in place when it first asks for a location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity position = tapFirst(messageCentre(0), "1号楼3层烟感报警", R.id.cbPosition);
        assertEquals(InstallPositionActivity.class, position.getClass());
        shows(position, "1号楼3层走廊");
        FragmentManager tabs = ((InstallPositionActivity) position).getSupportFragmentManager();
        // Waits for exactly four fragments and for the last one's view to exist. The tabs may
        // arrive after the screen opens, and the bus test dereferences routes().get(3).getView().
        assertTrue("the route tabs never came", waitFor(() -> tabs.getFragments().size() == 4 && tabs.getFragments().get(3).getView() != null));
        return tabs.getFragments();
    }

    @Test
    public void walkRouteNavigatesToTheMessagesPosition() throws Exception {
        Fragment walk = routes().get(0);
        shows(walk.getView(), "675米");
        walk.getView().findViewById(R.id.fabNavigation).performClick();
        Activity navigation = follow(nextStarted());
        assertEquals(NavigationByAmapActivity.class, navigation.getClass());
        // the position of the message's device (独立式烟感 3F-01, id 21) in the stand-in's records
        String position = JSON.parseObject(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/devices/position/21").getData()).getString("position");
        // The navigation intent's "end" extra must equal the position string that the server
        // records hold for this device.
        assertEquals(position, navigation.getIntent().getStringExtra("end"));
    }

    @Test
    public void busRouteOpensItsDetail() throws Exception {
        ListView buses = routes().get(3).getView().findViewById(R.id.listView);
        // The adapter may be unset or empty until the bus routes load, so both are checked before
        // item 0 is built and clicked.
        assertTrue("no bus route", waitFor(() -> buses.getAdapter() != null && buses.getAdapter().getCount() > 0));
        buses.getAdapter().getView(0, null, buses).performClick();
        Activity detail = follow(nextStarted());
        assertEquals(BusRouteDetailActivity.class, detail.getClass());
        shows(detail, "到达终点");
    }
}

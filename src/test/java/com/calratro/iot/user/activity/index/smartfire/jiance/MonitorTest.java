package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts where a person starts on these screens: the smart fire grid's "real-time monitoring"
 * (ShiShiJianCeActivity with the extras the grid's launch puts in), one of its tabs, then what
 * the tab's rows open.
 */
public abstract class MonitorTest extends AppTest {

    /** The real-time monitoring screen as the smart fire grid opens it, on the tab of that title. */
    protected static View tab(int title) throws Exception {
        // The same extras the grid's launch puts in; without them the screen may build other tabs
        // than the grid shows.
        Intent extras = new Intent();
        extras.putExtra("extra_navtype", DevicesNaviType.SMARTFIRE.getType());
        extras.putExtra("key_title", app().getString(R.string.title_menu_smart_fire_jiance));
        return page(open(ShiShiJianCeActivity.class, extras), title);
    }

    /** The page of that title of the screen's view pager, shown. */
    protected static View page(FragmentActivity screen, int title) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            // Tabs are matched by title, not position, so reordering them keeps the tests; an
            // absent title ends in the AssertionError below.
            if (app().getString(title).contentEquals(pages.getPageTitle(i))) {
                pager.setCurrentItem(i);
                // The page's fragment is attached only after idle; the tag below follows
                // FragmentPagerAdapter's naming, and page is null if it is tagged otherwise.
                idle();
                Fragment page = screen.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pages.getItemId(i));
                return page.getView();
            }
        }
        throw new AssertionError("no tab " + app().getString(title));
    }

    /** Waits until the view shows the text (laying it out as a screen would), and fails if it never does. */
    protected static void shows(View root, String text) throws Exception {
        // Laying out inside the wait makes lists create rows for data that arrives after the call.
        boolean found = waitFor(() -> texts(laidOut(root)).contains(text));
        assertTrue("'" + text + "' not in: " + texts(root), found);
    }

    /** Picks the item of the drop-down menu's lists, once the menu holds it. */
    protected static void choose(View menu, String item) throws Exception {
        // Waits until some list holds the item, then searches again, because the menu's lists may
        // fill only after the call.
        assertTrue("the menu has no " + item, waitFor(() -> find(menu, ListView.class, l -> at(l, item) >= 0) != null));
        ListView list = find(menu, ListView.class, l -> at(l, item) >= 0);
        list.performItemClick(null, at(list, item), at(list, item));
    }

    private static int at(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared through String.valueOf, so they must print as their shown name;
            // the first match wins.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The first view of the type below v (v itself too) that passes the test; null: none. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> type, Predicate<T> test) {
        // Depth first in child order, with v itself checked before its children.
        if (type.isInstance(v) && test.test((T) v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the activity that the app started last, with the intent it was given. */
    protected static Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent next = nextStarted();
        assertNotNull("nothing was opened", next);
        // Fails when the last started screen is another class; otherwise the expected class is
        // built with that intent and set up to resumed.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The view of that id in the first row of the list that shows the text. */
    protected static View inRow(View root, String text, int id) throws Exception {
        shows(root, text);
        View row = row(laidOut(root), text);
        assertNotNull("no row shows " + text, row);
        return row.findViewById(id);
    }

    private static View row(View v, String text) {
        // A row is a direct child of a RecyclerView or AdapterView, and containment counts, so a
        // text that is part of an earlier row's text picks that row.
        if ((v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView) && texts(v).contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View laidOut(View root) {
        View top = root.getRootView();
        // A fixed 1080×4000 exact size: only rows that fit in 4000 px are created, so rows further
        // down cannot be found.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 4000);
        return root;
    }

    protected static String texts(View v) {
        StringBuilder all = new StringBuilder();
        collect(v, all);
        return all.toString();
    }

    private static void collect(View v, StringBuilder all) {
        // A view that is not VISIBLE is skipped with everything below it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text ends with " | ", so a searched text can span two views only if it holds
            // that separator.
            all.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), all);
            }
        }
    }
}

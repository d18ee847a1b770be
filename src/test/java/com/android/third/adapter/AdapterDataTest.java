/*
 * Exercises three list and pager helpers under Robolectric. For BaseListAdapter it checks data
 * operations and which of them notify observers. For ConvenientBanner it checks page views built
 * from a holder creator, the click position and the refresh after a data edit. For
 * FragmentPagerItemAdapter with SmartTabLayout it checks tabs, tab clicks and replacing the pages
 * at run time.
 */
package com.android.third.adapter;

import android.app.Application;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.third.widget.convenientbanner.ConvenientBanner;
import com.android.third.widget.convenientbanner.holder.CBViewHolderCreator;
import com.android.third.widget.convenientbanner.holder.Holder;
import com.android.third.widget.convenientbanner.listener.OnItemClickListener;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterDataTest {

    @Test
    public void dataChangesReachTheListView() {
        Application app = RuntimeEnvironment.getApplication();
        BaseListAdapter<String> adapter = new BaseListAdapter<>(app);
        // A one-element array lets the anonymous observer keep a count.
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        adapter.appendDatas(Arrays.asList("a", "b", "a"));
        adapter.appendData("c");
        assertEquals(4, adapter.getCount());
        // Two notifications for two calls: appending a whole list counts once, not once per item.
        assertEquals(2, changes[0]);

        // By index: the second "a" goes, not the first.
        adapter.removeData(2);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDatas());

        adapter.clearAndAppendData(Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), adapter.getDatas());
        assertEquals("y", adapter.getItem(1));
        // An index past the end gives null instead of throwing.
        assertNull(adapter.getItem(2));

        // The baseline count; the NotNotify variants must leave it unchanged.
        int before = changes[0];
        adapter.appendDatasNotNotify(Arrays.asList("z"));
        adapter.clearDatasNotNotify();
        assertEquals(before, changes[0]);
        // The data is gone even though the observers were not told.
        assertEquals(0, adapter.getCount());

        adapter.appendData("shown");
        // getView with no recycled view returns a TextView holding the item's text.
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(app));
        assertEquals("shown", row.getText().toString());
    }

    /** A page whose view shows its item as text. */
    public static class TextHolder implements Holder {
        private TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            // Shows the text as position:data, for example 1:two.
            view.setText(position + ":" + data);
        }
    }

    /**
     * Empty fragments; only their classes matter, to tell which page is shown.
     */
    public static class PageFragment extends Fragment {
    }

    public static class OtherFragment extends Fragment {
    }

    @Test
    public void bannerMakesOnePageViewPerItem() {
        Application app = RuntimeEnvironment.getApplication();
        ConvenientBanner<String> banner = new ConvenientBanner<>(app);
        final List<Integer> clicked = new ArrayList<>();
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new TextHolder();
            }
        }, Arrays.asList("one", "two", "three"));
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicked.add(position);
            }
        });
        assertEquals(3, banner.getPageSize());
        assertEquals(Arrays.asList("one", "two", "three"), banner.getDatas());

        // The banner's pager is its first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        FrameLayout container = new FrameLayout(app);
        // Builds the page for position 1 directly into a detached container, with no layout or
        // scrolling.
        View page = (View) pager.getAdapter().instantiateItem(container, 1);
        assertEquals("1:two", ((TextView) page).getText().toString());
        // A click on the page reports its item position, 1.
        page.performClick();
        assertEquals(Arrays.asList(1), clicked);

        // getDatas returns the list the banner itself uses, so the edit plus notifyDataSetChanged
        // shows in the next page built.
        banner.getDatas().set(1, "deux");
        banner.notifyDataSetChanged();
        View again = (View) pager.getAdapter().instantiateItem(container, 1);
        assertEquals("1:deux", ((TextView) again).getText().toString());
    }

    @Test
    public void pagerItemsGiveTabsAndFragments() {
        // setup brings the activity to the resumed state so fragment transactions can run.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(activity.getSupportFragmentManager(),
                FragmentPagerItems.with(activity)
                        .add("未读", PageFragment.class)
                        .add("已读", OtherFragment.class)
                        .create());
        ViewPager pager = new ViewPager(activity);
        // A fragment pager adapter needs the pager to have an id for the fragments it adds.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        SmartTabLayout tabs = new SmartTabLayout(activity);
        tabs.setViewPager(pager);
        // Idling the main looper runs the pending fragment transactions and tab work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertEquals("已读", ((TextView) tabs.getTabAt(1)).getText().toString());

        // Clicking a tab must move the pager to that page and mark the tab selected.
        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());

        // Replaces the pages with a single one; calling setViewPager again rebuilds the tabs from
        // the adapter.
        adapter.setFragmentPagerItems(FragmentPagerItems.with(activity)
                .add("未处理", OtherFragment.class)
                .create());
        tabs.setViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertEquals("未处理", ((TextView) tabs.getTabAt(0)).getText().toString());
        // The pager now shows a fragment of the new page, not one kept from the old pages.
        List<Fragment> shown = new ArrayList<>();
        // Fragments of the old pages may stay in the manager detached, so only attached fragments
        // count as shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isDetached()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof OtherFragment);
    }
}

/*
 * Both tests run under Robolectric with a plain Application, so the adapters get a real Context
 * without the app's own startup. Pages are cut from one fixed list of 120 rows by page(), which
 * plays the server. They are fed back into the adapters in the order a screen would call them, and
 * after each step the adapter's rows are compared with the expected prefix of that list.
 */
package com.calratro.iot.user.adapter.base;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The list screens send the adapter's page number and size as the server's currentPage (from 1)
 * and pageSize; these tests page a list of rows the same way and check that refresh and
 * load-more together show every row once, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPagingTest {

    /**
     * Holds 0 to 119, so each value equals its index, and a row that is out of order or repeated
     * breaks equality at once.
     */
    private static final List<Integer> ROWS = new ArrayList<>();

    static {
        for (int i = 0; i < 120; i++) {
            ROWS.add(i);
        }
    }

    /** One page as the server answers it. */
    private static List<Integer> page(int currentPage, int pageSize) {
        // Clamped, so a page past the end is empty instead of throwing. For example, page(3, 50)
        // is rows 100 to 119 and page(4, 50) starts at 120 and is empty. A currentPage of 0 would
        // give a negative start and fail.
        int from = Math.min((currentPage - 1) * pageSize, ROWS.size());
        // Copied, so nothing the adapter does to its list can change ROWS.
        return new ArrayList<>(ROWS.subList(from, Math.min(from + pageSize, ROWS.size())));
    }

    private static List<Integer> rows(int count) {
        return ROWS.subList(0, count);
    }

    @Test
    public void listAdapterRefreshKeepsLoadedRowsAndLoadMoreGoesOn() {
        PagingListAdapter<Integer> adapter = new PagingListAdapter<>(RuntimeEnvironment.getApplication());

        adapter.clearAndAppendData(page(adapter.getRefreshPageIndex(), adapter.getRefreshPageSize()));
        assertEquals(rows(50), adapter.getDatas());

        adapter.appendDatas(page(adapter.getLoadMorePageIndex(), adapter.getLoadMorePageSize()));
        assertEquals(rows(100), adapter.getDatas());

        // A pull-to-refresh reloads from the first page everything shown so far, so the next
        // load-more goes on after it; the start/offset names are page numbers too.
        List<Integer> refreshed = page(adapter.getRefreshStart(), adapter.getRefreshSize());
        assertEquals(rows(100), refreshed);
        adapter.clearAndAppendData(refreshed);

        // Goes on after the 100 reloaded rows, so this page must start at row 100 and hold only
        // the last 20.
        List<Integer> last = page(adapter.getLoadMoreOffset(), adapter.getLoadMoreLimit());
        adapter.appendDatas(last);
        assertEquals(ROWS, adapter.getDatas());
        // A short page is how the screens see the end.
        assertEquals(20, last.size());
    }

    @Test
    public void recyclerAdapterPagesTheSameWay() {
        BaseRecyclerAdapter<Integer> adapter = new BaseRecyclerAdapter<Integer>(RuntimeEnvironment.getApplication()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // With pages of 40, the three loads below must together yield rows 0 to 119, each once and
        // in order, for the check to pass.
        adapter.setPageSize(40);

        adapter.setData(page(adapter.getRefreshPage(), adapter.getRefreshPageSize()));
        adapter.addData(page(adapter.getNextPage(), adapter.getPageSize()));
        adapter.addData(page(adapter.getLoadMorePage(), adapter.getLoadMorePageSize()));
        assertEquals(ROWS, adapter.getDatas());

        // After the three loads, a refresh must reload everything shown, all 120 rows, in one
        // page.
        adapter.setData(page(adapter.getFirstPage(), adapter.getRefreshSize()));
        assertEquals(ROWS, adapter.getDatas());
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
    }
}

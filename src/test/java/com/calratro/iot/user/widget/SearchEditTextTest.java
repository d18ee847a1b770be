/*
 * Each test makes a fresh SearchEditText with a listener that logs search and clear events as
 * strings into events. The second test replaces that listener with a plain click listener that
 * only counts calls. Index 2 of getCompoundDrawables is the right-hand drawable, where the clear
 * icon is checked.
 */
package com.calratro.iot.user.widget;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The search box: the keyboard's search key reports a search with the text typed, the clear icon
 * appears with text and empties the box, reporting the clear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchEditTextTest {

    private SearchEditText searchEdit;
    /**
     * Filled in call order, so the assertions check both which events happened and their order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        searchEdit = new SearchEditText(RuntimeEnvironment.getApplication());
        searchEdit.setOnSearchClickListener(new SearchEditText.SearchEditTextListener() {
            @Override
            public void onSearch(View v) {
                events.add("search:" + ((SearchEditText) v).getText());
            }

            @Override
            public void onSearchClear() {
                // The clear event records the text at that moment. An expected "clear:" with
                // nothing after it shows the box was already empty when the clear was reported.
                events.add("clear:" + searchEdit.getText());
            }
        });
    }

    @Test
    public void searchKeyReportsTextAndClearEmptiesBox() {
        assertNull("no clear icon while empty", searchEdit.getCompoundDrawables()[2]);
        searchEdit.setText("变压器");
        assertNotNull("clear icon with text", searchEdit.getCompoundDrawables()[2]);

        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.clearSearch();

        assertEquals("search:变压器", events.get(0));
        assertEquals("clear:", events.get(1));
        assertEquals(2, events.size());
        assertNull(searchEdit.getCompoundDrawables()[2]);
    }

    @Test
    public void plainClickListenerHearsBothSearchAndClear() {
        final int[] clicks = {0};
        searchEdit.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        searchEdit.setText("a");
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.clearSearch();
        // One call comes from the search key and one from the clear, so a plain OnClickListener
        // hears both.
        assertEquals(2, clicks[0]);
    }
}

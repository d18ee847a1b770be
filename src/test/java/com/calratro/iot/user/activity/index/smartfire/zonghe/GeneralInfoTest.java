package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/** The general information screen of smart fire. */
public class GeneralInfoTest extends AppTest {

    /** The untreated counts on the cards of the pager's pages; null while a page has not three cards. */
    private static Set<String> untreated(View view, Set<String> found) {
        if (found != null && view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() != 3) {
            return null;
        }
        if (found != null && view.getId() == R.id.tvUntreatedNum) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; found != null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = untreated(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void eachTabOfTheSmartFireGeneralInfoShowsItsOwnCounts() throws Exception {
        SmartFireGeneralInfoActivity info = open(SmartFireGeneralInfoActivity.class, null);
        ViewPager pager = info.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertTrue(waitFor(() -> new HashSet<>(Arrays.asList("1", "2", "3")).equals(untreated(pager, new HashSet<>()))));
    }
}

/*
 * Builds a 3-column drag grid of five 100x100 letter cells inside a 300x300 layout. It starts a
 * drag on A and moves it onto E's cell, then checks the adapter's new order and the start and end
 * positions the drag callback reported. Touches are synthesised as MotionEvents dispatched to the
 * grid. The grid is measured and laid out again between the two moves, as a real frame would do.
 */
package com.calratro.iot.user.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calratro.iot.user.widget.appmenu.drag.DragCallback;
import com.calratro.iot.user.widget.appmenu.drag.DragGridView;
import com.calratro.iot.user.widget.dynamicgrid.BaseDynamicGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Dragging a cell of the menu grid over other cells moves it there, and the drop is reported
 * with the position it ends at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragGridViewTest {

    /**
     * Draws each item as a 100x100 TextView of its string, so in a 300-wide grid three cells fill
     * a row.
     */
    static class LetterAdapter extends BaseDynamicGridAdapter {
        LetterAdapter(Activity activity) {
            super(activity, 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            view.setText(String.valueOf(getItem(position)));
            return view;
        }
    }

    /**
     * Each event uses the current uptime as both down and event time and has no meta state. It is
     * recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragMovesTheItemAndReportsTheDrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragGridView grid = new DragGridView(activity);
        grid.setNumColumns(3);
        grid.setExpandHeight(false);
        LetterAdapter adapter = new LetterAdapter(activity);
        adapter.setItems(Arrays.asList("A", "B", "C", "D", "E"));
        grid.setAdapter(adapter);
        final List<String> drops = new ArrayList<>();
        grid.setDragCallback(new DragCallback() {
            @Override
            public void onDragStart(int startPosition) {
                drops.add("start " + startPosition);
            }

            @Override
            public void onDragEnd(int endPosition) {
                drops.add("end " + endPosition);
            }
        });
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, 300));
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);

        // press on A (first cell), long-press starts the drag, move over E (second row, middle)
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        // startDrag is called directly instead of waiting for a long press to time out.
        grid.startDrag(0);
        // With 100-pixel cells, (50,50) is index 0, (150,50) is index 1, and (150,150) is index 4,
        // the middle of the second row. A therefore passes over B before reaching E's place.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 50);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        touch(grid, MotionEvent.ACTION_MOVE, 150, 150);
        touch(grid, MotionEvent.ACTION_UP, 150, 150);

        // A ends at index 4, E's former place, and every item after it shifts one step left. That
        // matches the reported end position 4.
        assertEquals(Arrays.<Object>asList("B", "C", "D", "E", "A"), adapter.getItems());
        assertEquals(Arrays.asList("start 0", "end 4"), drops);
    }
}

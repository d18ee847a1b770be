package com.android.third.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An edit text limited to typing: it offers no cut, copy or paste menu, so text only comes in
 * key by key through the caller's input filters.
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onCreateActionMode returns false, so the selection menu (cut, copy, paste, select all)
        // is never shown.
        setCustomSelectionActionModeCallback(new NoActionModeCallback());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setCustomInsertionActionModeCallback exists only from API 23. The version check
            // keeps older devices from calling a missing method.
            setCustomInsertionActionModeCallback(new NoActionModeCallback());
        }
    }

    private static class NoActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false here cancels the action mode before any menu appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}

/*
 * Search box that acts as its own text watcher and editor-action listener. Typing toggles the
 * clear icon through updateIcons. The keyboard's search or Enter key and taps on the left icon go
 * through performSearch, and taps on the right icon go through clearSearch. Both end at a single
 * SearchEditTextListener, which each setOnSearchClickListener overload replaces, wrapping narrower
 * listener types so that search and clear reach one callback.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * Search box: a search icon on the left, a clear icon on the right while there is text.
 * The keyboard's search key and a tap on the search icon report a search; the clear icon empties
 * the box and reports it, so the list can be reloaded without the filter.
 */
public class SearchEditText extends AppCompatEditText implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Search (icon or keyboard) and clear.
     */
    public interface SearchEditTextListener {
        void onSearch(View v);

        void onSearchClear();
    }

    /**
     * Search only.
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    private Drawable searchDrawable;
    private Drawable clearDrawable;
    private SearchEditTextListener searchListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        searchDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_search_edit_search);
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_search_edit_clear);
        // Bounds are set here because setCompoundDrawables draws each drawable at its own bounds;
        // without them the icons would have no size.
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Single line, so Enter goes to the editor action instead of adding a new line.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(this);
        addTextChangedListener(this);
        updateIcons();
    }

    public void setOnSearchClickListener(SearchEditTextListener listener) {
        this.searchListener = listener;
    }

    public void setOnSearchClickListener(final OnSearchClickListener listener) {
        // Search and clear both end at the one click callback, and clear passes this view as the
        // source.
        this.searchListener = listener == null ? null : new SearchEditTextListener() {
            @Override
            public void onSearch(View v) {
                listener.onSearchClick(v);
            }

            @Override
            public void onSearchClear() {
                listener.onSearchClick(SearchEditText.this);
            }
        };
    }

    public void setOnSearchClickListener(final View.OnClickListener listener) {
        this.searchListener = listener == null ? null : new SearchEditTextListener() {
            @Override
            public void onSearch(View v) {
                listener.onClick(v);
            }

            @Override
            public void onSearchClear() {
                listener.onClick(SearchEditText.this);
            }
        };
    }

    private void updateIcons() {
        // The clear icon shows only while there is text, matching the length test in onTouchEvent.
        setCompoundDrawables(searchDrawable, null, length() > 0 ? clearDrawable : null, null);
    }

    /**
     * Runs the search: hides the keyboard and tells the listener.
     */
    public void performSearch() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before the callback, so it closes even when no listener is
            // set.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (searchListener != null) {
            searchListener.onSearch(this);
        }
    }

    /**
     * Empties the box and tells the listener.
     */
    public void clearSearch() {
        // setText triggers afterTextChanged, which removes the clear icon before the listener
        // hears of the clear.
        setText("");
        if (searchListener != null) {
            searchListener.onSearchClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // Right-hand hit zone: with a width of 600, right padding 20 and a 48-wide icon, taps
            // at x ≥ 532 clear. It is tested first, so where the two zones overlap on a narrow
            // box, clear wins.
            if (length() > 0 && x >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
                clearSearch();
                return true;
            }
            if (x <= getPaddingLeft() + searchDrawable.getBounds().width()) {
                performSearch();
                return true;
            }
        }
        // Taps elsewhere, and all other actions, keep the normal editing behaviour.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only key down counts, so a hardware Enter press gives one search instead of one for down
        // and one for up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            performSearch();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the clear icon in step with the text after each change.
        if (clearDrawable != null) {
            updateIcons();
        }
    }
}

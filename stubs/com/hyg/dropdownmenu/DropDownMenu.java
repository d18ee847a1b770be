// Stand-in for the drop-down menu of the drop-down menu library.
package com.hyg.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the drop-down menu of the drop-down menu library, written from its callers in this
 * app: a row of tabs (setDropDownMenu titles); a tap on a tab (or selectMenu) opens its menu below
 * the row over a dimmed mask and a second tap, a tap on the mask or closeMenu() closes it, each
 * time telling the toggle listeners. A menu is a list of texts ("type_key" 1, "type_value"
 * String[]): picking one shows it on the tab, closes the menu and tells the select listeners the
 * menu, item and text. Or a view of the caller's ("type_key" 4, "type_value" View, optional
 * "type_height").
 */
public class DropDownMenu extends LinearLayout {

    private static final int TYPE_CUSTOM = 4;
    private static final int TAB_COLOR = Color.rgb(51, 51, 51);
    private static final int TAB_SELECTED_COLOR = Color.rgb(18, 139, 245);

    private final LinearLayout tabBar;
    private final FrameLayout menuContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> menuViews = new ArrayList<>();
    private final List<OnDefultMenuSelectListener> selectListeners = new ArrayList<>();
    private final List<OnDefultMenuToggleListener> toggleListeners = new ArrayList<>();
    private int openIndex = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        menuContainer = new FrameLayout(context);
        menuContainer.setBackgroundColor(Color.argb(110, 0, 0, 0));
        menuContainer.setVisibility(GONE);
        menuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets the tabs and their menus, paired by position. */
    public void setDropDownMenu(List<String> titles, List<HashMap<String, Object>> views) {
        closeMenu();
        tabBar.removeAllViews();
        menuContainer.removeAllViews();
        tabs.clear();
        menuViews.clear();
        int count = Math.min(titles.size(), views.size());
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextColor(TAB_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openIndex == index) {
                        closeMenu();
                    } else {
                        selectMenu(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
            View menu = createMenuView(index, views.get(i));
            menu.setVisibility(GONE);
            menu.setClickable(true);
            menuContainer.addView(menu);
            menuViews.add(menu);
        }
    }

    private View createMenuView(final int menuIndex, HashMap<String, Object> spec) {
        Object type = spec.get("type_key");
        Object value = spec.get("type_value");
        if (type instanceof Integer && (Integer) type == TYPE_CUSTOM && value instanceof View) {
            View view = (View) value;
            Object height = spec.get("type_height");
            int h = height instanceof Integer ? (Integer) height : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            return view;
        }
        final String[] items = value instanceof String[] ? (String[]) value : new String[0];
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tabs.get(menuIndex).setText(items[position]);
                closeMenu();
                for (OnDefultMenuSelectListener listener : new ArrayList<>(selectListeners)) {
                    listener.onSelectDefaultMenu(menuIndex, position, items[position]);
                }
            }
        });
        list.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    /** Opens the menu of the tab at index. */
    public void selectMenu(int index) {
        if (index < 0 || index >= menuViews.size()) {
            return;
        }
        for (int i = 0; i < menuViews.size(); i++) {
            menuViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
            tabs.get(i).setTextColor(i == index ? TAB_SELECTED_COLOR : TAB_COLOR);
        }
        menuContainer.setVisibility(VISIBLE);
        boolean wasOpen = openIndex >= 0;
        openIndex = index;
        if (!wasOpen) {
            fireToggle(true);
        }
    }

    /** Closes the open menu, if any. */
    public void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        menuViews.get(openIndex).setVisibility(GONE);
        tabs.get(openIndex).setTextColor(TAB_COLOR);
        menuContainer.setVisibility(GONE);
        openIndex = -1;
        fireToggle(false);
    }

    private void fireToggle(boolean open) {
        for (OnDefultMenuToggleListener listener : new ArrayList<>(toggleListeners)) {
            listener.menuToggle(open);
        }
    }

    public void addMenuSelectListener(OnDefultMenuSelectListener listener) {
        selectListeners.add(listener);
    }

    public void addMenuToggleListener(OnDefultMenuToggleListener listener) {
        toggleListeners.add(listener);
    }

    /** Told which text of which menu was picked. */
    public interface OnDefultMenuSelectListener {
        void onSelectDefaultMenu(int menuIndex, int itemIndex, String text);
    }

    /** Told when a menu opens (true) or closes (false). */
    public interface OnDefultMenuToggleListener {
        void menuToggle(boolean open);
    }
}

/*
 * Builds a popup menu from PopMenuVO items shown in a vertical RecyclerView and shows it centered
 * above an anchor view. Each data-taking constructor stores its inputs and calls setupPopup.
 * setupPopup inflates the layout and wires the adapter with a PopMenuItemClickListener that
 * receives this window. It then builds the popup once and measures the content so show can
 * position it. Callers register an OnMenuItemClickListener, kept in listener, for item clicks.
 */
package com.calratro.iot.user.activity.comm;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.PopMenuAdapter;
import com.calratro.iot.user.vo.PopMenuVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopMenuWindow
 */
public class PopMenuWindow {

    com.example.zhouwei.library.b popupWindow;
    private int popupWidth;
    private int popupHeight;
    private View anchor;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list so the String[] constructor can append to it. The List constructor
     * replaces it with the caller's list.
     */
    List<PopMenuVO> menuData = new ArrayList<>();
    OnMenuItemClickListener listener;

    /**
     * Leaves context, anchor and popupWindow unset, so show and dismiss both skip their work.
     */
    public PopMenuWindow() {

    }

    public PopMenuWindow(Context context, List<PopMenuVO> menuData, View anchor) {
        this.menuData = menuData;
        this.anchor = anchor;
        this.context = context;
        setupPopup();
    }

    public PopMenuWindow(Context context, String[] menuDesc, View anchor) {
        this.anchor = anchor;
        this.context = context;
        for (String desc : menuDesc) {
            menuData.add(new PopMenuVO(desc));
        }
        // The 全部 item is inserted at index 0 with the true flag, which shifts every position by
        // one: menuDesc[0] ends up at position 1.
        menuData.add(0, new PopMenuVO("全部", true));
        setupPopup();
    }

    private void setupPopup() {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_recycler, null);
        recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        PopMenuAdapter adapter = new PopMenuAdapter(0);
        adapter.setNewData(menuData);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new PopMenuItemClickListener(this));

        if (popupWindow == null) {
            popupWindow = new com.example.zhouwei.library.b.a_2(context)
                    .b(R.style.PopupWindowAnimation)//动画
                    .a(popView)
                    .a(true)
                    .b(true)
                    .a();
        }

        // Measuring with unspecified specs gives the popup content's natural size; show uses these values
        // to position the popup.
        popView.measure(0, 0);
        popupHeight = popView.getMeasuredHeight();
        popupWidth = popView.getMeasuredWidth();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.a(anchor);
        }
    }

    /**
     * Show the popup window at specific location
     */
    public void show() {
        if (popupWindow != null) {
            int xy[] = new int[2];
            // For example, an anchor at x 300 with width 200 and a popup width of 120 gives x =
            // 300 + 100 - 60 = 340. The y value is the anchor's top minus the popup height, which
            // puts the popup right above the anchor.
            anchor.getLocationOnScreen(xy);
            //为了显示在anchoView所代表的控件的中间
            popupWindow.b(anchor, 0, xy[0] + anchor.getWidth() / 2 - popupWidth / 2, xy[1] - popupHeight);
        }
    }

    /*********************************************************/
    /* Callback                                              */
    /*********************************************************/

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The popup menu item click listener
     */
    public interface OnMenuItemClickListener {
        /**
         * @param menuItem item
         * @param position item position
         */
        void onItemClick(PopMenuVO menuItem, int position);
    }
}

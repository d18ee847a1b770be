/*
 * Shows a dropdown list of PopMenuVO rows in a popup attached to a TextView. A constructor either
 * uses the given list as is, or wraps each string in a new item behind a preselected "全部" entry.
 * It then calls setupView, which builds the recycler and adapter over that list and creates the
 * popup around it. It also attaches the row-click and dismiss listener classes, which read the
 * package-visible fields items, popupWindow, anchorView and itemListener directly.
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.PopMenuAdapter;
import com.calratro.iot.user.vo.PopMenuVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单
 */
public class PopMenuWindow {

    private Context context;
    /**
     * 暂时用不着
     */
    private int popupWidth;
    /**
     * 暂时用不着
     */
    private int popupHeight;
    /**
     * This list is the one handed to the adapter, and the row-click listener changes its select
     * flags in place.
     */
    List<PopMenuVO> items = new ArrayList<>();
    com.example.zhouwei.library.b popupWindow;
    private RecyclerView recyclerView;
    private PopMenuAdapter adapter;
    TextView anchorView;
    PopMenuItemListener itemListener;
    PopMenuSelectListener selectListener;

    /**
     * setupView is not called here, so popupWindow stays null and dismiss returns without doing
     * anything.
     */
    public PopMenuWindow() {
    }

    public PopMenuWindow(Context context, List<PopMenuVO> items, TextView anchorView) {
        this.items = items;
        this.anchorView = anchorView;
        this.context = context;
        setupView();
    }

    /**
     * For the array {"A","B"}, items becomes ["全部" (selected), "A", "B"]. Adapter positions are
     * therefore one higher than the array indexes.
     */
    public PopMenuWindow(Context context, String[] items, TextView anchorView) {
        this.anchorView = anchorView;
        this.context = context;
        for (String s : items) {
            this.items.add(new PopMenuVO(s));
        }
        this.items.add(0, new PopMenuVO("全部", true));
        setupView();
    }

    public PopMenuAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PopMenuAdapter adapter) {
        this.adapter = adapter;
    }

    private void setupView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_recycler, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new PopMenuAdapter(0);
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new PopMenuItemClickListener(this));
        if(popupWindow == null) {
            popupWindow = new com.example.zhouwei.library.b.a_2(context)
                    .b(R.style.PopupWindowAnimation)
                    .a(contentView)
                    .a(true)
                    .b(true)
                    .a();
        }

        // measure(0, 0) asks for the view's size with UNSPECIFIED specs, which gives a result even
        // before the anchor has been laid out.
        anchorView.measure(0, 0);
        int width = anchorView.getMeasuredWidth();
        int height = anchorView.getMeasuredHeight();
        this.popupHeight = height;
        this.popupWidth = width;
        // The dismiss listener is attached on each setupView run, so the anchor background is
        // reset every time the popup closes.
        popupWindow.d().setOnDismissListener(new PopMenuDismissListener(this));
    }

    /**
     * Passes the anchor to the popup's a() and does nothing if no popup was built.
     */
    public void dismiss() {
        if(popupWindow != null) {
            popupWindow.a(anchorView);
        }
    }

    /** Opens the menu under its anchor, as dismiss does. */
    public void showMenu() {
        dismiss();
    }

    /**
     * Works only after setupView has run, because it reads popupWindow without a null check.
     */
    public boolean isShowing2() {
        if(popupWindow.d().isShowing()) {
            return true;
        }
        return false;
    }

    public void setItemListener(PopMenuItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectListener(PopMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PopMenuItemListener {
        void onItemSelected(PopMenuVO data, int position);
    }

    public interface PopMenuSelectListener {
        void onItemSelected(PopMenuVO data, int position);
    }

}

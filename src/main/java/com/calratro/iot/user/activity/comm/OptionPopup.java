/*
 * Lists the names of TimeFenVO options in a modal drop-down under an anchor view and reports the
 * tapped option to a single callback. show() rebuilds the names from the shared options list on
 * each call and reuses one ListPopupWindow. onItemClick closes the window and maps the row
 * position back to the option at the same index.
 */
package com.calratro.iot.user.activity.comm;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.calratro.iot.user.vo.TimeFenVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选项弹窗：在锚点控件下列出选项名称，选中后回调并关闭
 */
public class OptionPopup implements AdapterView.OnItemClickListener {

    private final Context context;
    private final List<TimeFenVO> options;
    private final View anchor;
    private ListPopupWindow popupWindow;
    private DeviceSelectCallback callback;

    /**
     * Keeps the caller's list as it is, so items added to that list later are shown too.
     */
    public OptionPopup(Context context, List<TimeFenVO> options, View anchor) {
        this.context = context;
        // A null list becomes an empty one, so show() and onItemClick never test for null.
        this.options = options != null ? options : new ArrayList<TimeFenVO>();
        this.anchor = anchor;
    }

    public void setCallback(DeviceSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Another name for setCallback. Both write the same field, so whichever is called last wins.
     */
    public void setOnItemSelectedListener(DeviceSelectCallback callback) {
        setCallback(callback);
    }

    public void show() {
        List<String> names = new ArrayList<>();
        for (TimeFenVO option : options) {
            names.add(option.getName());
        }
        // The window is built on the first show and kept for later calls.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(context);
            popupWindow.setAnchorView(anchor);
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(this);
        }
        // Set on every show because the anchor may not have been measured the first time. A width
        // of 0 falls back to WRAP_CONTENT.
        popupWindow.setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        popupWindow.show();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The bound check covers options removed from the list after show() built the rows.
        // Without it, get() would throw IndexOutOfBoundsException.
        if (callback != null && position < options.size()) {
            callback.onSelected(options.get(position), position);
        }
    }

    /**
     * The chosen option and its index. Implementations override either name: onSelected hands
     * over to onItemSelected.
     */
    public interface DeviceSelectCallback {

        default void onSelected(TimeFenVO option, int index) {
            onItemSelected(option, index);
        }

        /**
         * An implementation that overrides neither method ignores every selection.
         */
        default void onItemSelected(TimeFenVO option, int index) {
        }
    }
}

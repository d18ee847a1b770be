/*
 * Shows a centred list of unanswered alarm notifications from which the user picks items to
 * confirm. Selection lives in the adapter as row indexes kept as strings. updateData and
 * removeHandled each preselect the first item whose transition state is not "1", onItemClick
 * toggles rows, and onClick turns the selected indexes back into items for ConfirmListener.
 * removeHandled lets the caller drop the confirmed rows and learn how many remain.
 */
package com.calratro.iot.user.activity.message.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.adapter.AlarmNotRespondAdapter;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 未响应弹窗展示
 */
public class NotRespondDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Holds the most recent instance built by newInstance.
     */
    private static NotRespondDialog ins;
    private TextView headView;
    private ListView listView;
    private AlarmNotRespondAdapter adapter;
    private Button okButton;
    private ConfirmListener confirmListener;

    public NotRespondDialog(Context context) {
        super(context);
    }

    public NotRespondDialog(Context context, int style) {
        super(context, style);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Style 0 uses the one-argument constructor; a null cancel listener disables cancelling by
     * Back or an outside touch.
     */
    public static NotRespondDialog newInstance(Context context, int style, DialogInterface.OnCancelListener cancelListener) {
        if (style != 0) {
            ins = new NotRespondDialog(context, style);
        } else {
            ins = new NotRespondDialog(context);
        }
        if (cancelListener == null) {
            ins.setCanceledOnTouchOutside(false);
            ins.setCancelable(false);
        } else {
            ins.setOnCancelListener(cancelListener);
        }
        return ins;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_not_respond, null);
        listView = view.findViewById(R.id.listview);
        headView = view.findViewById(R.id.tvHead);
        listView.setOnItemClickListener(this);
        okButton = view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        adapter = new AlarmNotRespondAdapter(context);
        listView.setAdapter(adapter);
        return view;
    }


    /**
     * Preselects only the first row whose transition state is missing or not "1"; e.g. states "1",
     * "1", null, "0" give the selection ["2"]. More than five rows caps the list at half the
     * screen height, so 6 rows with screenHeight 1920 get 960 px, while five or fewer wrap their
     * content. Returns this for chaining.
     */
    public NotRespondDialog updateData(List<NotifiesVO> list, int screenHeight) {
        if (adapter != null) {
            List<String> posList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NotifiesVO notifiesVO = list.get(i);
                if (notifiesVO.getTransitionState() == null || !notifiesVO.getTransitionState().equals("1")) {
                    posList.add("" + i);
                    break;
                }
            }
            adapter.clearAndAppendDataNotNotify(list);
            adapter.setSelectedPositions(posList);
        }
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if (list != null && list.size() > 5) {
            layoutParam.height = (int) (screenHeight / 2f);
        } else {
            layoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        return this;
    }

    /**
     * Keeps the rows whose index is not selected, reloads them and preselects the first not-"1"
     * row in the new list. With 4 rows and selection ["0", "2"], rows 1 and 3 remain and 2 is
     * returned; a result of 0 tells the caller nothing is left.
     */
    public int removeHandled() {
        List<NotifiesVO> outdateList = new ArrayList<>();
        List<NotifiesVO> list = adapter.getDatas();
        List<String> posList = adapter.getSelectedPositions();
        for (int i=0; i<list.size(); i++) {
            if (!posList.contains(""+i)) {
                outdateList.add(list.get(i));
            }
        }
        adapter.clearAndAppendDataNotNotify(outdateList);
        List<String> posList2 = new ArrayList<>();
        for (int i = 0; i < outdateList.size(); i++) {
            NotifiesVO notifiesVO = outdateList.get(i);
            if (notifiesVO.getTransitionState() == null || !notifiesVO.getTransitionState().equals("1")) {
                posList2.add("" + i);
                break;
            }
        }
        adapter.setSelectedPositions(posList2);
        return outdateList.size();
    }

    /**
     * Only the OK button is registered here. Selected indexes are parsed back to items in the
     * order they were selected; an empty selection dismisses instead of confirming, and without a
     * confirmListener nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            List<NotifiesVO> list = adapter.getDatas();
            List<NotifiesVO> checkList = new ArrayList<>();
            List<String> posList = adapter.getSelectedPositions();
            for (int i=0; i<posList.size(); i++) {
                int p = Integer.parseInt(posList.get(i));
                checkList.add(list.get(p));
            }
            if (checkList.size() != 0) {
                confirmListener.onConfirm(v, checkList);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Rows in transition state "1" cannot be toggled. A selected row is deselected only if another
     * stays selected, so at least one row stays picked once one is. remove is given a String, so
     * it removes by value, not by index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifiesVO notifiesVO = adapter.getDatas().get(position);
        if (notifiesVO.getTransitionState() != null && notifiesVO.getTransitionState().equals("1")) {
            return;
        }
        if (notifiesVO != null) {
            List<String> posList = adapter.getSelectedPositions();
            if (posList.contains("" + position)) {
                if (posList.size() <= 1) {
                    return;
                }
                posList.remove("" + position);
                adapter.setSelectedPositions(posList);
            } else {
                posList.add("" + position);
                adapter.setSelectedPositions(posList);
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm(View view, List<NotifiesVO> checkList);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}

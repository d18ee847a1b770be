/*
 * Toggles the checked flag of a tapped notification in MyUnsubscribeActivity's list and redraws
 * the adapter. The selection is stored on each NotifiesVO itself, so it stays with the item.
 */
package com.calratro.iot.user.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.NotifiesVO;

class UnsubscribeItemClickListener implements AdapterView.OnItemClickListener{
    final MyUnsubscribeActivity activity;
    UnsubscribeItemClickListener(MyUnsubscribeActivity activity){this.activity = activity;}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifiesVO notify = (NotifiesVO) parent.getItemAtPosition(position);
        // A null item at the tapped position is ignored rather than toggled.
        if (notify == null) {
            return;
        }
        notify.setChecked(!notify.isChecked());
        activity.adapter.notifyDataSetChanged();
    }
}

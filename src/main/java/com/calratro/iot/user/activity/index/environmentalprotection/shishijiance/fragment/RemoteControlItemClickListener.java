/*
 * When a pollution source is picked from the dropdown, marks it selected, closes the list,
 * restores the closed header background and shows its name. It then resets pointPage to 0, so the
 * next facility response replaces the list, and calls the helper's a(). Null items are ignored.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PollutionSourceVO;

class RemoteControlItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_RemoteControl owner;

    RemoteControlItemClickListener(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PollutionSourceVO item = (PollutionSourceVO) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        owner.pollutionSourceAdapter.setSelectedItem(item);
        owner.pollutionListView.setVisibility(View.GONE);
        owner.selectLayout.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
        owner.selectedText.setText(item.getName());
        owner.pointPage = 0;
        owner.loadMoreHelper.a();
    }
}

/*
 * Opens the tapped advertisement in WebviewActivity: the adapter item at the clicked position is
 * read as an AdvertisementVo, and its URL and name are packed into a Bundle of extras before the
 * owning Fragment_Index starts the activity.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.vo.AdvertisementVo;

class AdvertisementClickListener implements AdapterView.OnItemClickListener {

    final Fragment_Index fragment;

    AdvertisementClickListener(Fragment_Index fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdvertisementVo item = (AdvertisementVo) parent.getItemAtPosition(position);

        // A null item at this position ends the click with no activity started.
        if (item == null) return;
        Intent intent = new Intent(fragment.getActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_url", item.getUrl());
        bundle.putBoolean("key_hidden_title", true);
        bundle.putString("key_title", item.getName());
        intent.putExtras(bundle);

        fragment.startActivity(intent);
    }
}

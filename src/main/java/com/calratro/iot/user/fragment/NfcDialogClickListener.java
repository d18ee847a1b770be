/*
 * Handles the choice made in the NFC scan dialog. Options 0, 1 and 2 each show a toast and save
 * their index under nfc_checked. Option 0 also opens NFC settings, and option 1 also connects the
 * BLE service. The dialog is dismissed for every choice, including an index outside 0 to 2.
 */
package com.calratro.iot.user.fragment;

import android.content.DialogInterface;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;

/**
 * Nfc扫描开启消息监听器
 */
class NfcDialogClickListener implements DialogInterface.OnClickListener {
    final Fragment_Index index;

    NfcDialogClickListener(final Fragment_Index index) {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            index.showToast(index.getString(R.string.toast_msg_nfc_unenable));
            index.getPrefUtil().saveInt("nfc_checked", 0);
            index.openNfcSettings();
        } else if (which == 1) {
            index.showToast(index.getString(R.string.toast_msg_open_nfc));
            index.getPrefUtil().saveInt("nfc_checked", 1);
            ((MainActivity) index.getActivity()).connectBleService();
        } else if (which == 2) {
            index.showToast(index.getString(R.string.toast_msg_open_sao));
            index.getPrefUtil().saveInt("nfc_checked", 2);
        }
        dialog.dismiss();
    }
}

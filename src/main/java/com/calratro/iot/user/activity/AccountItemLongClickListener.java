/*
 * Long-pressing a child view in an account row copies that row's login name to the clipboard
 * through the owning AccountActivity.
 */
package com.calratro.iot.user.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.AccountVo;

class AccountItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    final AccountActivity activity;

    AccountItemLongClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the activity's adapter by position, not from the adapter argument,
        // so both must hold the same list.
        AccountVo accountVo = activity.adapter.getData().get(position);
        if (accountVo == null) {
            return false;
        }
        activity.copyToClipboard(accountVo.getLoginName());
        // False is returned after copying as well, so the long click is reported as unconsumed.
        return false;
    }
}

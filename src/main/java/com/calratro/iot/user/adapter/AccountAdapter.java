package com.calratro.iot.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.AccountVo;

/**
 * The accounts found for a phone number: one login name a row; a long press on it is reported
 * to the screen (which copies the name).
 */
public class AccountAdapter extends BaseQuickAdapter<AccountVo, BaseViewHolder> {

    public AccountAdapter() {
        super(R.layout.listitem_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountVo item) {
        helper.setText(R.id.tvLoginName, item.getLoginName());
        // The long press reaches the adapter's child long-click listener, not its item long-click
        // listener.
        helper.addOnLongClickListener(R.id.tvLoginName);
    }
}

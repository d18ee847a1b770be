/*
 * Shows each assigned user's name in a title view and registers that view for child clicks, so
 * taps reach the quick adapter's item-child click listener rather than its item click listener.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.AssignUsersVo;

public class SelectedCollaboratorsAdapter extends BaseQuickAdapter<AssignUsersVo, BaseViewHolder> {

    public SelectedCollaboratorsAdapter() {
        super(R.layout.listitem_selected_collaborators);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignUsersVo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AssignUsersVo item) {
        helper.setText(R.id.tvMenuTitle, item.getName());
        helper.addOnClickListener(R.id.tvMenuTitle);
    }
}

/*
 * Toggles a person's selection when a list row is tapped and keeps three things in step: the
 * adapter's selected id strings, the chosen-user list shown by selectedAdapter, and the select-all
 * radio image.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.AssignUsersVo;
import com.calratro.iot.user.vo.CollaboratorsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员列表项点击监听器
 */
class CollaboratorItemClickListener implements AdapterView.OnItemClickListener {

    final AddCollaboratorsActivity activity;

    CollaboratorItemClickListener(AddCollaboratorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 列表带有头部，数据位置需减一
        List<CollaboratorsVo> datas = activity.collaboratorAdapter.getDatas();
        // Position 0 is the header row, so the data index is pos - 1; tapping the header does
        // nothing.
        if (pos < 1) {
            return;
        }
        CollaboratorsVo item = datas.get(pos-1);
        if (item == null) {
            return;
        }
        List<String> selected = activity.collaboratorAdapter.getSelectedIds();
        boolean removed = false;
        // Ids are kept as strings, e.g. id 42 becomes "42", so contains and remove(Object) match
        // by string value.
        if (selected.contains(item.getId()+"")) {
            selected.remove(item.getId()+"");
            removed = true;
        } else {
            selected.add(item.getId()+"");
        }

        activity.collaboratorAdapter.setSelectedIds(selected);

        // 更新下方的已选择指派人列表
        List<AssignUsersVo> assignedUsers = activity.selectedAdapter.getData();
        if (assignedUsers == null) {
            // A null list from selectedAdapter is replaced by an empty one so an add still works.
            assignedUsers = new ArrayList<>();
        }
        if (removed) {
            // Only the first chosen entry with the same user id is removed, then the loop stops.
            for (int i = 0; i <assignedUsers.size(); i++) {
                if (assignedUsers.get(i).getUserId() == item.getId()) {
                    assignedUsers.remove(i);
                    break;
                }
            }
        } else {
            AssignUsersVo alarmNotifyUsersVO = new AssignUsersVo();
            alarmNotifyUsersVO.setName(item.getName());
            alarmNotifyUsersVO.setUserId(item.getId());
            assignedUsers.add(alarmNotifyUsersVO);
        }
        activity.selectedAdapter.replaceData(assignedUsers);

        // 当选中的数量等于人员总数时，全选
        if (activity.collaboratorAdapter.getSelectedIds().size()==activity.collaboratorAdapter.getDatas().size()){
            activity.selectAllImage.setImageResource(R.drawable.ic_radio_checked);
        } else {
            activity.selectAllImage.setImageResource(R.drawable.ic_radio_normal);
        }

    }

}

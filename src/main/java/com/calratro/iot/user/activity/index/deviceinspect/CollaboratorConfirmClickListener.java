/*
 * Confirms the collaborator choice: only clicks on btnConfirm act, an empty selection gives a
 * prompt toast, and one or more selected ids lead to assignCollaborators.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;

import com.calratro.iot.user.R;

import java.util.List;

class CollaboratorConfirmClickListener implements View.OnClickListener {

    final AddCollaboratorsActivity activity;

    CollaboratorConfirmClickListener(AddCollaboratorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.btnConfirm) {
            List<String> selected = activity.collaboratorAdapter.getSelectedIds();
            if (selected.size() <= 0) {
                activity.showToast("请选择协作人员");
            } else {
                activity.assignCollaborators();
            }
        }
    }

}

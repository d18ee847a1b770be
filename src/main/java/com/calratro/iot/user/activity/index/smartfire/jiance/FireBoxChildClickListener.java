/*
 * Handles taps on the child views of a fire box statistics row. It scans the row's control list to
 * pick out three control ids by point type code. Then it either opens the activity's password
 * dialog for one of those ids with a fixed command string, or, for a tap on the row itself, opens
 * BoxInfoActivity. Every action goes back through the FireBoxActivity it holds.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.BoxInfoActivity;
import com.calratro.iot.user.vo.StatisticVO;

/**
 * 列表点击相关
 */
class FireBoxChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final FireBoxActivity activity;

    FireBoxChildClickListener(FireBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast without a check, so the adapter must hold StatisticVO items.
        StatisticVO statisticVO = (StatisticVO) adapter.getItem(position);
        String id1 = null;
        String id2 = null;
        String id3 = null;
        // Codes are matched as exact strings. If a code repeats, the last control with it wins. A
        // code with no matching control leaves its id null, and that null is passed on to the
        // dialog.
        if (statisticVO.getControl() != null && statisticVO.getControl().size() > 0) {
            for (int i = 0; i < statisticVO.getControl().size(); i++) {
                if ("40004".equals(statisticVO.getControl().get(i).getPointTypeCode())) {
                    id1 = statisticVO.getControl().get(i).getId();
                } else if ("40006".equals(statisticVO.getControl().get(i).getPointTypeCode())) {
                    id2 = statisticVO.getControl().get(i).getId();
                } else if ("40005".equals(statisticVO.getControl().get(i).getPointTypeCode())) {
                    id3 = statisticVO.getControl().get(i).getId();
                }
            }
        }
        // Each button pairs one id with its own command value; for example, llRestart sends the id
        // of the 40006 control together with "15".
        switch (view.getId()) {
            case R.id.llRestart:
                activity.showPasswordDialog(id2, "15");
                break;
            case R.id.llRestoration:
                activity.showPasswordDialog(id1, "4");
                break;
            case R.id.llZi:
                activity.showPasswordDialog(id3, "9");
                break;
            case R.id.viewItem:
                // Only rows whose part type code is "101" open the detail screen, and taps on
                // other rows do nothing. The whole StatisticVO goes in as an extra, which requires
                // it to be Serializable or Parcelable.
                if ("101".equals(statisticVO.getPartTypeCode())) {
                    Intent intent = new Intent(activity, BoxInfoActivity.class);
                    intent.putExtra("key_model_id", statisticVO);
                    intent.putExtra("extra_data", activity.switchroom);
                    activity.startActivity(intent);
                }
                break;
        }
    }

}

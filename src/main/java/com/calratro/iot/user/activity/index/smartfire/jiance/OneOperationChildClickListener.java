/*
 * Routes taps on a row's open and close buttons to the activity's confirmation dialog, passing the
 * row's ListOperationVo.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.ListOperationVo;

// 列表子项
class OneOperationChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final OneOperationActivity activity;

    OneOperationChildClickListener(OneOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ListOperationVo vo = (ListOperationVo) adapter.getItem(position);
        // Both buttons make the same call with the same item, so showOperationConfirm is not told
        // which button was pressed. Taps on any other child view are ignored.
        switch (view.getId()) {
            // 分闸
            case R.id.img_fen:
                activity.showOperationConfirm(vo);
                break;

            // 合闸
            case R.id.img_he:
                activity.showOperationConfirm(vo);
                break;
        }
    }

}

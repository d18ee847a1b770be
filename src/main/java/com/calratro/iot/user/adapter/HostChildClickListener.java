/*
 * Handles clicks on views inside a nested host list. Tapping the row container opens
 * ActivitySsjcHuoZai with the clicked item's id and name and the parent transformer object.
 * Tapping the camera icon asks the owning adapter to query the camera, but only when the item has
 * a camera code.
 */
package com.calratro.iot.user.adapter;

import android.content.Intent;
import android.view.View;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.ActivitySsjcHuoZai;
import com.calratro.iot.user.vo.HostTransformerVO;
import com.calratro.iot.user.vo.HostTwoVO;

/**
 * 主机
 */
class HostChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 适配器对象
     */
    final NewFireHostAdapter adapter;
    /**
     * 变压器对象
     */
    final HostTransformerVO hostVo;

    HostChildClickListener(NewFireHostAdapter adapter, HostTransformerVO hostVo) {
        this.adapter = adapter;
        this.hostVo = hostVo;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter childAdapter, View view, int position) {
        // The clicked child's item is read from the nested adapter that raised the event, not from
        // the outer NewFireHostAdapter.
        HostTwoVO hostTwoVo = (HostTwoVO) childAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll:
                if (hostTwoVo == null) {
                    return;
                }
                Intent intent = new Intent(adapter.mContext, ActivitySsjcHuoZai.class);
                intent.putExtra("key_tab_id", hostTwoVo.getId());
                intent.putExtra("key_title", hostTwoVo.getName());
                // The transformer is passed whole as an extra, so HostTransformerVO must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("extra_data", hostVo);
                adapter.mContext.startActivity(intent);

                break;
            case R.id.ivCamera:

                // A blank camera code skips the query.
                if (StringUtils.isNotBlank(hostTwoVo.getCameraCode()))
                    adapter.queryCamera(hostTwoVo.getCameraCode());
                break;

        }
    }
}

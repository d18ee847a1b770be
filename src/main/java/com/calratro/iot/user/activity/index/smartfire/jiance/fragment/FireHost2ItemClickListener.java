/*
 * Handles child-view clicks in Fragment_FireHost2's list. Each click first stores the tapped item
 * as the fragment's selectedHost. The id of the clicked view then picks the action: open
 * UntreatedEventActivity for the item, show a password dialog for its sid, or expand or collapse
 * the item.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.UntreatedEventActivity;
import com.calratro.iot.user.vo.HostTransformerVO;

import java.util.List;

/**
 * 列表条目点击事件实现
 */
class FireHost2ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final Fragment_FireHost2 host;

    FireHost2ItemClickListener(Fragment_FireHost2 host) {
        this.host = host;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This is set before the switch, so selectedHost changes even for clicks that fall through
        // to default.
        host.selectedHost =  (HostTransformerVO) adapter.getItem(position);
        List<HostTransformerVO> data = adapter.getData();
        switch (view.getId()) {
            case R.id.iv:
                Intent intent = new Intent(host.getActivity(), UntreatedEventActivity.class);
                intent.putExtra("key_tab_id",host.selectedHost.getId());
                host.startActivity(intent);
                break;
            case R.id.tvCha:
                host.showPasswordDialog(host.selectedHost.getSid(),"20");
                break;
            case R.id.ivJian:
            case R.id.viewItem:
                // 展开所点条目并收起其余条目，再次点击则收起
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (host.selectedHost.getId().equals(data.get(i).getId())) {
                        if (data.get(i).isUnfold()) {
                            data.get(i).setUnfold(false);
                        } else {
                            data.get(i).setUnfold(true);
                            host.loadPointStatistic(host.selectedHost);
                        }
                    } else {
                        data.get(i).setUnfold(false);
                    }
                }
                // The whole list is redrawn because several items may change their unfold state in
                // one click.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}

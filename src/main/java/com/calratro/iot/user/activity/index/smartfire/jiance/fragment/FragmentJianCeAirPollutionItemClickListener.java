/*
 * Applies a pollution-source choice from the drop-down list to FragmentJianCeAir, closes the popup
 * and reloads the device list starting from the first page.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PollutionSourceVO;

/**
 * 点击事件监听 - 空气质量监测 - 污染源列表项
 */
class FragmentJianCeAirPollutionItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirPollutionItemClickListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The item is stored on the fragment before the null check, so a null item also clears
        // selectedSource.
        fragment.selectedSource = (PollutionSourceVO) parent.getItemAtPosition(position);
        if (fragment.selectedSource == null) {
            return;
        }
        // 处理当前项
        fragment.selectedSourceId = "" + fragment.selectedSource.getId();
        // selectedSourceId holds the id as text, and the adapter is told which item to mark as
        // selected.
        fragment.sourceAdapter.setSelectedItem(fragment.selectedSource);

        // 隐藏气泡对话框
        fragment.sourcePopup.setVisibility(View.GONE);
        // 改变背景
        fragment.sourceMenu.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
        fragment.sourceMenu.setText(fragment.selectedSource.getName());

        // 重新获取列表
        fragment.pageIndex = 0;
        // pageIndex is reset to 0 before refreshHelper.a() is called, so the result callback
        // treats the next reply as a first page and replaces the list.
        fragment.refreshHelper.a();
    }

}

/*
 * Shows each TabVo as an option row whose icon depends on whether the tab id is in a list of
 * selected ids. Callers replace that list through one of two setters, and each setter redraws
 * every row. Ids are kept as strings, so a tab matches by the string form of getId.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TabVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡适配器
 */
public class AllOptionAdapter extends BaseQuickAdapter {

    /**
     * Holds the string forms of the selected tab ids; each setter clears this list and refills it.
     */
    private List<String> selectedIds = new ArrayList<>();

    public AllOptionAdapter() {
        super(R.layout.listitem_option);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOption(helper, (TabVo) item);
    }

    protected void bindOption(BaseViewHolder helper, TabVo tab) {
        helper.setText(R.id.tvMenuTitle, tab.getId());
        // Selected tabs pass false to setGone for the icon, while the rest pass true and get the
        // add icon. For example, id 7 matches the entry "7".
        if (selectedIds.contains(tab.getId() + "")) {
            helper.setGone(R.id.ivDelete, false);
        } else {
            helper.setGone(R.id.ivDelete, true);
            helper.setImageResource(R.id.ivDelete, R.drawable.ic_add);
        }
        // Registers tvMenuTitle so that taps on it reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tvMenuTitle);
    }

    /**
     * Every element must be a TabVo, or the cast throws before the selection is changed, because
     * the ids are collected before the clear. An empty list clears the selection.
     */
    public void setSelectedFromObjects(List<Object> dataList) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TabVo tabVo = (TabVo) dataList.get(i);
            ids.add(tabVo.getId() + "");
        }
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    public void setSelectedTabs(List<TabVo> dataList) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TabVo tabVo = dataList.get(i);
            ids.add(tabVo.getId() + "");
        }
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

}

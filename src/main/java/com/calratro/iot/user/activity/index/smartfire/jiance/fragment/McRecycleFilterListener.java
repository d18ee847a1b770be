/*
 * Turns a drop-down filter result into a name search on the recycle card fragment when it is a
 * single condition of widget type 4; any other result is ignored.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class McRecycleFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final Fragment_MPRecycleCardView mcRecycleCardView;

    McRecycleFilterListener(Fragment_MPRecycleCardView mcRecycleCardView){
        this.mcRecycleCardView=mcRecycleCardView;
    }

    @Override
    public void onFilterResult(List<ConditionVo> conditions) {
        //只有一个搜索条件时按名称直接查询
        if(conditions!=null&&conditions.size()==1&& (conditions.get(0).getWidget()== 4)){
            // The value under the first key in the map's iteration order becomes the search name,
            // so the map must hold at least one entry.
            String[] keys=conditions.get(0).getMap().keySet().toArray(new String[conditions.get(0).getMap().size()]);
            String search=conditions.get(0).getMap().get(keys[0]);
            mcRecycleCardView.searchName=search;
            mcRecycleCardView.hideSoftInput(mcRecycleCardView.dropDownMenu);
            mcRecycleCardView.onRefresh();
        }
    }
}

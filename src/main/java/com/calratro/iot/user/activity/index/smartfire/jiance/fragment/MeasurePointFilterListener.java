/*
 * Handles a filter result for the measure point list, either narrowing the rows already loaded
 * through the adapter's filter or reloading through the fragment.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class MeasurePointFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {
    final Fragment_MeasurePointCardView measurePointCardView;

    MeasurePointFilterListener(Fragment_MeasurePointCardView measurePointCardView){
        this.measurePointCardView=measurePointCardView;
    }

    @Override
    public void onFilterResult(List<ConditionVo> conditions) {
        //只有一个搜索条件时直接过滤列表，否则重新查询
        if(conditions!=null&&conditions.size()==1&&(conditions.get(0).getWidget()== 4)){
            // The value under the first key in the map's iteration order is the search text, so
            // the map must not be empty.
            String[] keys=conditions.get(0).getMap().keySet().toArray(new String[conditions.get(0).getMap().size()]);
            String search=conditions.get(0).getMap().get(keys[0]);
            measurePointCardView.adapter.getFilter().filter(search);
            measurePointCardView.hideSoftInput(measurePointCardView.dropDownMenu);
        }else{
            // Any other result, including null or several conditions, cancels a pending request
            // before the refresh.
            if(measurePointCardView.dataRequest!=null) {
                measurePointCardView.dataRequest.cancel();
            }
            measurePointCardView.onRefresh();
        }
    }
}

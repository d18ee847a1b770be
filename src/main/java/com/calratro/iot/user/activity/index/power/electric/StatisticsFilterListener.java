/*
 * Applies the statistics page's filter result. A single search-box condition filters the adapter
 * locally by its keyword and hides the keyboard. Anything else cancels the running HTTP task and
 * refreshes, with no device id reset.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.RDropmenu.RFilterQueryDropDownMenu;

import java.util.List;

class StatisticsFilterListener implements RFilterQueryDropDownMenu.FilterResultListener {

    final Fragment_Electric_Statistics statistics;

    StatisticsFilterListener(Fragment_Electric_Statistics statistics) {
        this.statistics = statistics;
    }

    @Override
    public void onFilterChanged(List<ConditionVo> conditionVos) {
        if (conditionVos != null && conditionVos.size() == 1 && conditionVos.get(0).getWidget() == 4) {//收索框
            // The keyword is the value under the first key that the condition map's key set
            // yields.
            String[] key = conditionVos.get(0).getMap().keySet().toArray(new String[conditionVos.get(0).getMap().size()]);
            String keyword = conditionVos.get(0).getMap().get(key[0]);
            statistics.adapter.getFilter().filter(keyword);
            statistics.hideKeyboard(statistics.dropDownMenu);
        } else {
            if(statistics.httpTask!=null){
                statistics.httpTask.cancel();
            }
            statistics.onRefresh();
        }
    }
}

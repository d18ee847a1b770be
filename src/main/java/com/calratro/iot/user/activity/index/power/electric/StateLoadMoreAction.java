/*
 * On each load-more event, passes the LOADMORE type to the state fragment's loadData.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class StateLoadMoreAction implements OnLoadMoreListener {

    final Fragment_Electric_State state;

    StateLoadMoreAction(Fragment_Electric_State state){
        this.state=state;
    }

    @Override
    public void loadMore() {
        state.loadData(LoadDataType.LOADMORE);
    }
}

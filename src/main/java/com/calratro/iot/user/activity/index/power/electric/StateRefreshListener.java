/*
 * Passes the onfresh callback straight to the state fragment's onRefresh.
 */
package com.calratro.iot.user.activity.index.power.electric;

class StateRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_Electric_State state;

    StateRefreshListener(Fragment_Electric_State state){
        this.state=state;
    }

    @Override
    public void onfresh() {
        state.onRefresh();
    }
}

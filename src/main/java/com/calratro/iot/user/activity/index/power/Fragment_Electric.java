/*
 * Shows a fragment with two swipeable tab pages, a state page and a statistics page. onCreateView
 * inflates the layout only once and caches it, then runs initView and initData in that order.
 * initView takes the child fragment manager and finds the pager and tab strip. initData builds a
 * pager adapter from the two page classes and binds the tab strip to the pager. Later onCreateView
 * calls return the same cached tree after detaching it from any earlier parent.
 */
package com.calratro.iot.user.activity.index.power;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.power.electric.Fragment_Electric_State;
import com.calratro.iot.user.activity.index.power.electric.Fragment_Electric_Statistics;
import com.calratro.iot.user.fragment.base.BaseFragment;

public class Fragment_Electric extends BaseFragment {
    private FragmentManager fragmentManager;//管理者

    private View rootView;//缓存Fragment view

    private ViewPager viewPager;//左右滑动viewPager
    private SmartTabLayout tabLayout;//滑动的标签


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and pages are built only on the first call, so initView and initData run once
        // per fragment instance and later calls reuse the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power, container, false);
            initView();
            initData();
        }
        // A cached view can still be attached to the container from an earlier creation, and
        // adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // Pages are child fragments, so they need the child manager, which must be set before
        // initData builds the adapter.
        fragmentManager = getChildFragmentManager();

        viewPager = ((ViewPager) rootView.findViewById(R.id.viewpager));
        tabLayout = ((SmartTabLayout) rootView.findViewById(R.id.tabLayout));
    }

    /**
     * Must run after initView, since it uses fragmentManager and viewPager assigned there.
     */
    private void initData() {
        // 创建TabFragment, 导入Pager和Fragment
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(getActivity())
                .add(R.string.tab_menu_power_state, Fragment_Electric_State.class)
                .add(R.string.tab_menu_power_statistics, Fragment_Electric_Statistics.class)
                .create());
        viewPager.setAdapter(adapter);
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}

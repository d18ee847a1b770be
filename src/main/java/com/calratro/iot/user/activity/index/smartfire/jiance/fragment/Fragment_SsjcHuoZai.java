/*
 * Hosts four child fragments behind a tab bar, one each for alarms, faults, shielded points and
 * feedback. The root view is inflated once; initView takes the child fragment manager and routes
 * tab clicks to showTab, and setupTabs gives the tab bar its four titles. showTab builds one
 * transaction that first hides every child already created, then adds the chosen child on its
 * first visit or shows it again later, so each child is created at most once and kept alive while
 * hidden.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_BaoJing;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_FeedBack;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_GuZhang;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_PingBi;
import com.calratro.iot.user.fragment.base.BaseFragment;

/**
 * <p>火灾报警tab页面.</p>
 */
@Deprecated
public class Fragment_SsjcHuoZai extends BaseFragment {
    private View rootView;

    /**
     * The child manager ties the tab fragments to this fragment's lifecycle rather than the
     * activity's.
     */
    private FragmentManager fragmentManager;
    
    private NormalTabLayout tabLayout;

    /**
     * Each stays null until its tab is first shown; showTab and hideFragments use null to tell new
     * children from created ones.
     */
    private Fragment_SsjcHuoZai_BaoJing alarmFragment;
    private Fragment_SsjcHuoZai_GuZhang faultFragment;
    private Fragment_SsjcHuoZai_PingBi shieldFragment;
    private Fragment_SsjcHuoZai_FeedBack feedbackFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_comm_normaltablayout, container, false);
            initView();
            setupTabs();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(){

        fragmentManager = this.getChildFragmentManager();

        tabLayout = (NormalTabLayout) rootView.findViewById(R.id.tabLayout);

        tabLayout.setOnTabClickListener(new NormalTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                showTab(index);
            }
        });

    }

    private void setupTabs(){
        //设置TabLayout
        java.util.List<String> titles = java.util.Arrays.asList(
                getString(R.string.tab_index_fun_jiance_huozai_huojing),
                getString(R.string.tab_index_fun_jiance_huozai_guzhang),
                getString(R.string.tab_index_fun_jiance_huozai_pingbi),
                getString(R.string.tab_index_fun_jiance_feed_back));
        tabLayout.setTabDatas(titles);

    }

    /**
     * An index outside 0 to 3 matches no case, so the transaction only hides the existing children
     * and the content area shows none of them.
     */
    void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding first leaves just one child visible in the shared content container.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (alarmFragment == null) {
                    alarmFragment = new Fragment_SsjcHuoZai_BaoJing();
                    // The first visit adds the child to the content container; later visits only
                    // show it, keeping its state.
                    transaction.add(R.id.content, alarmFragment);
                } else {
                    transaction.show(alarmFragment);
                }
                break;
            case 1:
                if (faultFragment == null) {
                    faultFragment = new Fragment_SsjcHuoZai_GuZhang();
                    transaction.add(R.id.content, faultFragment);
                } else {
                    transaction.show(faultFragment);
                }
                break;
            case 2:
                if (shieldFragment == null) {
                    shieldFragment = new Fragment_SsjcHuoZai_PingBi();
                    transaction.add(R.id.content, shieldFragment);
                } else {
                    transaction.show(shieldFragment);
                }
                break;
            case 3:
                if (feedbackFragment == null) {
                    feedbackFragment = new Fragment_SsjcHuoZai_FeedBack();
                    transaction.add(R.id.content, feedbackFragment);
                } else {
                    transaction.show(feedbackFragment);
                }
                break;
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (alarmFragment != null) {
            transaction.hide(alarmFragment);
        }
        if (faultFragment != null) {
            transaction.hide(faultFragment);
        }
        if (shieldFragment != null) {
            transaction.hide(shieldFragment);
        }
        if (feedbackFragment != null) {
            transaction.hide(feedbackFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows one of two lists of repair tasks, each held in its own FragmentMaintainRepairTask that
 * learns its task type from its arguments. initTabs connects the tab layout to
 * RepairTabClickListener, which is given this fragment, and showTab switches pages inside a single
 * child-fragment transaction. Both pages are kept in fields once created, so switching tabs hides
 * and shows them rather than rebuilding them.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.vo.enums.TaskType;

import java.util.Arrays;

public class FragmentMaintainRepair extends BaseFragment {

    private View rootView;
    private FragmentManager childFragmentManager;
    private NormalTabLayout tabLayout;
    private FragmentMaintainRepairTask myTaskFragment;
    private FragmentMaintainRepairTask claimedTaskFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so tab setup runs once per fragment instance;
        // later onCreateView calls skip inflation and return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_maintain_repair, container, false);
            initTabs();
            initData();
        }

        // A cached view may still be attached to the container it was last returned into, and
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initData() {

    }

    private void initTabs() {
        childFragmentManager = getChildFragmentManager();
        tabLayout = (NormalTabLayout) rootView.findViewById(R.id.tabLayout);
        tabLayout.setOnTabClickListener(new RepairTabClickListener(this));
        // Label order must match the cases in showTab: position 0 opens the MYTASK page and
        // position 1 the CLAIMEDTASK page.
        tabLayout.setTabDatas(Arrays.asList("我的任务", "待认领"));
    }

    // Called by the tab click listener
    void showTab(int position){
        // Hiding every existing page and then adding or showing one page in the same commit means
        // position 0 or 1 ends with exactly one page visible; any other position leaves every page
        // hidden.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (position){
            case 0:
                // A page is created on its first visit and reused afterwards, so returning to a
                // tab shows the list it already loaded.
                if(myTaskFragment == null){
                    myTaskFragment = new FragmentMaintainRepairTask();
                    Bundle bundle = new Bundle();
                    // FragmentMaintainRepairTask.initData reads this "key_type" argument back
                    // through TaskType.getType to choose its query filter.
                    bundle.putInt("key_type", TaskType.MYTASK.getType());
                    myTaskFragment.setArguments(bundle);
                    transaction.add(R.id.content, myTaskFragment);
                } else {
                    transaction.show(myTaskFragment);
                }
                break;
            case 1:
                if(claimedTaskFragment == null){
                    claimedTaskFragment = new FragmentMaintainRepairTask();
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", TaskType.CLAIMEDTASK.getType());
                    claimedTaskFragment.setArguments(bundle);
                    transaction.add(R.id.content, claimedTaskFragment);
                } else {
                    transaction.show(claimedTaskFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction){
        // The null checks skip pages that don't exist yet; on the first click neither page exists,
        // so nothing is hidden.
        if(myTaskFragment != null){
            transaction.hide(myTaskFragment);
        }

        if(claimedTaskFragment != null){
            transaction.hide(claimedTaskFragment);
        }
    }
}

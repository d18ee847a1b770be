/*
 * Builds a tab pager whose tabs depend on server configuration. On the first view creation it
 * looks up the pager and tab strip and runs a MonitorTabLoader through a GenericManager. The
 * loader requests tag data for the logged-in user's organization and then adds a fan tab and/or a
 * water pump tab. Each tab is an ElecAssistMonitorFragment that gets a key_type argument. The tab
 * fragments are hosted by this fragment's child fragment manager.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DynamicVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.DefeneParams;

public class NewAssistMointorFragment extends BaseFragment
{
    private View rootView;
    private FragmentManager fragmentManager;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private NewAssistMointorFragment.MonitorTabLoader tabLoader;
    private GenericManager task;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and loaded only once; later calls detach and return the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power_net, container, false);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // The child fragment manager makes the tab fragments follow this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.tabLayout);
    }


    private void initData() {
        loadTabs();
    }

    protected Bundle buildArgs(String keyType) {
        Bundle args = new Bundle();
        // Because a String is Serializable, the value stored here can still be read back with
        // getString under the same key.
        args.putSerializable("key_type", keyType);
        return args;
    }

    private void loadTabs() {
        // The first call creates the loader; later calls return early while the task is busy, and
        // the single GenericManager is executed again each time.
        if (tabLoader == null) {
            tabLoader = new NewAssistMointorFragment.MonitorTabLoader();
        } else {
            if (task != null && !task.isIdle()) {
                return;
            }
        }
        if (task == null) task = new GenericManager(tabLoader);
        task.execute();
    }

    class MonitorTabLoader implements LoadCallback<ResData> {

        @Override
        public ResData load() {
            // 动态判断是否有配置风机，水泵监测
            ResData resData = fetchTags();
            return resData;
        }

        @Override
        public void onResult(ResData resData) {
            buildTabs(resData);
        }

        @Override
        public void onFinished() {

        }

        private ResData fetchTags() {
            DefeneParams params = new DefeneParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            // The org id is set only when a user and an id are present; otherwise the request is
            // sent without it.
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            ResData resData;
            HttpUtil httpUtil = new HttpUtil();
            String url = "https://api.service.example/odaw/network_monitor/tag";
            resData = httpUtil.getWithAuth(getContext(), url, params.toString());

            return resData;
        }

        private void buildTabs(ResData resData) {
            // Only CODE_CREATED builds tabs, and any other code shows the server's message. The
            // fan tab is added before the pump tab, and if neither flag is set the pager gets no
            // pages.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {// 成功
                DynamicVO dynamicVO = parseObject(resData.getData(), DynamicVO.class);
                FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
                if (dynamicVO.isFan()) {
                    creator.add("风机监测", ElecAssistMonitorFragment.class, buildArgs("2"));
                }
                if (dynamicVO.isWaterPump()) {
                    creator.add("水泵监测", ElecAssistMonitorFragment.class, buildArgs("1"));
                }
                // The tab strip is attached after the adapter is set, so it sees the pages just
                // built.
                pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);


            } else {
                showToast(resData.getMessage());
            }
        }
    }

}

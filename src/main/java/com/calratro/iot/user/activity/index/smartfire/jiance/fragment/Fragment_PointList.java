/*
 * Shows the points of one host in five status categories, each a collapsible RecyclerView with a
 * header, a total count and a fold icon, plus a sound-light control panel that appears only for
 * one gateway type. onCreateView builds the views once, then initArguments reads the host id and
 * host object and starts one mode-0 load for each category code ("2", "4", "6", "10", "8,9"). Each
 * load runs through its own PointListLoadCallback: load builds and sends the request, and onResult
 * updates that category's count, adapter, header and fold icon, and the shared empty view. A
 * mode-0 result is cut to four rows while the full list stays cached in a field, and tapping a
 * header switches between that cached list and a fresh mode-0 reload. The sound-light buttons send
 * a switch command through a lazily created QueryManager, whose outcome SwitchTaskCallback shows.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecordActivity;
import com.calratro.iot.user.adapter.PointListAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.HostTransformerVO;
import com.calratro.iot.user.vo.PointListVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点位列表
 */

public class Fragment_PointList extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Each loadPoints call replaces this with a new manager, so it refers only to the latest
     * request, and that is the one onDestroy cancels through this field.
     */
    private GenericManager<ResData> loader; // 数据加载器
    private GenericManager<ResData> secondaryLoader;
    /**
     * Replaced on every loadPoints call, so it holds the callback of the most recent request of
     * any category.
     */
    private PointListLoadCallback loadCallback;  // 数据加载回调

    /**
     * Cached across onCreateView calls, so the views, the adapters and the first five loads are
     * set up only once per fragment instance.
     */
    private View rootView; // 视图
    private String tabId; // 主机id
    /**
     * Host object from the extra_data argument; its gateway type decides whether the sound-light
     * panel is shown, and its sid becomes the device number of every switch command.
     */
    private HostTransformerVO hostTransformer;
    private LinearLayout policeLayout;//警报开关布局
    private LinearLayout faultLayout;//故障开关布局
    private LinearLayout shieldLayout;//屏蔽开关布局
    private LinearLayout feedbackLayout;//反馈开关布局
    private LinearLayout dongzuoLayout;//动作开关布局

    /**
     * These states are changed only in onClick: 0 means the list shows the trimmed mode-0 result,
     * and 1 means the whole cached list is shown.
     */
    private int policeExpanded = 0;//警报是否展开 0 没 1 展开
    private int faultExpanded = 0;//故障是否展开 0 没 1 展开
    private int shieldExpanded = 0;//屏蔽是否展开 0 没 1 展开
    private int feedbackExpanded = 0;//反馈是否展开 0 没 1 展开
    private int dongzuoExpanded = 0;//动作是否展开 0 没 1 展开


    private ImageView foldIcon1;//点位列表折叠图标
    private ImageView foldIcon2;//点位列表折叠图标
    private ImageView foldIcon3;//点位列表折叠图标
    private ImageView foldIcon4;//点位列表折叠图标
    private ImageView foldIcon5;//点位列表折叠图标

    private TextView policeCount;//警报内分项数量
    private TextView faultCount;//故障内分项数量
    private TextView shieldCount;//屏蔽内分项数量
    private TextView feedbackCount;//反馈内分项数量
    private TextView dongzuoCount;//动作内分项数量

    private RelativeLayout controlLayout;//控制选项

    private LinearLayout opticLayout;//声光开关
    private LinearLayout opticOpenLayout;//声光开关开
    private LinearLayout opticCloseLayout;//声光开关关

    private QueryManager queryManager;
    private ImageView putWayIcon;//控制选项折叠图标
    private LinearLayout operationLayout;//控制按钮布局
    private LinearLayout shengGuangLayout;//声光布局

    private SwitchTaskCallback switchCallback;

    private View emptyView;//无数据布局

    private RecyclerView recPolice;//警报类型列表
    private RecyclerView recFault;//故障类型列表
    private RecyclerView recShield;//屏蔽类型列表
    private RecyclerView recFeedback;//反馈类型列表
    private RecyclerView recDongzuo;//动作类型列表

    PointListAdapter policeAdapter;
    PointListAdapter faultAdapter;
    PointListAdapter shieldAdapter;
    PointListAdapter feedbackAdapter;
    PointListAdapter dongzuoAdapter;

    /**
     * Per-category cache: after a mode-0 load it holds the full parsed response, which can be
     * longer than the four rows shown; after a mode-1 page it holds all of the adapter's rows.
     * onClick shows this list when a header is expanded.
     */
    private List<PointListVo> policeList;
    private List<PointListVo> faultList;
    private List<PointListVo> shieldList;
    private List<PointListVo> feedbackList;
    private List<PointListVo> dongzuoList;


    int policeFlag = 0;//警报当前开关 0 关 1 开
    int faultFlag = 0;//故障当前开关 0 关 1 开
    int shieldFlag = 0;//屏蔽当前开关 0 关 1 开
    int feedbackFlag = 0;//反馈当前开关 0 关 1 开
    int dongzuoFlag = 0;//动作当前开关 0 关 1 开


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire up only on the first call; a later call returns the same tree, keeping
        // the adapters' data and the expanded states.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_point_list, container, false);
            initViews();
            initArguments();
        }
        // A cached rootView can still be attached to the container of an earlier call, and a view
        // can have only one parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Must run before initArguments, because that method changes shengGuangLayout and starts loads
     * whose results write to the adapters, counts, layouts and icons found here.
     */
    private void initViews() {
        //折叠图标
        foldIcon1 = rootView.findViewById(R.id.fold1);
        foldIcon2 = rootView.findViewById(R.id.fold2);
        foldIcon3 = rootView.findViewById(R.id.fold3);
        foldIcon4 = rootView.findViewById(R.id.fold4);
        foldIcon5 = rootView.findViewById(R.id.fold5);

        recPolice = rootView.findViewById(R.id.rec_police);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        // Each list gets its own LinearLayoutManager because one layout manager can serve only one
        // RecyclerView; the divider is 1 dp high in the mask color.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recPolice.setLayoutManager(layoutManager);

        recPolice.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dipToPx(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.mask_color), false));

        // Item clicks and load-more requests go to listener objects that receive this fragment, so
        // they can call back into it.
        policeAdapter = new PointListAdapter(0);
        recPolice.setAdapter(policeAdapter);
        policeAdapter.setOnItemClickListener(new PointListPoliceItemClickListener(this));
        policeAdapter.setOnLoadMoreListener(new PointListCategory2LoadMoreListener(this), recPolice);


        // The fault list is set up the same way, and the shield, feedback and action lists below
        // repeat the pattern with their own adapter, listeners and view ids.
        recFault = rootView.findViewById(R.id.rec_falut);

        LinearLayoutManager layoutManagerFault = new LinearLayoutManager(getActivity());
        layoutManagerFault.setOrientation(LinearLayoutManager.VERTICAL);
        recFault.setLayoutManager(layoutManagerFault);
        recFault.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dipToPx(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.mask_color), false));

        faultAdapter = new PointListAdapter(0);
        recFault.setAdapter(faultAdapter);
        faultAdapter.setOnItemClickListener(new PointListFaultItemClickListener(this));
        faultAdapter.setOnLoadMoreListener(new PointListCategory4LoadMoreListener(this), recFault);

        recShield = rootView.findViewById(R.id.rec_shield);

        LinearLayoutManager layoutManagerShield = new LinearLayoutManager(getActivity());
        layoutManagerShield.setOrientation(LinearLayoutManager.VERTICAL);
        recShield.setLayoutManager(layoutManagerShield);
        recShield.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dipToPx(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.mask_color), false));

        shieldAdapter = new PointListAdapter(0);
        recShield.setAdapter(shieldAdapter);
        shieldAdapter.setOnItemClickListener(new PointListShieldItemClickListener(this));
        shieldAdapter.setOnLoadMoreListener(new PointListCategory6LoadMoreListener(this), recShield);

        recFeedback = rootView.findViewById(R.id.rec_feedback);

        LinearLayoutManager layoutManagerFeedback = new LinearLayoutManager(getActivity());
        layoutManagerFeedback.setOrientation(LinearLayoutManager.VERTICAL);
        recFeedback.setLayoutManager(layoutManagerFeedback);
        recFeedback.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dipToPx(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.mask_color), false));

        feedbackAdapter = new PointListAdapter(0);
        recFeedback.setAdapter(feedbackAdapter);
        feedbackAdapter.setOnItemClickListener(new PointListFeedbackItemClickListener(this));
        feedbackAdapter.setOnLoadMoreListener(new PointListCategory10LoadMoreListener(this), recFeedback);

        recDongzuo = rootView.findViewById(R.id.rec_dongzuo);

        LinearLayoutManager layoutManagerDongzuo = new LinearLayoutManager(getActivity());
        layoutManagerDongzuo.setOrientation(LinearLayoutManager.VERTICAL);
        recDongzuo.setLayoutManager(layoutManagerDongzuo);
        recDongzuo.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dipToPx(getActivity(), 1.0F),
                ContextCompat.getColor(getActivity(), R.color.mask_color), false));

        dongzuoAdapter = new PointListAdapter(0);
        recDongzuo.setAdapter(dongzuoAdapter);
        dongzuoAdapter.setOnItemClickListener(new PointListDongzuoItemClickListener(this));
        dongzuoAdapter.setOnLoadMoreListener(new PointListCategory89LoadMoreListener(this), recDongzuo);


        policeCount = rootView.findViewById(R.id.policeCount);
        faultCount = rootView.findViewById(R.id.falutCount);
        shieldCount = rootView.findViewById(R.id.shieldCount);
        feedbackCount = rootView.findViewById(R.id.feedbackCount);
        dongzuoCount = rootView.findViewById(R.id.dongCount);

        policeLayout = rootView.findViewById(R.id.llPolice);
        faultLayout = rootView.findViewById(R.id.llFalut);
        shieldLayout = rootView.findViewById(R.id.llShield);
        feedbackLayout = rootView.findViewById(R.id.llFeedback);
        dongzuoLayout = rootView.findViewById(R.id.llDongzuo);

        // All five headers go to onClick, which switches between the trimmed list and the full
        // cached list.
        policeLayout.setOnClickListener(this);
        faultLayout.setOnClickListener(this);
        shieldLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        dongzuoLayout.setOnClickListener(this);

        //操作控制
        putWayIcon = rootView.findViewById(R.id.ivPutWay);
        controlLayout = rootView.findViewById(R.id.rlControl);
        controlLayout.setOnClickListener(this);
        //声光布局
        shengGuangLayout = rootView.findViewById(R.id.llShengGuang);
        //控制选项布局
        operationLayout = rootView.findViewById(R.id.llOperationButton);

        //声光
        opticLayout = rootView.findViewById(R.id.llLlacoustoOptic);
        // The three sound-light buttons also go to onClick, which sends a different switch type
        // for each.
        opticLayout.setOnClickListener(this);
        //声光开
        opticOpenLayout = rootView.findViewById(R.id.llLlacoustoOpticOpen);
        opticOpenLayout.setOnClickListener(this);
        //声光关
        opticCloseLayout = rootView.findViewById(R.id.llLlacoustoOpticClose);
        opticCloseLayout.setOnClickListener(this);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Each key is read only if present; without key_tab_id, tabId stays null and that null is
        // what every request sends as mainframeId.
        if (null != bundle && bundle.containsKey("key_tab_id")) {
            tabId = bundle.getString("key_tab_id");
        }
        if (null != bundle && bundle.containsKey("extra_data")) {
            // The serializable extra must be a HostTransformerVO, or this cast throws.
            hostTransformer = (HostTransformerVO) bundle.getSerializable("extra_data");
        }
        // 网关类型为 3 时显示声光布局
        if (hostTransformer != null && hostTransformer.getGatewayType() != null && hostTransformer.getGatewayType().equals("3")) {
            shengGuangLayout.setVisibility(View.VISIBLE);
        } else {
            shengGuangLayout.setVisibility(View.GONE);
        }


        // 请求加载数据，分别加载警报、故障、屏蔽、反馈、动作 五个
        loadPoints(0, "2");//加载警报
        // The five loads start back to back without waiting for each other. Each result changes
        // only its own category's views, and then recomputes the shared empty view from all five
        // adapters.
        loadPoints(0, "4");//加载故障
        loadPoints(0, "6");//加载屏蔽
        loadPoints(0, "10");//加载反馈
        loadPoints(0, "8,9");//加载动作
    }

    /**
     * 加载点位数据
     *
     * @param mode exec mode
     */
    void loadPoints(int mode, String partStateCode) {


        // A new callback per call gives each request its own mode, page and code, so requests for
        // different categories do not overwrite each other's settings. Mode 1 asks for the
        // adapter's next page at its page size, and mode 0 restarts from the first page index with
        // a size taken from the adapter. A code or mode that matches none of the branches leaves
        // page and size at 0.
        loadCallback = new PointListLoadCallback();
        loadCallback.setMode(mode);
        if (mode == 1) {
            if ("2".equals(partStateCode)) {
                loadCallback.setCurrentPage(policeAdapter.nextPage());
                loadCallback.setPageSize(policeAdapter.getPageSize());
            } else if ("4".equals(partStateCode)) {
                loadCallback.setCurrentPage(faultAdapter.nextPage());
                loadCallback.setPageSize(faultAdapter.getPageSize());

            } else if ("6".equals(partStateCode)) {
                loadCallback.setCurrentPage(shieldAdapter.nextPage());
                loadCallback.setPageSize(shieldAdapter.getPageSize());

            } else if ("10".equals(partStateCode)) {
                loadCallback.setCurrentPage(feedbackAdapter.nextPage());
                loadCallback.setPageSize(feedbackAdapter.getPageSize());

            } else if ("8,9".equals(partStateCode)) {
                loadCallback.setCurrentPage(dongzuoAdapter.nextPage());
                loadCallback.setPageSize(dongzuoAdapter.getPageSize());

            }
        } else if (mode == 0) {
            // 判断
            if ("2".equals(partStateCode)) {

                loadCallback.setCurrentPage(policeAdapter.getFirstPageIndex());
                // Using the loaded count as the page size lets a single reload cover as many rows
                // as the category already held.
                loadCallback.setPageSize(policeAdapter.getLoadedCount());
            } else if ("4".equals(partStateCode)) {

                loadCallback.setCurrentPage(faultAdapter.getFirstPageIndex());
                loadCallback.setPageSize(faultAdapter.getLoadedCount());

            } else if ("6".equals(partStateCode)) {

                loadCallback.setCurrentPage(shieldAdapter.getFirstPageIndex());
                loadCallback.setPageSize(shieldAdapter.getLoadedCount());

            } else if ("10".equals(partStateCode)) {

                loadCallback.setCurrentPage(feedbackAdapter.getFirstPageIndex());
                loadCallback.setPageSize(feedbackAdapter.getLoadedCount());

            } else if ("8,9".equals(partStateCode)) {

                loadCallback.setCurrentPage(dongzuoAdapter.getFirstPageIndex());
                loadCallback.setPageSize(dongzuoAdapter.getPageSize());

            }
        }
        // The code is kept on the callback so that load and onResult both know which category the
        // request and its response belong to.
        loadCallback.setPartStateCode(partStateCode);
        loader = new GenericManager<>(loadCallback);
        loader.execute();
    }

    /**
     * Holds one request's mode, page, page size and category code. load sends the query, and
     * onResult applies the answer to the matching adapter, header, count and fold icon.
     */
    class PointListLoadCallback implements LoadCallback<ResData> {
        int mode;
        int currentPage;
        int pageSize;
        String partStateCode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPartStateCode(String partStateCode) {
            this.partStateCode = partStateCode;
        }

        @Override
        public ResData load() {
            // Raw map that Gson turns into the JSON passed to the host_parts request.
            Map param = new HashMap();
            param.put("mainframeId", tabId);
            // The combined "8,9" category goes under the plural key partStateCodes; every single
            // code goes under partStateCode.
            if ("8,9".equals(partStateCode)) {
                param.put("partStateCodes", partStateCode);
            } else {
                param.put("partStateCode", partStateCode);
            }
            param.put("currentPage", currentPage);
            param.put("pageSize", pageSize);
            // orgId is added, as a string, only when a cached user exists and has one.
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                param.put("orgId", userVO.getOrgId().toString());
            }
            return HttpUtil.getWithAuth(getActivity(), "https://iot.example/api/host_parts", new Gson().toJson(param));
        }

        @Override
        public void onResult(ResData result) {
            // Any code other than CODE_CREATED counts as a failure: the server message is shown in
            // a toast, a mode-0 load empties its category, and the adapter's load-more is marked
            // as failed.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                // 加载失败

                if (mode == 0) {
                    if ("2".equals(partStateCode)) {
                        policeAdapter.setNewData(null);
                    } else if ("4".equals(partStateCode)) {
                        faultAdapter.setNewData(null);
                    } else if ("6".equals(partStateCode)) {
                        shieldAdapter.setNewData(null);
                    } else if ("10".equals(partStateCode)) {
                        feedbackAdapter.setNewData(null);
                    } else if ("8,9".equals(partStateCode)) {
                        dongzuoAdapter.setNewData(null);
                    }
                }

                // This runs in both modes, so a failed mode-1 page keeps the rows already shown
                // and only flags the load-more failure.
                if ("2".equals(partStateCode)) {
                    // 加载失败
                    policeAdapter.loadMoreFail();
                } else if ("4".equals(partStateCode)) {
                    // 加载失败
                    faultAdapter.loadMoreFail();
                } else if ("6".equals(partStateCode)) {
                    // 加载失败
                    shieldAdapter.loadMoreFail();
                } else if ("10".equals(partStateCode)) {
                    // 加载失败
                    feedbackAdapter.loadMoreFail();
                } else if ("8,9".equals(partStateCode)) {
                    // 加载失败
                    dongzuoAdapter.loadMoreFail();
                }

            } else {
                // Both branches write the same value, so after every successful load the header
                // shows the server's total count, not the number of rows displayed.
                if (mode == 0) {//设置总条目数
                    if ("2".equals(partStateCode)) {
                        policeCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("4".equals(partStateCode)) {
                        faultCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("6".equals(partStateCode)) {
                        shieldCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("10".equals(partStateCode)) {
                        feedbackCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("8,9".equals(partStateCode)) {
                        dongzuoCount.setText(String.valueOf(result.getTotalCount()));
                    }
                } else {
                    if ("2".equals(partStateCode)) {
                        policeCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("4".equals(partStateCode)) {
                        faultCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("6".equals(partStateCode)) {
                        shieldCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("10".equals(partStateCode)) {
                        feedbackCount.setText(String.valueOf(result.getTotalCount()));
                    } else if ("8,9".equals(partStateCode)) {
                        dongzuoCount.setText(String.valueOf(result.getTotalCount()));
                    }
                }

                // 加载成功
                if ("2".equals(partStateCode)) {
                    policeList = parseObjectList(result.getData(), PointListVo.class);

                    // A non-empty page always makes the category header visible, even if a mode-0
                    // load had hidden it before.
                    if (policeList != null && policeList.size() > 0) {
                        policeLayout.setVisibility(View.VISIBLE);
                        if (mode == 0) {
                            // With four or more rows, only the first four are shown, load-more is
                            // turned off and the fold icon appears. For example, if 7 rows come
                            // back, rows 0–3 are shown while policeList keeps all 7 for onClick.
                            // With fewer rows, all are shown and the icon is hidden.
                            if (policeList.size() >= 4) {
                                policeAdapter.setNewData(policeList.subList(0, 4));
                                policeAdapter.setEnableLoadMore(false);
                                foldIcon1.setVisibility(View.VISIBLE);
                            } else {
                                policeAdapter.setNewData(policeList);
                                foldIcon1.setVisibility(View.GONE);
                            }

                        } else {
                            // Mode 1 appends the page to the rows already in the adapter.
                            policeAdapter.addData(policeList);
                        }
                    } else {
                        // An empty result hides the header only on a mode-0 load; an empty mode-1
                        // page leaves the category as it was, and the load-more end is decided
                        // further down.
                        if (mode == 0) {
                            policeAdapter.setNewData(null);
                            policeLayout.setVisibility(View.GONE);
                        }
                    }

                } else if ("4".equals(partStateCode)) {
                    // The fault, shield, feedback and action branches follow the same rules with
                    // their own list, adapter, header and fold icon.
                    faultList = parseObjectList(result.getData(), PointListVo.class);
                    if (faultList != null && faultList.size() > 0) {
                        faultLayout.setVisibility(View.VISIBLE);
                        if (mode == 0) {
                            if (faultList.size() >= 4) {
                                faultAdapter.setNewData(faultList.subList(0, 4));
                                faultAdapter.setEnableLoadMore(false);
                                foldIcon2.setVisibility(View.VISIBLE);
                            } else {
                                faultAdapter.setNewData(faultList);
                                foldIcon2.setVisibility(View.GONE);
                            }
                        } else {
                            faultAdapter.addData(faultList);
                        }

                    } else {
                        if (mode == 0) {
                            faultAdapter.setNewData(null);
                            faultLayout.setVisibility(View.GONE);
                        }
                    }
                } else if ("6".equals(partStateCode)) {

                    shieldList = parseObjectList(result.getData(), PointListVo.class);
                    if (shieldList != null && shieldList.size() > 0) {
                        shieldLayout.setVisibility(View.VISIBLE);
                        if (mode == 0) {
                            if (shieldList.size() >= 4) {
                                shieldAdapter.setNewData(shieldList.subList(0, 4));
                                shieldAdapter.setEnableLoadMore(false);
                                foldIcon3.setVisibility(View.VISIBLE);
                            } else {
                                shieldAdapter.setNewData(shieldList);
                                foldIcon3.setVisibility(View.GONE);
                            }
                        } else {
                            shieldAdapter.addData(shieldList);
                        }

                    } else {
                        if (mode == 0) {
                            shieldAdapter.setNewData(null);
                            shieldLayout.setVisibility(View.GONE);
                        }
                    }

                } else if ("10".equals(partStateCode)) {
                    feedbackList = parseObjectList(result.getData(), PointListVo.class);
                    if (feedbackList != null && feedbackList.size() > 0) {
                        feedbackLayout.setVisibility(View.VISIBLE);
                        if (mode == 0) {
                            if (feedbackList.size() >= 4) {
                                feedbackAdapter.setNewData(feedbackList.subList(0, 4));
                                feedbackAdapter.setEnableLoadMore(false);
                                foldIcon4.setVisibility(View.VISIBLE);
                            } else {
                                feedbackAdapter.setNewData(feedbackList);
                                foldIcon4.setVisibility(View.GONE);
                            }

                        } else {
                            feedbackAdapter.addData(feedbackList);
                        }
                    } else {
                        if (mode == 0) {
                            feedbackAdapter.setNewData(null);
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    }
                } else if ("8,9".equals(partStateCode)) {
                    dongzuoList = parseObjectList(result.getData(), PointListVo.class);
                    if (dongzuoList != null && dongzuoList.size() > 0) {
                        dongzuoLayout.setVisibility(View.VISIBLE);
                        if (mode == 0) {
                            if (dongzuoList.size() >= 4) {
                                dongzuoAdapter.setNewData(dongzuoList.subList(0, 4));
                                dongzuoAdapter.setEnableLoadMore(false);
                                foldIcon5.setVisibility(View.VISIBLE);
                            } else {
                                dongzuoAdapter.setNewData(dongzuoList);
                                foldIcon5.setVisibility(View.GONE);
                            }
                        } else {
                            dongzuoAdapter.addData(dongzuoList);
                        }
                    } else {
                        if (mode == 0) {
                            dongzuoAdapter.setNewData(null);
                            dongzuoLayout.setVisibility(View.GONE);
                        }
                    }

                }

                // Recomputed after every successful result from all five adapters, so the empty
                // view shows only while none of them has a row.
                if (policeAdapter.getData().size() > 0 || faultAdapter.getData().size() > 0 || shieldAdapter.getData().size() > 0 || feedbackAdapter.getData().size() > 0 || dongzuoAdapter.getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // After a mode-0 load, load-more completes normally when the list is non-null and
                // the adapter's loaded count is not above the rows returned. For example, a loaded
                // count of 10 with 10 rows back completes, while 10 with 6 rows back, or a null
                // list, ends load-more.
                if (mode == 0) {
                    if ("2".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != policeList && policeAdapter.getLoadedCount() <= policeList.size()) {
                            policeAdapter.loadMoreComplete();
                        } else {
                            policeAdapter.loadMoreEnd(true);
                        }
                    } else if ("4".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != faultList && faultAdapter.getLoadedCount() <= faultList.size()) {
                            faultAdapter.loadMoreComplete();
                        } else {
                            faultAdapter.loadMoreEnd(true);
                        }
                    } else if ("6".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != shieldList && shieldAdapter.getLoadedCount() <= shieldList.size()) {
                            shieldAdapter.loadMoreComplete();
                        } else {
                            shieldAdapter.loadMoreEnd(true);
                        }
                    } else if ("10".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != feedbackList && feedbackAdapter.getLoadedCount() <= feedbackList.size()) {
                            feedbackAdapter.loadMoreComplete();
                        } else {
                            feedbackAdapter.loadMoreEnd(true);
                        }
                    } else if ("8,9".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != dongzuoList && dongzuoAdapter.getLoadedCount() <= dongzuoList.size()) {
                            dongzuoAdapter.loadMoreComplete();
                        } else {
                            dongzuoAdapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    // After a mode-1 page, a full page suggests more may follow. With a page size
                    // of 10, a page of 10 rows completes the load, while a page of 7 rows (or a
                    // null list) ends load-more.
                    if ("2".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != policeList && policeAdapter.getPageSize() <= policeList.size()) {
                            policeAdapter.loadMoreComplete();
                        } else {
                            policeAdapter.loadMoreEnd(true);
                        }
                        // The cache then points at all of the adapter's rows, so expanding in
                        // onClick shows every page fetched so far, until the next mode-0 load
                        // replaces it.
                        policeList = policeAdapter.getData();
                    } else if ("4".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != faultList && faultAdapter.getPageSize() <= faultList.size()) {
                            faultAdapter.loadMoreComplete();
                        } else {
                            faultAdapter.loadMoreEnd(true);
                        }
                        faultList = faultAdapter.getData();
                    } else if ("6".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != shieldList && shieldAdapter.getPageSize() <= shieldList.size()) {
                            shieldAdapter.loadMoreComplete();
                        } else {
                            shieldAdapter.loadMoreEnd(true);
                        }
                        shieldList = shieldAdapter.getData();
                    } else if ("10".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != feedbackList && feedbackAdapter.getPageSize() <= feedbackList.size()) {
                            feedbackAdapter.loadMoreComplete();
                        } else {
                            feedbackAdapter.loadMoreEnd(true);
                        }
                        feedbackList = feedbackAdapter.getData();
                    } else if ("8,9".equals(partStateCode)) {
                        // 非最后一页，则结束加载
                        if (null != dongzuoList && dongzuoAdapter.getPageSize() <= dongzuoList.size()) {
                            dongzuoAdapter.loadMoreComplete();
                        } else {
                            dongzuoAdapter.loadMoreEnd(true);
                        }
                        dongzuoList = dongzuoAdapter.getData();
                    }
                }

            }
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * 打开
     *
     * @param adapter  适配器
     * @param position 位置
     */
    void openRecord(PointListAdapter adapter, int position) {
        // Sends the tapped item's id under key_tab_id and the whole item under key_title. The item
        // must implement Serializable or the cast throws, and position must be inside the
        // adapter's data.
        Intent intent = new Intent(getActivity(), PointRecordActivity.class);
        intent.putExtra("key_tab_id", adapter.getData()
                .get(position).getId());
        intent.putExtra("key_title", (Serializable) adapter.getData()
                .get(position));

        // extra_position comes from the item's own part state code: 2→0, 4→1, 6→2, 7→3, 8→4, 9→5.
        // Any other code, such as 10 from the feedback list, adds no extra. The checks compare
        // against different strings, so at most one of them matches.
        if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "2")) {
            intent.putExtra("extra_position", 0);
        } else if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "4")) {
            intent.putExtra("extra_position", 1);
        }
        if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "6")) {
            intent.putExtra("extra_position", 2);
        }
        if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "7")) {
            intent.putExtra("extra_position", 3);
        }
        if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "8")) {
            intent.putExtra("extra_position", 4);
        }
        if (TextUtils.equals((adapter.getData()
                .get(position).getPartStateCode()), "9")) {
            intent.putExtra("extra_position", 5);
        }


        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // loader is set by the first loadPoints call and queryManager by the first switch command,
        // so each is checked for null before it is cancelled.
        if (null != loader) {
            loader.cancelAll();
        }
        if (null != secondaryLoader) {
            secondaryLoader.cancelAll();
        }
        if (queryManager != null) {
            queryManager.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void onClick(View view) {

        // Each header switches on its expanded state. From 0, the cached list is shown in full and
        // the state becomes 1; from 1, a mode-0 reload trims the list back to four rows and the
        // state returns to 0. The police header also turns load-more back on when it expands,
        // because the trimmed mode-0 result had turned it off.
        switch (view.getId()) {
            case R.id.llPolice:
                if (policeExpanded == 0) {
                    // The cached rows are shown without a request. If no
                    // response has arrived yet, it may be null.
                    policeAdapter.setNewData(policeList);
                    policeAdapter.setEnableLoadMore(true);
                    policeExpanded = 1;
                    policeFlag = 1;
                } else {
                    // Collapsing reloads from the server instead of trimming the cached list
                    // locally, so the total count and the rows are refreshed as well.
                    loadPoints(0, "2");
                    policeExpanded = 0;
                    policeFlag = 0;
                }
                break;

            case R.id.llFalut:
                if (faultExpanded == 0) {
                    faultAdapter.setNewData(faultList);
                    faultExpanded = 1;
                    faultFlag = 1;
                } else {
                    loadPoints(0, "4");
                    faultExpanded = 0;
                    faultFlag = 0;
                }
                break;

            case R.id.llShield:
                if (shieldExpanded == 0) {
                    shieldAdapter.setNewData(shieldList);
                    shieldExpanded = 1;
                    shieldFlag = 1;
                } else {
                    loadPoints(0, "6");
                    shieldExpanded = 0;
                    shieldFlag = 0;
                }
                break;

            case R.id.llFeedback:
                if (feedbackExpanded == 0) {
                    feedbackAdapter.setNewData(feedbackList);
                    feedbackExpanded = 1;
                    feedbackFlag = 1;
                } else {
                    loadPoints(0, "10");
                    feedbackExpanded = 0;
                    feedbackFlag = 0;
                }
                break;


            case R.id.llDongzuo:
                if (dongzuoExpanded == 0) {
                    dongzuoAdapter.setNewData(dongzuoList);
                    dongzuoExpanded = 1;
                    dongzuoFlag = 1;
                } else {
                    loadPoints(0, "8,9");
                    dongzuoExpanded = 0;
                    dongzuoFlag = 0;
                }
                break;


            case R.id.rlControl://控制选项折叠

                // The panel's current visibility is the only state; the icon is switched to match
                // the new state.
                if (operationLayout.getVisibility() == View.VISIBLE) {//当前是展开的
                    operationLayout.setVisibility(View.GONE);
                    putWayIcon.setImageResource(R.drawable.icon_zhu_fold_down);
                } else {//当前是折叠的
                    putWayIcon.setImageResource(R.drawable.icon_zhu_fold);
                    operationLayout.setVisibility(View.VISIBLE);
                }

                break;


            case R.id.llLlacoustoOptic://声光

                switchControl("33");//声光
                break;

            case R.id.llLlacoustoOpticOpen: //声光开

                switchControl("32");//声光打开
                break;

            case R.id.llLlacoustoOpticClose: //声光关

                switchControl("48");//声光关闭
                break;

            default:
                break;
        }
    }


    private void switchControl(String s) {

        // The first call only creates the callback and skips the busy check. Later calls return
        // early while the query manager is busy, so taps during a pending command are ignored and
        // no second loading message opens.
        if (switchCallback == null) {
            switchCallback = new SwitchTaskCallback();
        } else if (queryManager != null && !queryManager.isIdle()) { // 如果加载器非空闲，则说明是在加载中，不做操作。
            return;
        }
        // Created once with the shared callback and reused for every later command.
        if (queryManager == null) {
            queryManager = new QueryManager(getContext(), switchCallback);
        }
        showLoadingMessage("正在提交···");
        SwitchControlParams param = new SwitchControlParams();
        param.setType(s);
        // Needs hostTransformer from the extra_data argument; the host's sid is used as the device
        // number.
        param.setDeviceNum(hostTransformer.getSid());
        // The loading message shown above is closed by SwitchTaskCallback.onFinished.
        queryManager.query("https://iot.example/api/network_monitor/switch_control", param.toString());
    }


    /**
     * Reports the outcome of a switch command: CODE_CREATED means success and any other code means
     * failure. onFinished closes the loading message that switchControl opened.
     */
    class SwitchTaskCallback implements TaskCallback {

        @Override
        public void onResult(ResData result) {
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("您的操作已成功。");
            } else {
                showToast("您的操作已失败。");
            }
        }

        @Override
        public void onFinished() {
            hideLoading();
        }
    }
}

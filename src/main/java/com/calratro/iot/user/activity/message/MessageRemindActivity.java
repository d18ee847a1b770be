/*
 * Lists remind messages page by page, filtered by an optional message type chosen in a toolbar
 * popup and by text typed into a search box. Every load goes through loadData, which sets the load
 * type and paging on the single RemindRecordLoader and runs it through one GenericManager. load
 * builds the request from promptMsgType and the cached user's organisation. onResult replaces or
 * appends adapter rows and passes loadMoreHandler.a a flag for whether a full page came back.
 * onFinished applies the search text again. The first load, swipe-to-refresh and every broadcast
 * with the registered action all go through onRefresh.
 */
package com.calratro.iot.user.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.RemindAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DisplayUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.MsgRecordParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 告警-提醒信息列表
 */

public class MessageRemindActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds both the rows and the page numbers and sizes that loadData reads.
     */
    RemindAdapter adapter;

    private ListView listView;

    ImprovedSwipeLayout swipeLayout;

    com.example.zhouwei.library.b popupWindow;

    private ImageView emptyImage;
    private TextView emptyText;

    private com.chanven.lib.cptr.loadmore.n loadMoreHandler;

    private GenericManager loader;

    private RemindRecordLoader remindCallback;

    private SearchEditText searchEditText;
    private FrameLayout searchContainer;

    /**
     * 告警消息类型:0:全部;1:维修;2:维护;3:巡检;4:操练;5:机动
     */
    String promptMsgType="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_remind2);
        // setupToolbar binds every view, so it must run before startFirstLoad, which uses
        // swipeLayout.
        setupToolbar(true);
        startFirstLoad();
    }

    @Override
    protected void setupToolbar(boolean displayHomeAsUpEnabled) {
        super.setupToolbar(displayHomeAsUpEnabled);
        searchEditText = findViewById(R.id.edtSearch);
        searchContainer = findViewById(R.id.viewSearchEditText);
        listView = findViewById(R.id.listView);
        swipeLayout = findViewById(R.id.swipeLayout);
        emptyImage = findViewById(R.id.viewDataNull);
        emptyText = findViewById(R.id.tvNoDataNotify);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred,
                R.color.green);

        adapter = new RemindAdapter(context);
        listView.setAdapter(adapter);
        loadMoreHandler=new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHandler.a(new MessageRemindRefreshListener(this));
        loadMoreHandler.a(new MessageRemindLoadMoreListener(this));
        // The search watcher is attached once, here; onFinished reads the same field after each
        // load.
        searchEditText.addTextChangedListener(new MessageRemindSearchWatcher(this));

        // Registered here and unregistered in onDestroy. Each broadcast with this action refreshes
        // the list from the first page.
        IntentFilter intentFilter = new IntentFilter("com.calratro.iot.user.received.message.jpush");
        registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * 初始化数据
     */
    private void startFirstLoad() {
        setTitle(R.string.message_center_hint);
        swipeLayout.showRefreshIndicator();
        onRefresh();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_msg_remind_filter,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The popup is anchored on the toolbar. If getToolbar returns null, the item is still
        // consumed but nothing is shown.
        if(id==R.id.action_msg_filter){
           View view=getToolbar();
            if(view!=null){
                showFilterPopup(view);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilterPopup(View parentView){
        View contentView= LayoutInflater.from(this).inflate(R.layout.pop_remind_menu,null);
        checkFilterOption(contentView);

        // The popup sits at the top right, pushed down by the toolbar's measured height plus the
        // status bar height; for example, 112 + 48 px gives 160.
        popupWindow=new com.example.zhouwei.library.b.a(this)
                .b(R.style.PopupWindowAnimation)
                .a(contentView)
                .a(true)
                .b(true)
                .a()
                .b(parentView, Gravity.TOP|Gravity.RIGHT,0,parentView.getMeasuredHeight()+DisplayUtils.getStatusBarHeight(this));
    }

    private void checkFilterOption(View contentView){
        RadioGroup radioGroup= contentView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new MessageRemindFilterListener(this));
        // The current type picks the checked radio button. "0" and any unknown value select rbAll.
        switch (promptMsgType){
            case "1":
                radioGroup.check(R.id.rbRepair);
                break;
            case "2":
                radioGroup.check(R.id.rbKeepUp);
                break;
            case "3":
                radioGroup.check(R.id.rbCheck);
                break;
            case "4":
                radioGroup.check(R.id.rbTrain);
                break;
            case "5":
                radioGroup.check(R.id.rbManoeuvre);
                break;
            default:
                radioGroup.check(R.id.rbAll);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh cancels any load still running before it starts again (see loadData).
        loadData(LoadDataType.REFRESH);
        swipeLayout.showRefreshIndicator();
    }

    /**
     * 开始加载数据
     */
    void loadData(LoadDataType loadDataType) {
        // The first call only creates the callback. While a load is still running, a load-more
        // is dropped, and a refresh (such as a new filter) cancels it and starts again.
        if (remindCallback == null) {
            remindCallback = new RemindRecordLoader();
        } else if (loader != null && !loader.isIdle()) {
            if (loadDataType != LoadDataType.REFRESH) {
                return;
            }
            loader.cancelAll();
        }
        // The one callback is reused for every load, so its type and paging must be set before
        // each execute.
        remindCallback.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            // Load-more and refresh take different page numbers and sizes from the adapter, which
            // holds the rows already shown.
            remindCallback.setPageNo(adapter.getLoadMorePageNo());
            remindCallback.setPageSize(adapter.getLoadMorePageSize());
        } else {
            remindCallback.setPageNo(adapter.getRefreshPageNo());
            remindCallback.setPageSize(adapter.getRefreshPageSize());
        }
        if (loader == null) {
            // The manager is created once around the same callback, and every later load reuses
            // it.
            loader = new GenericManager<>(remindCallback);
        }
        loader.execute();
    }

    /**
     * 提醒消息加载类
     */
    class RemindRecordLoader implements LoadCallback<ResData> {

        int pageNo;
        int pageSize;
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load() {
            MsgRecordParams params = new MsgRecordParams(pageNo, pageSize);
            // The "0" (all) type is sent as null, so the request carries no type filter.
            if(promptMsgType.equals("0")){
                params.setPromptMsgType(null);
            }else{
                params.setPromptMsgType(promptMsgType);
            }
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The organisation id is added only when a cached user with an org id exists.
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            params.setReadFlag("1");

            HttpUtil httpUtil = new HttpUtil();
            ResData res = HttpUtil.getWithAuth(context, "https://iot-server.example/api/message_center/remind_record", params.toString());
            int code = res.getCode();
            // A failed response is returned unchanged, so onResult shows its message.
            if (code != ErrorCodes.CODE_CREATED) {
                return res;
            }
            List<NotifiesVO> pointList = parseJsonList(res.getData(), NotifiesVO.class);
            // On success, a new ResData keeps the code and message and carries the parsed list in
            // transSparams, where onResult reads it.
            ResData data = new ResData(res.getCode(), res.getMessage());
            data.setTransSparams(pointList);

            return data;
        }

        @Override
        public void onResult(ResData data) {
            int code = data.getCode();

            if (code != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                // On a failed refresh the list is emptied; on a failed load-more the rows already
                // shown stay.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHandler.a(false);
            } else {
                List<NotifiesVO> notifies = data.getTransSparams();
                if (notifies == null || notifies.size() <= 0) {
                    // An empty result clears the list and shows the empty text only on refresh. An
                    // empty load-more page leaves the rows as they are.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyText.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(notifies);
                    } else {
                        adapter.appendDatas(notifies);
                    }
                }
                // true is passed only when a full page came back. For example, with a refresh page
                // size of 20, 20 rows pass true and 12 rows pass false. A null list always passes
                // false.
                if (loadType == LoadDataType.REFRESH) {
                    if (notifies == null || adapter.getRefreshPageSize() > notifies.size()) {
                        loadMoreHandler.a(false);
                    } else {
                        loadMoreHandler.a(true);
                    }
                } else {
                    if (notifies == null || adapter.getLoadMorePageSize() > notifies.size()) {
                        loadMoreHandler.a(false);
                    } else {
                        loadMoreHandler.a(true);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
            // A non-blank search text is applied again to the rows that were just loaded.
            String filter = searchEditText.getText().toString();
            if (StringUtils.isNotBlank(filter)) {
                adapter.getFilter().filter(filter);
            }
        }
    }

    BroadcastReceiver messageReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast that matches the registered filter reloads the list from the first
            // page.
            onRefresh();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupToolbar.
        unregisterReceiver(messageReceiver);
    }

    /**
     * 启动消息提醒
     */
    public static void start(Context context){
        // Opens the list with no extras; the first load starts in onCreate.
        Intent intent = new Intent(context,MessageRemindActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows the message centre: a grid of nine message categories with counts, and below it a two-page
 * pager of message fragments with a time filter. Startup builds the views with zero counts. A load
 * through GenericManager and MessageLoader then fetches the counts for the user's organisation,
 * and handleResult refreshes the grid, picks the selected category and rebuilds the pager. Beyond
 * building the pager, the activity exchanges data over EventBus: it posts sticky LabelHolder
 * events naming the selected category and TimeRange events with the chosen span, and it listens
 * for sticky TextHolder "UP" events to refetch counts. The selected category index and the time
 * range code are shared fields read by several of these paths.
 */
package com.calratro.iot.user.activity.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.MessTabHeadAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.LabelHolder;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.event.TimeRange;
import com.calratro.iot.user.fragment.Fragment_Message;
import com.calratro.iot.user.fragment.Fragment_ReadMessage;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.MessTabHeadVo;
import com.calratro.iot.user.vo.MessageDisplayVo;
import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.MsgRecordParams;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on the date layout only; the popup's option buttons use FilterClickListener
 * instead.
 */
public class MsgActivity extends BaseCompatActivity implements View.OnClickListener {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    private RecyclerView tabHeadRecyclerView;
    MessTabHeadAdapter tabHeadAdapter;
    /**
     * Message passed in the launching intent under key_msgs; if its type is 108, the first unread
     * load selects the reminder category and then clears this field.
     */
    MsgVo msgVo;
    /**
     * Position 0–8 in the list from buildTabHeads; it indexes that list directly, so it must stay
     * within its nine entries.
     */
    int selectedIndex = 0;
    /**
     * Page restored each time setupPages rebuilds the pager.
     */
    int currentPage = 0;
    LinearLayout dateLayout;
    TextView dateText;
    /** The time filter button (the date layout), shown only where the tab takes a time filter. */
    View filterView;
    com.example.zhouwei.library.b popupWindow;
    /**
     * Time filter code: "0" today, "1" yesterday, "2" the three days before today, "3" a custom
     * date; it starts at today.
     */
    String selectedTimeRange = "0";
    private DatePickerDialog datePicker;

    /**
     * Created on the first load and reused afterwards; while it is busy, further loads are
     * dropped.
     */
    private GenericManager loadManager;
    /**
     * Single loader shared by every load; its unread flag is overwritten before each run.
     */
    private MessageLoader messageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        setupToolbar(true);
        // The first load starts only after setupToolbar has built the tab heads, pager and picker,
        // which handleResult uses.
        initTitle();
    }

    @Override
    protected void setupToolbar(boolean backEnabled) {
        super.setupToolbar(backEnabled);
        // Because messageEvent is a sticky subscriber, EventBus hands it the last posted
        // TextHolder during this call.
        EventBus.getDefault().register(this);
        msgVo = (MsgVo) getIntent().getSerializableExtra("key_msgs");
        initTabHead();
        initViews();
        // The pager starts with the unhandled/handled labels until a load picks a category.
        setupPages(false);
        initDatePicker();
    }

    private void initDatePicker() {
        // The picker range runs from a fixed earliest date to today. The date wheels turn; the
        // time wheels are switched off.
        long min = DateFormatUtils.toMillis("2009-05-01", false);
        long max = DateFormatUtils.toMillis(com.calratro.iot.user.util.DateUtils.getToday(), false);
        datePicker = new DatePickerDialog(this, new DateSelectListener(this), min, max);
        datePicker.setYearEnabled(true);
        datePicker.setMonthEnabled(true);
        datePicker.setDayEnabled(true);
        datePicker.setTimeEnabled(false);
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
        // filterView and dateLayout refer to the same view.
        filterView = dateLayout;

        viewPager.addOnPageChangeListener(new MsgPageChangeListener(this));
    }

    /**
     * Each call builds a new adapter that replaces the old pages, and rebinds the tab strip to it.
     * The flag chooses labels only, since both branches use the same two fragment classes: true
     * gives 未读/已读 (unread/read) and false gives 未处理/已处理 (unhandled/handled).
     */
    private void setupPages(boolean processed) {
        FragmentPagerItems.Creator pagerItemsCreator = FragmentPagerItems.with(this);
        if (processed) {
            pagerItemsCreator.add("未读", Fragment_Message.class);
            pagerItemsCreator.add("已读", Fragment_ReadMessage.class);
        } else {
            pagerItemsCreator.add("未处理", Fragment_Message.class);
            pagerItemsCreator.add("已处理", Fragment_ReadMessage.class);
        }
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, pagerItemsCreator.create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps the page the user was on across a rebuild rather than jumping back to page 0.
        viewPager.setCurrentItem(currentPage);
    }

    private void initTabHead() {
        tabHeadRecyclerView = (RecyclerView) findViewById(R.id.recyTabHead);
        // Five columns, so the nine heads lay out as a row of five and a row of four.
        tabHeadRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Starts with zero counts until the first load replaces the data.
        tabHeadAdapter = new MessTabHeadAdapter(buildTabHeads(null));
        tabHeadRecyclerView.setAdapter(tabHeadAdapter);
        tabHeadAdapter.setOnItemChildClickListener(new MsgItemChildClickListener(this));
    }

    /**
     * Returns nine heads in a fixed order: fire alarm, alarm, warning, violation, reminder, hidden
     * hazard, offline, fault, notice. handleResult's index numbering 0–8 and its 4/6/8 check
     * depend on this order, so a change here must be matched there. A null input gives all counts
     * 0.
     */
    private List<MessTabHeadVo> buildTabHeads(MessageDisplayVo mess) {
        List<MessTabHeadVo> messTabHeadVos = new ArrayList<>();
        if (mess == null) {
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_fire_alarm, R.drawable.fie, R.drawable.baojing_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_alarm, R.drawable.icon_msg_type_baojing, R.drawable.baojing_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_warning, R.drawable.icon_msg_type_yujing, R.drawable.yujing_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_violation, R.drawable.icon_msg_type_weigui, R.drawable.weigui_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_hint, R.drawable.icon_msg_type_tixing, R.drawable.tixing_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_hiddenhazard, R.drawable.icon_msg_type_hidden_hazards, R.drawable.yinhuan_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_outline, R.drawable.icon_msg_type_lixian, R.drawable.lixian_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_fault, R.drawable.icon_msg_type_guzhang, R.drawable.guzhang_off, 0));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_notice, R.drawable.icon_msg_type_gonggao, R.drawable.gonggao_off, 0));
        } else {
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_fire_alarm, R.drawable.fie, R.drawable.baojing_off, mess.getFlamingFire()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_alarm, R.drawable.icon_msg_type_baojing, R.drawable.baojing_off, mess.getFire()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_warning, R.drawable.icon_msg_type_yujing, R.drawable.yujing_off, mess.getEvent()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_violation, R.drawable.icon_msg_type_weigui, R.drawable.weigui_off, mess.getViolation()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_hint, R.drawable.icon_msg_type_tixing, R.drawable.tixing_off, mess.getRemindMessage()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_hiddenhazard, R.drawable.icon_msg_type_hidden_hazards, R.drawable.yinhuan_off, mess.getHiddenHazard()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_outline, R.drawable.icon_msg_type_lixian, R.drawable.lixian_off, mess.getOffLine()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_fault, R.drawable.icon_msg_type_guzhang, R.drawable.guzhang_off, mess.getFault()));
            messTabHeadVos.add(new MessTabHeadVo(R.string.message_center_notice, R.drawable.icon_msg_type_gonggao, R.drawable.gonggao_off, mess.getSystemNotice()));
        }
        return messTabHeadVos;
    }

    @RequiresApi(api = 19)
    private void showDatePopup(View anchor) {
        // Inflated fresh on each opening, so the highlight always reflects the current code.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_date_menu, null);
        setupPopupButtons(popView);
        // Kept in a field so FilterClickListener can reach it after a choice.
        popupWindow = new com.example.zhouwei.library.b.a_2(this)
                .b(R.style.PopupWindowAnimation) //设置动画
                .a(popView)
                .a(true)
                .b(true)
                .a()
                .a(anchor, 0, 0, Gravity.BOTTOM | Gravity.RIGHT);
    }

    private void setupPopupButtons(View popView) {
        Button btnAll = (Button) popView.findViewById(R.id.rbAll);
        Button btnRepair = (Button) popView.findViewById(R.id.rbRepair);
        Button btnKeepUp = (Button) popView.findViewById(R.id.rbKeepUp);
        Button btnCheck = (Button) popView.findViewById(R.id.rbCheck);
        // Highlights the option matching the current code; any code other than "0"–"2", including
        // "3", marks the custom button.
        switch (selectedTimeRange) {
            case "0":
                btnAll.setTextColor(Color.parseColor("#1B88F3"));
                break;
            case "1":
                btnRepair.setTextColor(Color.parseColor("#1B88F3"));
                break;
            case "2":
                btnKeepUp.setTextColor(Color.parseColor("#1B88F3"));
                break;
            default:
                btnCheck.setTextColor(Color.parseColor("#1B88F3"));
                break;
        }
        // 绑定监听器
        FilterClickListener listener = new FilterClickListener();
        btnAll.setOnClickListener(listener);
        btnRepair.setOnClickListener(listener);
        btnKeepUp.setOnClickListener(listener);
        btnCheck.setOnClickListener(listener);
    }

    /**
     * Each choice sets the range code and the label shown in the date layout (today, yesterday,
     * last three days), then posts the new range.
     */
    class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rbAll:
                    selectedTimeRange = "0";
                    dateText.setText("今天");
                    break;
                case R.id.rbRepair:
                    selectedTimeRange = "1";
                    dateText.setText("昨天");
                    break;
                case R.id.rbKeepUp:
                    selectedTimeRange = "2";
                    dateText.setText("近三天");
                    break;
                case R.id.rbCheck:
                    // The custom option does not post anything here. It opens the picker on the
                    // date already shown if a custom date is active, otherwise on today.
                    // Posting is left to the date listener.
                    if (selectedTimeRange.equals("3")) {
                        String time = dateText.getText().toString().trim();
                        datePicker.show(time);
                    } else {
                        String today = com.calratro.iot.user.util.DateUtils.getToday();
                        datePicker.show(today);
                    }
                    break;
            }
            // The custom option is left out here because its date is not known until the picker
            // returns.
            if(v.getId() != R.id.rbCheck) {
                postTimeRange();
            }
            if (popupWindow != null) {
                popupWindow.c();
            }
        }
    }

    /** Shows or hides the chosen time range's label in the filter button. */
    void setDateView(boolean show) {
        dateText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 查询时间段条件
     */
    final void postTimeRange() {
        // Both bounds are epoch millis; a code outside "0"–"3" leaves both at 0 and posts that.
        long start = 0;
        long end = 0;
        switch (selectedTimeRange) {
            case "0":
                start = com.calratro.iot.user.util.DateUtils.dateToMillis(com.calratro.iot.user.util.DateUtils.getToday());
                // One day is 86,400,000 ms, so today's range runs from the start of today to the
                // start of tomorrow.
                end = start + (3600 * 24 * 1000);
                break;
            case "1":
                end = com.calratro.iot.user.util.DateUtils.dateToMillis(com.calratro.iot.user.util.DateUtils.getToday());
                // Yesterday is the single day ending at the start of today.
                start = end - (3600 * 24 * 1000);
                break;
            case "2":
                end = com.calratro.iot.user.util.DateUtils.dateToMillis(com.calratro.iot.user.util.DateUtils.getToday());
                // Three days is 259,200,000 ms, which still fits in an int; the span ends at the
                // start of today, so today itself is excluded.
                start = end - (3 * 24 * 3600 * 1000);
                break;
            case "3":
                // In custom mode the label holds the picked date, which is parsed back here.
                start = com.calratro.iot.user.util.DateUtils.dateToMillis(dateText.getText().toString().trim());
                end = start + (3 * 24 * 3600 * 1000);
                long endTemp = com.calratro.iot.user.util.DateUtils.dateToMillis(com.calratro.iot.user.util.DateUtils.getToday());
                // The end is capped at the start of tomorrow. Example: a date picked one day
                // before today gives start plus 3 days, two days after today, which is cut to the
                // start of tomorrow, so the span covers two days.
                end = end > (endTemp + (3600 * 24 * 1000)) ? (endTemp + (3600 * 24 * 1000)) : end;
                break;
        }
        // Posted as a normal, non-sticky event, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new TimeRange(start, end));
    }

    private void initTitle() {
        setTitle(R.string.title_activity_message_center);
        // unread=true makes handleResult choose the selected category from the counts and rebuild
        // the pager.
        loadMessages(true);
    }

    /**
     * The first call only creates the loader. Later calls return at once while loadManager reports
     * it is not idle, so an "UP" event during a load is dropped, not queued. The flag is set on
     * the shared loader just before execute, so it applies to this run.
     */
    private void loadMessages(boolean unread) {
        if (messageLoader == null) {
            messageLoader = new MessageLoader();
        } else {
            if (loadManager != null && (!loadManager.isIdle())) {
                return;
            }
        }
        messageLoader.setUnread(unread);
        if (loadManager == null) {
            loadManager = new GenericManager<>(messageLoader);
        }
        loadManager.execute();
    }

    @RequiresApi(api = 19)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDate:
                showDatePopup(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so nothing is dimmed behind the activity window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels work through the manager and drops the reference before unregistering from
        // EventBus.
        if (loadManager != null) {
            loadManager.cancelAll();
            loadManager = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(TextHolder event) {
        // Only the text "UP" triggers a refetch. It loads with unread=false, which refreshes
        // counts and the label but keeps the current category and pages.
        if (event.text.equals("UP")) {
            loadMessages(false);
        }
    }

    /**
     * Links the manager to the activity: load2 fetches the counts and onResult hands them to
     * handleResult, which works on the outer activity's fields.
     */
    class MessageLoader implements LoadCallback<ResData> {
        /**
         * True only for the initial load; decides whether handleResult reselects the category and
         * rebuilds the pager.
         */
        boolean unread;

        @Override
        public void onResult(ResData resData) {
            handleResult(resData);
        }

        @Override
        public void onFinished() {

        }

        @Override
        public ResData load2() {
            return fetchDisplayData();
        }

        public boolean isUnread() {
            return unread;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public ResData fetchDisplayData() {
            MsgRecordParams params = new MsgRecordParams();
            // Without a cached user or org id, the request goes out with no org id set.
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            // Both branches below return the response unchanged, whatever its code.
            ResData resData = httpUtil.getWithAuth(context, "https://server.example/app/message_center/message_display", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        public void handleResult(ResData resData) {
            // On any code other than CODE_CREATED, counts and pages stay as they were, and only
            // the label of the first head in the current adapter data is posted.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                EventBus.getDefault().postSticky(new LabelHolder(getString(((MessTabHeadVo) tabHeadAdapter.getData().get(0)).getName())));
                return;
            }
            // A null parse result still yields nine heads, each with count 0.
            MessageDisplayVo mess = (MessageDisplayVo) parseJson(resData.getData(), MessageDisplayVo.class);
            List<MessTabHeadVo> list = buildTabHeads(mess);
            if (unread) {
                if (mess != null) {
                    // Picks the first category, in buildTabHeads order, with a nonzero count.
                    // Example: fire alarm 0, alarm 0, warning 3 gives index 2; all zero gives 0.
                    // If mess is null, the previous index is kept.
                    if (mess.getFlamingFire() != 0) {
                        // 火警
                        selectedIndex = 0;
                    } else if (mess.getFire() != 0) {
                        // 报警
                        selectedIndex = 1;
                    } else if (mess.getEvent() != 0) {
                        // 预警
                        selectedIndex = 2;
                    } else if (mess.getViolation() != 0) {
                        // 违规
                        selectedIndex = 3;
                    } else if (mess.getRemindMessage() != 0) {
                        // 提醒
                        selectedIndex = 4;
                    } else if (mess.getHiddenHazard() != 0) {
                        // 隐患
                        selectedIndex = 5;
                    } else if (mess.getOffLine() != 0) {
                        // 离线
                        selectedIndex = 6;
                    } else if (mess.getFault() != 0) {
                        // 故障
                        selectedIndex = 7;
                    } else if (mess.getSystemNotice() != 0) {
                        // 系统通知
                        selectedIndex = 8;
                    } else {
                        selectedIndex = 0;
                    }
                }
                // A reminder-type message passed in at launch overrides the count-based pick once;
                // clearing msgVo stops later loads from forcing it again.
                if (msgVo != null && msgVo.getMtype().getType() == 108) {
                    // 提醒
                    selectedIndex = 4;
                    msgVo = null;
                }
                tabHeadAdapter.setSelectedPosition(selectedIndex);
                // Reminder, offline and notice (4, 6, 8) get the read/unread labels; every other
                // category gets unhandled/handled.
                if (selectedIndex == 4 || selectedIndex == 6 || selectedIndex == 8) {
                    setupPages(true);
                } else {
                    setupPages(false);
                }
            }
            // Posted sticky, so a subscriber registering later still gets the label. On loads with
            // unread=false, selectedIndex is whatever the last unread load chose, and the name
            // comes from the new list.
            EventBus.getDefault().postSticky(new LabelHolder(getString(list.get(selectedIndex).getName())));
            tabHeadAdapter.replaceData(list);
        }
    }
}

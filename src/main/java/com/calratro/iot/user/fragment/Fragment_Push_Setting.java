/*
 * Lets the user edit, per event type, whether voice and message pushes are on. On first view
 * creation it reads navType, sets up a list of PushTypeVo rows and three "select all" icons, then
 * loads the configuration through GenericManager with PushConfigCallback. That callback's load2
 * fetches the configuration, and its onResult parses it with navType into the adapter. The
 * adapter's rows are the shared state. The select-all icons rewrite the rows, and
 * updateSelectIcons re-derives the three flags and icons from them. Saving copies every row into
 * PushParams and sends it through RequestManager. navType is kept in the saved-state bundle.
 */
package com.calratro.iot.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.PushTypeAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.PushTypeParser;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PushTypeVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.PushParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送设置
 *
 */
public class Fragment_Push_Setting extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Holds the rows being edited; setAllPushState changes these row objects in place.
     */
    PushTypeAdapter adapter;

    private Button saveButton;

    private ImageView allVoiceIcon;
    private ImageView allMessageIcon;
    private ImageView allCheckIcon;
    /**
     * Created once and reused with the same callback; a busy instance is cancelled before it runs
     * again.
     */
    private GenericManager pushRequest;
    private PushConfigCallback pushCallback;

    /**
     * Created lazily on the first save and reused for later saves.
     */
    private RequestManager pushTask;

    /**
     * Default used when neither the arguments nor the saved state contain "extra_navtype".
     */
    private String navType = "预警";

    /**
     * The three flags mirror the rows after every updateSelectIcons call. allChecked is true only
     * when both other flags are true.
     */
    boolean allChecked = false;
    boolean allVoiceChecked = false;
    boolean allMessageChecked = false;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // navType changes only when the key exists, so the default or argument value survives
        // otherwise.
        if (savedInstanceState.containsKey("extra_navtype")) {
            navType = savedInstanceState.getString("extra_navtype");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("extra_navtype", navType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_push_setting, container, false);
            initViews();
            initData();
        }
        //缓存的rootView需要判断是否已经被加过一个parent, 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(){
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. This runs only on first inflation.
        if (getArguments().containsKey("extra_navtype")) {
            navType = getArguments().getString("extra_navtype");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PushTypeAdapter();
        recyclerView.setAdapter(adapter);

        // 事件处理 - 开关
        adapter.setOnItemChildClickListener(new PushSwitchClickListener(this));

        saveButton = (Button) rootView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        allCheckIcon = (ImageView) rootView.findViewById(R.id.ivAll);
        allCheckIcon.setOnClickListener(this);
        allVoiceIcon = (ImageView) rootView.findViewById(R.id.ivAllVoice);
        allVoiceIcon.setOnClickListener(this);
        allMessageIcon = (ImageView) rootView.findViewById(R.id.ivAllMessage);
        allMessageIcon.setOnClickListener(this);
    }

    /**
     * 设置全部推送开关状态
     *
     * @param type 0:推送语音 1：推送消息 -1:全部
     * @param state 状态
     */
    private void setAllPushState (int type, boolean state) {
        // Type -1 sets both switches, 0 sets only voice, and any other value sets only messages.
        // For example, with type 0 and state true, every row gets voiceOpen 1 and messageOpen is
        // untouched. allChecked then ends true only if every messageOpen was already non-zero.
        List<PushTypeVo> data = adapter.getData();
        List<PushTypeVo> dataList = new ArrayList<>();
        PushTypeVo vo = null;
        for (int i = 0; i < data.size(); i++) {
            vo = data.get(i);
            switch (type) {
                case -1:
                    if (state) {
                        vo.setVoiceOpen(1);
                        vo.setMessageOpen(1);
                    } else {
                        vo.setVoiceOpen(0);
                        vo.setMessageOpen(0);
                    }
                    break;

                case 0:
                    if (state) {
                        vo.setVoiceOpen(1);
                    } else {
                        vo.setVoiceOpen(0);
                    }
                    break;

                default:
                    if (state) {
                        vo.setMessageOpen(1);
                    } else {
                        vo.setMessageOpen(0);
                    }
                    break;
            }
            dataList.add(vo);
        }
        // 显示数据
        adapter.replaceData(dataList);
        // 更新全选状态
        updateSelectIcons(dataList);
    }

    private void initData(){
        loadPushConfig();
    }

    private void loadPushConfig() {
        if(pushCallback==null){
            pushCallback = new PushConfigCallback();
        }

        // An in-flight load is cancelled before the same manager is executed again.
        if(pushRequest!=null
                && !pushRequest.isIdle()){
            pushRequest.cancelAll();
        }

        if(pushRequest==null){
            pushRequest = new GenericManager<>(pushCallback);
        }

        pushRequest.execute();
    }

    void updateSelectIcons(List<PushTypeVo> list){
        // Both start true and can only be cleared, so an empty list checks all three icons. For
        // example, rows (voice 1, msg 1) and (voice 0, msg 1) give voice false, message true and
        // all false.
        boolean voiceSelected = true;
        boolean messageSelected = true;
        PushTypeVo vo = null;
        for (int i = 0; i < list.size(); i++) {
            vo = list.get(i);
            // Only 0 counts as off; any other value counts as on.
            if(voiceSelected && vo.getVoiceOpen()==0){
                voiceSelected = false;
            }

            if(messageSelected && vo.getMessageOpen()==0){
                messageSelected = false;
            }
        }
        allChecked = voiceSelected && messageSelected;
        allVoiceChecked = voiceSelected;
        allMessageChecked = messageSelected;

        if(allChecked){
            allCheckIcon.setImageResource(R.drawable.ic_check_box_black_20dp);
        }else{
            allCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_20dp);
        }

        if(allVoiceChecked){
            allVoiceIcon.setImageResource(R.drawable.ic_check_box_black_20dp);
        }else{
            allVoiceIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_20dp);
        }

        if(allMessageChecked){
            allMessageIcon.setImageResource(R.drawable.ic_check_box_black_20dp);
        }else{
            allMessageIcon.setImageResource(R.drawable.ic_check_box_outline_blank_black_20dp);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            // 保存
            case R.id.btnSave:
                savePushConfig();
                break;

            case R.id.ivAll:
                // Each toggle flips the flag and applies it to every row. updateSelectIcons then
                // recomputes all three flags from the rows, so the other icons follow too.
                if(allChecked){
                    allChecked = false;
                    setAllPushState(-1, allChecked);
                }else{
                    allChecked = true;
                    setAllPushState(-1, allChecked);
                }
                break;

            case R.id.ivAllVoice:
                if (allVoiceChecked) {
                    allVoiceChecked = false;
                    setAllPushState(0, allVoiceChecked);
                } else {
                    allVoiceChecked = true;
                    setAllPushState(0, allVoiceChecked);
                }
                break;

            case R.id.ivAllMessage:
                if (allMessageChecked) {
                    allMessageChecked = false;
                    setAllPushState(1, allMessageChecked);
                } else {
                    allMessageChecked = true;
                    setAllPushState(1, allMessageChecked);
                }
                break;
        }
    }

    private void savePushConfig() {
        List<PushTypeVo> data = adapter.getData();
        // Nothing is sent when there are no rows.
        if(data==null || data.size()==0){
            showToast("暂无可选推送");
            return;
        }

        PushParams params = new PushParams();
        // 缓存用户
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // The top-level user id is set only when a cached user with an id exists. Otherwise the
        // request goes without it.
        if(userVO!=null && userVO.getId()!=null){
            params.setUserId(userVO.getId().toString());
        }
        List<PushParams.LstPushConfig> configs = new ArrayList<>();
        PushParams.LstPushConfig config = null;
        PushTypeVo pushType = null;
        for (int i = 0; i < data.size(); i++) {
            pushType = data.get(i);
            config = new PushParams.LstPushConfig();
            // Each entry keeps the row's own userId, separate from the top-level one.
            config.setUserId(pushType.getUserId());
            config.setEventId(pushType.getEventId());
            config.setVoiceOpen(pushType.getVoiceOpen());
            config.setMessageOpen(pushType.getMessageOpen());
            configs.add(config);
        }
        params.setLstPushConfig(configs);

        if(pushTask==null){
            pushTask = new RequestManager(getContext(), new PushSaveCallback(this));
        }

        // The loading indicator is shown before the request starts.
        updateLoading("正在提交···", false);

        pushTask.execute("https://odaw.vendor.example/odaw/push_config",
                params.toString(),
                true,
                true);
    }

    class PushConfigCallback implements LoadCallback {
        @Override
        public void onResult(Object resData) {
            handleResult((ResData) resData);
        }

        @Override
        public Object load2() {
            return fetchPushConfig();
        }

        @Override
        public void onFinished() {
        }

        public ResData fetchPushConfig() {
            PushParams params = new PushParams();
            // Only the first page of up to 500 entries is requested; no further pages are fetched.
            params.setCurrentPage("1");
            params.setPageSize("500");

            // 缓存用户
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getId() != null) {
                params.setUserId(userVO.getId().toString());
            }
            new HttpUtil();
            return HttpUtil.getWithAuth(getContext(), "https://odaw.vendor.example/odaw/push_config", params.toString());
        }

        public void handleResult(ResData resData) {
            int code = resData.getCode();
            // Only CODE_CREATED counts as success. Any other code shows the server message and
            // leaves the current rows and icons unchanged.
            if (code != ErrorCodes.CODE_CREATED) {
                // 错误提示
                showToast(resData.getMessage());
                return;
            }

            // The response data is parsed together with the current navType. The result replaces
            // the rows and re-derives the select-all state.
            List<PushTypeVo> dataList = PushTypeParser.parsePushTypes(resData.getData(), navType);
            // 显示数据
            adapter.replaceData(dataList);
            // 更新全选状态
            updateSelectIcons(dataList);
        }
    }
}

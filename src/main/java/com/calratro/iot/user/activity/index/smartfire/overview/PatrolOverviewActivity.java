/*
 * Patrol card overview list, searchable by one of two fields: the popup behind tvSystemForm offers
 * the choice, PatrolOverviewMenuListener receives the menu clicks, and loadPage puts the keyword
 * into the field that searchType names.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FirePatrolOverviewAdapter;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FirePatrolOverviewVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.FireOverviewParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 消防综合预览-巡更巡检：巡检卡列表，可按卡印序号或设备/重点部位名称搜索
 */
public class PatrolOverviewActivity extends BaseOverviewListActivity implements View.OnClickListener {

    TextView formSelector;

    /** Which field takes the search text: 0 the card's printed number, 1 the device or part name. */
    int searchType = 0;

    private final List<PopMenuVO> popMenuItems = new ArrayList<>();
    private PopMenuWindow popMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("巡更巡检");

        formSelector = findViewById(R.id.tvSystemForm);
        formSelector.setOnClickListener(this);
        formSelector.setText("卡印序号");
        formSelector.setVisibility(View.VISIBLE);
        // The default search is by printed card number, so the field starts as numeric input of at
        // most 16 characters.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // The first entry is marked selected to agree with searchType 0 and the selector's text.
        popMenuItems.add(new PopMenuVO("卡印序号", true));
        popMenuItems.add(new PopMenuVO("设备/重点部位名称", false));

        setupList(new FirePatrolOverviewAdapter(0), FirePatrolOverviewVO.class,
                new PatrolOverviewSearchListener(this), new PatrolOverviewLoadMoreListener(this),
                new PatrolOverviewItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSystemForm) {
            // The popup is built once on the first click and reused; the menu listener is set
            // again on every show.
            if (popMenu == null) {
                popMenu = new PopMenuWindow(this, popMenuItems, v);
            }
            popMenu.setOnMenuItemClickListener(new PatrolOverviewMenuListener(this));
            popMenu.show();
        }
    }

    @Override
    protected ResData loadPage(FireOverviewParams params, String keyword) {
        // Only the field chosen by searchType gets the keyword, e.g. searchType 1 with "pump" sets
        // deviceName to "pump" and leaves pressNum untouched by this call.
        if (searchType == 0) {
            params.setPressNum(keyword);
        } else {
            params.setDeviceName(keyword);
        }
        return HttpUtil.getWithAuth(this, "https://iot.example/api/patrol_cards", params.toString());
    }
}

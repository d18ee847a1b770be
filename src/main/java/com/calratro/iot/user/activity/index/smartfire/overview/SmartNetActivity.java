/*
 * Smart gateway overview: setupList gets the FireOverviewAdapter, row class and the three
 * listeners, and loadPage fills the shared params with the name keyword and type for each page
 * request.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;

import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireOverviewAdapter;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireOverviewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.FireOverviewParams;

/**
 * 消防综合预览-智能网关：通讯模块列表及其状态，可按名称搜索
 */
public class SmartNetActivity extends BaseOverviewListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("智能网关");
        setupList(new FireOverviewAdapter(0), FireOverviewVO.class,
                new SmartNetSearchListener(this), new SmartNetLoadMoreListener(this),
                new SmartNetItemClickListener(this));
    }

    @Override
    protected ResData loadPage(FireOverviewParams params, String keyword) {
        params.setName(keyword);
        // "module" selects gateways on the same endpoint FireHostOverviewActivity queries with
        // "xfhost".
        params.setType("module");
        return HttpUtil.getWithAuth(this, "https://iot.example/api/homes/depType/list", params.toString());
    }
}

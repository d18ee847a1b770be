/*
 * Fire host overview: onCreate hands setupList the row adapter, row class and search, load-more
 * and item-click listeners, and loadPage builds each page's authorised GET from the shared params
 * and the search keyword.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;

import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireHostOverviewAdapter;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireHostOverviewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.FireOverviewParams;

/**
 * 消防综合预览-消防主机：主机列表及其状态，可按名称搜索
 */
public class FireHostOverviewActivity extends BaseOverviewListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消防主机");
        setupList(new FireHostOverviewAdapter(0), FireHostOverviewVO.class,
                new FireHostOverviewSearchListener(this), new FireHostOverviewLoadMoreListener(this),
                new FireHostOverviewItemClickListener(this));
    }

    @Override
    protected ResData loadPage(FireOverviewParams params, String keyword) {
        params.setName(keyword);
        // "xfhost" narrows the shared department-type endpoint to fire hosts; SmartNetActivity
        // queries the same endpoint with "module".
        params.setType("xfhost");
        return HttpUtil.getWithAuth(this, "https://iot.example/api/homes/depType/list", params.toString());
    }
}

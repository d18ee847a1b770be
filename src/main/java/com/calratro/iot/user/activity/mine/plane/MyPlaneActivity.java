/*
 * Builds a title-less screen with its own toolbar and takes its title from the key_title extra, or
 * from a string resource when the extra is absent. It hands the list setup to BaseDocListActivity
 * with the PLANING archive type. The base class reports empty results through showEmpty, which
 * this screen extends to hide the list.
 */
package com.calratro.iot.user.activity.mine.plane;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.BaseDocListActivity;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 我的方案：本单位的预案文档，点击打开已下载的文档，未下载的开始下载
 */
public class MyPlaneActivity extends BaseDocListActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because Android rejects window features once
        // the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_plane);
        setupToolbar(true);
        String title = getIntent().getStringExtra("key_title");
        setTitle(title == null ? getString(R.string.title_activity_my_plan) : title);
        // Plans are queried by organisation only, so no id is given.
        listView = setupList(ArchivesType.PLANING, null, R.id.tvNoDataNotify);
    }

    @Override
    protected void showEmpty(boolean empty) {
        super.showEmpty(empty);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}

/*
 * Lists rules-and-standards documents in a pull-to-refresh list. onCreate inflates the layout, and
 * setupToolbar then finds the views and wires the adapter and both click listeners. initData runs
 * after that, so swipeLayout is already set when autoRefresh is called. Each refresh goes through
 * onRefresh to one lazily created DocsLoader, whose DocsCallback fills docAdapter. The
 * package-visible fields are shared with the listener and callback classes.
 */
package com.calratro.iot.user.activity.index.allmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.allmenu.loader.DocsLoader;
import com.calratro.iot.user.adapter.DeviceDocsAdapter;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

public class RulesStandardsActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
	ListView listView;
	TextView emptyView;
	ImprovedSwipeLayout swipeLayout;
	DeviceDocsAdapter docAdapter = null;
	private DocsLoader docsLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout inflation.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_device_detail_doc);
		setupToolbar(true);
		initData();
	}
	
	@Override
	protected void setupToolbar(boolean backEnabled) {
		super.setupToolbar(backEnabled);
		swipeLayout = findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
		emptyView = findViewById(R.id.tvNoDataNotify);
		emptyView.setText("暂无规程与标准文档");
		listView = findViewById(R.id.listView);
		docAdapter = new DeviceDocsAdapter(this);
		listView.setAdapter(docAdapter);
		listView.setOnItemClickListener(new DocItemClickListener(this));
		listView.setOnItemLongClickListener(new DocLongClickListener(this));
	}

	@Override
	public void onRefresh() {
		loadDocs();
	}

	// Fallback intent for opening a PDF in an external viewer
	protected Intent createPdfIntent(Uri fileUri) {
		// The explicit application/pdf type lets any installed app that views PDFs receive the
		// file URI, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(fileUri, "application/pdf");
		return intent;
	}

	private void initData() {
		setTitle(R.string.index_menu_other_rules_standards);
		swipeLayout.autoRefresh();
	}

	private void loadDocs() {
		// Created on the first refresh and reused afterwards, so repeated pulls share one loader
		// and onDestroy has a single loader to cancel.
		if (docsLoader == null) {
			docsLoader = new DocsLoader(this, new DocsCallback(this));
		}
		docsLoader.startLoad();
	}

	@Override
	public void onDestroy() {
		// docsLoader is still null if the screen is destroyed before any refresh has run.
		if(docsLoader != null) {
			docsLoader.cancelLoads();
		}
		super.onDestroy();
	}
}

/*
 * Shows a tab bar with six labels over one content area, and shows the fragment that belongs to
 * the tapped tab. A tab click goes through FireTabClickListener to showTab. showTab hides every
 * fragment that exists, then adds or shows the chosen one in the same transaction. Fragments are
 * created lazily, each under a fixed tag, and onCreate looks them up again by tag so that after
 * recreation the restored instances are reused. tabId, title and hostTransformer come from the
 * launch intent, survive recreation through the saved-state bundle and are handed to new fragments
 * as arguments. setupToolbar must run before the tag lookups because it is what assigns
 * fragmentManager.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_PointList;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_BaoJing;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_Dongzuo;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_FeedBack;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_GuZhang;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai.Fragment_SsjcHuoZai_PingBi;
import com.calratro.iot.user.vo.HostTransformerVO;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ActivitySsjcHuoZai extends BaseCompatActivity {

  private NormalTabLayout tabLayout;
  private FragmentManager fragmentManager;
  /**
   * Each fragment field is null until its tab is first shown, or until onCreate finds a restored
   * fragment under that tab's tag; hideFragments and showTab both rely on null meaning "not yet
   * added".
   */
  private Fragment_PointList pointListFragment;
  private Fragment_SsjcHuoZai_BaoJing baoJingFragment;
  private Fragment_SsjcHuoZai_GuZhang guZhangFragment;
  private Fragment_SsjcHuoZai_PingBi pingBiFragment;
  private Fragment_SsjcHuoZai_FeedBack feedBackFragment;
  private Fragment_SsjcHuoZai_Dongzuo dongZuoFragment;//动作

  /**
   * Read from the intent's key_tab_id and key_title extras and copied into the arguments of every
   * fragment this activity creates.
   */
  private String tabId;
  private String title;
  /**
   * Only the point-list fragment (tab 0) receives this object in its arguments.
   */
  private HostTransformerVO hostTransformer;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keys are written only when the field is set, so the containsKey checks in
    // onRestoreInstanceState leave the fields as they are for values that were never set.
    if (tabId != null) {
      outState.putString("key_tab_id", tabId);
    }
    if (title != null) {
      outState.putString("key_title", title);
    }
    if (hostTransformer != null) {
      outState.putSerializable("extra_data", hostTransformer);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // title is restored only when the tab id key exists; getString returns null if key_title
    // itself was never saved.
    if (savedInstanceState.containsKey("key_tab_id")) {
      tabId = savedInstanceState.getString("key_tab_id");
      title = savedInstanceState.getString("key_title");
    }
    if (savedInstanceState.containsKey("extra_data")) {
      hostTransformer = (HostTransformerVO) savedInstanceState.getSerializable("extra_data");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_comm_normaltablayout);
    setupToolbar(true);
    // findFragmentByTag returns null on a fresh launch, so showTab creates the fragment. After
    // recreation it returns the instance the manager restored, so showTab shows that one rather
    // than adding a second copy under the same tag.
    pointListFragment = (Fragment_PointList) fragmentManager.findFragmentByTag("tab_point");
    baoJingFragment = (Fragment_SsjcHuoZai_BaoJing) fragmentManager.findFragmentByTag("tab_baojing");
    guZhangFragment = (Fragment_SsjcHuoZai_GuZhang) fragmentManager.findFragmentByTag("tab_guzhang");
    pingBiFragment = (Fragment_SsjcHuoZai_PingBi) fragmentManager.findFragmentByTag("tab_pingbi");
    feedBackFragment = (Fragment_SsjcHuoZai_FeedBack) fragmentManager.findFragmentByTag("tab_feedback");
    dongZuoFragment = (Fragment_SsjcHuoZai_Dongzuo) fragmentManager.findFragmentByTag("tab_dongzuo");
    loadTabs();
  }

  @Override
  protected void setupToolbar(boolean backEnable) {
    super.setupToolbar(backEnable);
    fragmentManager = getSupportFragmentManager();
    tabLayout = (NormalTabLayout) findViewById(R.id.tabLayout);
    tabLayout.setOnTabClickListener(new FireTabClickListener(this));
  }

  private void loadTabs() {

    // Runs on every onCreate. On recreation, onRestoreInstanceState runs later in the lifecycle
    // and overwrites these fields with the saved values.
    if (getIntent().hasExtra("key_tab_id")) {
      tabId = getIntent().getExtras().getString("key_tab_id");
      title = getIntent().getExtras().getString("key_title");
      setTitle(title);
    }

    if (getIntent().hasExtra("extra_data")) {
      hostTransformer = (HostTransformerVO) getIntent().getExtras().getSerializable("extra_data");
    }
    // The label order here must match the case numbers in showTab: position 0 is the point list
    // and position 5 is the last fragment.
    tabLayout.setTabDatas(Arrays.asList(
        getString(R.string.tab_index_fun_jiance_host_point),
        getString(R.string.tab_index_fun_jiance_huozai_huojing),
        getString(R.string.tab_index_fun_jiance_huozai_guzhang),
        getString(R.string.tab_index_fun_jiance_huozai_pingbi),
        getString(R.string.tab_index_fun_jiance_feed_back),
        getString(R.string.tab_index_fun_jiance_dz)
    ));
  }

  /**
   * Hiding everything first and then adding or showing the target leaves exactly one visible
   * fragment in R.id.content. An index outside 0 to 5 matches no case, so all fragments end up
   * hidden and nothing is shown.
   */
  private void showTab(int index) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // 先隐藏
    hideFragments(transaction);

    switch (index) {
      case 0:
        // First visit to this tab: the fragment is built with its arguments and added under the
        // tag that onCreate later searches for. Later visits only show it again.
        if (pointListFragment == null) {
          pointListFragment = new Fragment_PointList();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          args.putSerializable("extra_data", hostTransformer);
          pointListFragment.setArguments(args);
          transaction.add(R.id.content, pointListFragment, "tab_point");
        } else {
          transaction.show(pointListFragment);
        }
        break;
      case 1:
        if (baoJingFragment == null) {
          baoJingFragment = new Fragment_SsjcHuoZai_BaoJing();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          baoJingFragment.setArguments(args);
          transaction.add(R.id.content, baoJingFragment, "tab_baojing");
        } else {
          transaction.show(baoJingFragment);
        }
        break;
      case 2:
        if (guZhangFragment == null) {
          guZhangFragment = new Fragment_SsjcHuoZai_GuZhang();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          guZhangFragment.setArguments(args);
          transaction.add(R.id.content, guZhangFragment, "tab_guzhang");
        } else {
          transaction.show(guZhangFragment);
        }
        break;
      case 3:
        if (pingBiFragment == null) {
          pingBiFragment = new Fragment_SsjcHuoZai_PingBi();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          pingBiFragment.setArguments(args);
          transaction.add(R.id.content, pingBiFragment, "tab_pingbi");
        } else {
          transaction.show(pingBiFragment);
        }
        break;
      case 4:
        if (feedBackFragment == null) {
          feedBackFragment = new Fragment_SsjcHuoZai_FeedBack();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          feedBackFragment.setArguments(args);
          transaction.add(R.id.content, feedBackFragment, "tab_feedback");
        } else {
          transaction.show(feedBackFragment);
        }
        break;
      case 5:
        if (dongZuoFragment == null) {
          dongZuoFragment = new Fragment_SsjcHuoZai_Dongzuo();
          Bundle args = new Bundle();
          args.putString("key_tab_id", tabId);
          args.putString("key_title", title);
          dongZuoFragment.setArguments(args);
          transaction.add(R.id.content, dongZuoFragment, "tab_dongzuo");
        } else {
          transaction.show(dongZuoFragment);
        }
        break;
    }
    transaction.commit();
  }

  /**
   * Fragments that were never created are skipped. The fragment about to be shown is also hidden
   * here, but the show in the same transaction makes it visible.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (pointListFragment != null) {
      transaction.hide(pointListFragment);
    }
    if (baoJingFragment != null) {
      transaction.hide(baoJingFragment);
    }
    if (guZhangFragment != null) {
      transaction.hide(guZhangFragment);
    }
    if (pingBiFragment != null) {
      transaction.hide(pingBiFragment);
    }
    if (feedBackFragment != null) {
      transaction.hide(feedBackFragment);
    }
    if (dongZuoFragment != null) {
      transaction.hide(dongZuoFragment);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Forwards the tapped position to showTab through a weak reference and does nothing once the
   * activity has been garbage-collected.
   */
  class FireTabClickListener implements NormalTabLayout.OnTabClickListener {

    private WeakReference<ActivitySsjcHuoZai> act;

    FireTabClickListener(ActivitySsjcHuoZai activity) {
      this.act = new WeakReference<>(activity);
    }

    @Override
    public void onTabSelect(int position) {
      ActivitySsjcHuoZai activity = act.get();
      if (activity != null) {
        activity.showTab(position);
      }
    }
  }
}

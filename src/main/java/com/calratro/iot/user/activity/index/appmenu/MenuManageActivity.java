/*
 * Screen where the user manages their own menu grid against the full menu catalogue. onCreate
 * loads the saved user menus into a drag grid, then groups the cached "All" menus by type into an
 * expandable list and flags entries whose titles are already in the user's menus. Edit mode is
 * held in the first options item's title ("管理" when idle, "完成" while editing). The listener
 * classes and the adapters read this title and call back into selectEntity, deselectEntity and
 * onEntityClick. Leaving edit mode writes userMenus to the "Users" cache.
 */
package com.calratro.iot.user.activity.index.appmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.appmenu.adapter.DragMenuAdapter;
import com.calratro.iot.user.activity.index.appmenu.adapter.MenuExpandableAdapter;
import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;
import com.calratro.iot.user.util.CacheManager;
import com.calratro.iot.user.util.MenuRouter;
import com.calratro.iot.user.widget.appmenu.drag.DragForScrollView;
import com.calratro.iot.user.widget.appmenu.drag.DragGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理
 */
public class MenuManageActivity extends BaseCompatActivity {

    DragForScrollView scrollView;
    // 我的应用菜单
    DragGridView gridView;
    DragMenuAdapter gridAdapter;
    // 设备应用菜单
    private ExpandableListView expandList;
    /**
     * Stays null when the "All" cache is empty, so callers check it before use.
     */
    MenuExpandableAdapter expandAdapter;
    // 拖动提示
    TextView dragTip;

    // 所有应用
    ArrayList<MenuEntity> allMenus = new ArrayList<>();
    // 我的应用
    List<MenuEntity> userMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_manage);
        // gridView must be found before setupToolbar, which sets its adapter and listeners.
        // loadAllMenus runs last because markSelected compares against the userMenus that
        // setupToolbar has just loaded.
        gridView = (DragGridView) findViewById(R.id.gridview);
        scrollView = (DragForScrollView) findViewById(R.id.sv_index);
        setupToolbar(true);
        loadAllMenus();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_manage;
    }

    /**
     * Saves the current user menu list into "Users".
     */
    protected void saveUserMenus() {
        // The cast holds because userMenus is always the ArrayList created at its declaration.
        CacheManager.getInstance().saveObject(this, (Serializable) userMenus, "Users");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 按钮编辑
        if (item.getItemId() == R.id.action_manage) {
            // The title serves as the mode flag. "管理" enters edit mode, and any other title leaves
            // it and saves the menus.
            if (item.getTitle().equals("管理")) {
                item.setTitle("完成");
                gridAdapter.enterEditMode();
                if (expandAdapter != null) {
                    expandAdapter.enterEditMode();
                }
                dragTip.setVisibility(View.VISIBLE);
            } else {
                item.setTitle("管理");
                dragTip.setVisibility(View.GONE);
                gridAdapter.exitEditMode();
                if (expandAdapter != null) {
                    expandAdapter.exitEditMode();
                }
                // 持久化应用管理
                saveUserMenus();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupToolbar(boolean isTitleCenter) {
        super.setupToolbar(isTitleCenter);
        setTitle("全部应用");

        dragTip = (TextView) findViewById(R.id.tv_drag_tip);

        // 读取我的应用
        List<MenuEntity> tempMenus = (List<MenuEntity>) CacheManager.
                getInstance().loadObject(this, "Users");
        // With no saved list, userMenus stays empty, so the grid starts with no items.
        if (tempMenus != null) {
            userMenus.clear();
            userMenus.addAll(tempMenus);
        }

        // 设置我的应用列表
        gridAdapter = new DragMenuAdapter(this, userMenus);
        gridView.setAdapter(gridAdapter);
        // 我的应用菜单选中
        gridView.setDragCallback(new MenuDragListener(this));
        gridView.setOnItemClickListener(new MenuItemClickListener(this));
        gridView.setOnItemLongClickListener(new MenuItemLongClickListener(this));
    }

    /**
     * Without the "All" cache the expandable list gets no adapter or listeners, and expandAdapter
     * stays null.
     */
    private void loadAllMenus() {
        List<MenuEntity> entities = (List<MenuEntity>) CacheManager.getInstance().loadObject(this, "All");
        if (entities == null) return;
        showAllMenus(entities);
    }

    private void showAllMenus(List<MenuEntity> entities) {
        expandList = (ExpandableListView) findViewById(R.id.expandableListView);
        expandList.setGroupIndicator(null);
        allMenus.clear();
        try {
            ArrayList<MenuEntity> kongzhiEntityList = new ArrayList<>();
            List<MenuEntity> yunliuEntityList = new ArrayList<>();
            List<MenuEntity> tongyongEntityList = new ArrayList<>();
            List<MenuEntity> shuxingEntityList = new ArrayList<>();
            List<MenuEntity> bangzhuEntityList = new ArrayList<>();
            List<MenuEntity> rulesEntityList = new ArrayList<>();

            // 遍历分组数据
            for (int i = 0; i < entities.size(); i++) {
                // Types 2 to 6 each go to their own group; entries of any other type are dropped.
                // For example, type 4 goes to the group with id "4".
                if (entities.get(i).getType() == 2) {
                    yunliuEntityList.add(entities.get(i));
                } else if (entities.get(i).getType() == 3) {
                    tongyongEntityList.add(entities.get(i));
                } else if (entities.get(i).getType() == 4) {
                    shuxingEntityList.add(entities.get(i));
                } else if (entities.get(i).getType() == 5) {
                    bangzhuEntityList.add(entities.get(i));
                } else if (entities.get(i).getType() == 6) {
                    rulesEntityList.add(entities.get(i));
                }
            }

            markSelected(kongzhiEntityList);
            markSelected(yunliuEntityList);
            markSelected(tongyongEntityList);
            markSelected(shuxingEntityList);
            markSelected(bangzhuEntityList);
            markSelected(rulesEntityList);

            allMenus.add(new MenuEntity("2", "能源管理", yunliuEntityList));
            allMenus.add(new MenuEntity("3", "通用设备", tongyongEntityList));
            allMenus.add(new MenuEntity("4", "特种设备", shuxingEntityList));
            allMenus.add(new MenuEntity("5", "专用设备", bangzhuEntityList));
            allMenus.add(new MenuEntity("6", "规程标准", rulesEntityList));

            expandAdapter = new MenuExpandableAdapter(MenuManageActivity.this, allMenus);
            expandList.setAdapter(expandAdapter);

            // 分别展开显示 的某一项
            for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                expandList.expandGroup(i);
            }

            expandList.setOnGroupClickListener(new GroupClickListener(this));
            expandList.setOnItemClickListener(new ChildItemClickListener(this));
            expandList.setOnItemLongClickListener(new ChildItemLongClickListener(this));
        } catch (Exception e) {
        }
    }

    // 配置标示
    private void markSelected(List<MenuEntity> kongzhiEntityList) {
        for (int i = 0; i < kongzhiEntityList.size(); i++) {
            for (int m = 0; m < userMenus.size(); m++) {
                if (kongzhiEntityList.get(i).getTitle().equals(userMenus.get(m).getTitle())) {
                    kongzhiEntityList.get(i).setSelect(true);
                }
            }
        }
    }

    public void onEntityClick(MenuEntity entity) {
        MenuItem menuItem = null;
        if (getMenu() != null && getMenu().size() > 0) {
            menuItem = getMenu().getItem(0);
        }
        // Routing happens only outside edit mode, and it uses the entity's id rather than its
        // title.
        if (menuItem != null && menuItem.getTitle().equals("管理")) {
            entity.getTitle();
            String groupType = entity.getId();
            MenuRouter.route(context, groupType);
        }
    }

    /**
     * Clears select on every catalogue child whose title matches, in all groups, then refreshes
     * both views. It does not change userMenus.
     */
    public void deselectEntity(MenuEntity entity, int position) {
        // 此方法中以遍历全部数据 去标示选中的项 ， 如果你的数据源较大 不建议使用
        for (int i = 0; i < allMenus.size(); i++) {
            for (int m = 0; m < allMenus.get(i).getChilds().size(); m++) {
                if (((MenuEntity) allMenus.get(i).getChilds().get(m)).getTitle().equals(entity.getTitle())) {
                    ((MenuEntity) allMenus.get(i).getChilds().get(m)).setSelect(false);
                }
            }
        }
        if (expandAdapter != null) {
            expandAdapter.notifyDataSetChanged();
        }
        // 我的应用
        gridAdapter.notifyDataSetChanged();
    }

    public void selectEntity(MenuEntity entity) {
        // Appends without checking whether an entry with the same title is already present. The
        // list is also written to "UsersTemp", while only leaving edit mode writes "Users".
        userMenus.add(entity);

        // 此方法中以遍历全部数据 处理选中的项
        CacheManager.getInstance().saveObject(this, (Serializable) userMenus, "UsersTemp");
        // Every catalogue child with the same title is flagged, so a title listed in two groups
        // shows as selected in both.
        for (int i = 0; i < allMenus.size(); i++) {
            for (int m = 0; m < allMenus.get(i).getChilds().size(); m++) {
                if (((MenuEntity) allMenus.get(i).getChilds().get(m)).getTitle().equals(entity.getTitle())) {
                    ((MenuEntity) allMenus.get(i).getChilds().get(m)).setSelect(true);
                }
            }
        }
        expandAdapter.notifyDataSetChanged();

        // 我的应用
        gridAdapter.notifyDataSetChanged();
    }

}

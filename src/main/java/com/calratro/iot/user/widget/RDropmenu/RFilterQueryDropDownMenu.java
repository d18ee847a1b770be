/*
 * Shows a drop-down filter bar: up to two plain list menus come from string arrays, and a search
 * panel is built in code from a list of ConditionVo entries, with the user's choices gathered into
 * a list of selected conditions. setMenu must run first, because it stores the conditions, builds
 * the panel and hands titles and views to the DropDownMenu base. Every input in the panel carries
 * a string tag of the form widget_id_key, which onClick parses to find the condition it belongs
 * to. Checkbox clicks change the selected list at once, while range and search boxes are read only
 * when the confirm button is pressed. Confirming reports the selection to the
 * FilterResultListener, then to the menu select and condition listeners, and closes the menu,
 * while picks in the list menus reach MenuSelectListeners as a title and an item id.
 */
package com.calratro.iot.user.widget.RDropmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.third.util.CharacterUtil;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.android.third.widget.AlwaysMarqueeCheckBox;
import com.android.third.widget.LimitEditText;
import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ConditionVo;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.toast.ToastHelper;
import com.hyg.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索窗口
 */
public class RFilterQueryDropDownMenu extends DropDownMenu implements View.OnClickListener {
    /**
     * 自定义显示内容控件id
     */
    private static final int CONTENT_ID = 1000;

    /**
     * 自定义重置按钮id
     */
    private static final int RESET_BUTTON_ID = 1001;

    /**
     * 自定义确定按钮id
     */
    private static final int CONFIRM_BUTTON_ID = 1002;

    /**
     * 筛选项：菜单标题项
     */
    private String[] titles = {"所属建筑", "搜索"};

    /**
     * 所有可选项
     */
    private List<ConditionVo> conditions;

    /**
     * 存放选择的条件集合
     */
    private List<ConditionVo> selected;

    /**
     * 上下左右4个边的空隙值
     */
    private int padding5, padding10, padding15;

    /**
     * Receives the selected list when the panel is confirmed; there is one slot, and each setter
     * or alias replaces what was there.
     */
    private FilterResultListener listener;

    /**
     * 初始化边界为5、10、15的dip值
     */
    private void initPaddings() {
        // dip2px turns dip into pixels once, here, and every layout value built later comes from
        // these three fields.
        padding5 = ViewUtil.dip2px(getContext(), 5);
        padding10 = ViewUtil.dip2px(getContext(), 10);
        padding15 = ViewUtil.dip2px(getContext(), 15);
    }

    /**
     * Each constructor ends with initPaddings, so the padding getters hold pixel values before
     * setMenu builds the panel.
     */
    public RFilterQueryDropDownMenu(Context context) {
        super(context);
        initPaddings();
    }

    public RFilterQueryDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaddings();
    }

    public RFilterQueryDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaddings();
    }

    /**
     * 获取指定条件
     */
    private ConditionVo findCondition(long id, int widget) {
        // Matches on both id and widget, because one id can appear under different widgets.
        // Returns null when nothing matches; the checkboxes that call this are built from this
        // same list, so their tags point at entries that exist.
        for (ConditionVo vo : conditions) {
            if (vo.getId() == id && vo.getWidget() == widget) {
                return vo;
            }
        }

        return null;
    }

    /**
     * 更新或添加参数条件
     *
     * @param only   为true时先移除所有widget为2的已选条件
     */
    private void updateCondition(long id, String name, String order, int widget, String key, String value, boolean only) {
        // With only set (widget-2 clicks), every selected entry with widget 2 is dropped first,
        // from any group. For example, if selected holds 2_5 {a} and 2_7 {b}, checking key c of id
        // 7 leaves a single new 2_7 entry to which c is added.
        if (only) {
            if (selected != null && selected.size() > 0) {
                Iterator<ConditionVo> selects = selected.iterator();
                while (selects.hasNext()) {
                    ConditionVo select = selects.next();
                    if (select.getWidget() == 2) {
                        selects.remove();
                    }
                }
            }
        }

        // Reusing the entry with the same id and widget lets repeated widget-1 clicks in one group
        // add keys to one ConditionVo, instead of creating one entry per key.
        ConditionVo changeCondition = null;
        if (selected != null) {
            Iterator<ConditionVo> it = selected.iterator();
            while (it.hasNext()) {
                ConditionVo selectCondition = it.next();
                if (selectCondition.getId() == id && selectCondition.getWidget() == widget) {
                    changeCondition = selectCondition;

                    break;
                }
            }
        } else {
            // selected is created lazily on first use; a fresh list has no match, so a new entry
            // is added below.
            selected = new ArrayList<ConditionVo>();
        }

        if (changeCondition == null) {
            changeCondition = new ConditionVo();
            selected.add(changeCondition);
        }

        // Name, order and widget are rewritten with the same values each time; only addMap changes
        // what the entry holds.
        changeCondition.setId(id);
        changeCondition.setName(name);
        changeCondition.setOrder(order);
        changeCondition.setWidget(widget);
        changeCondition.addMap(key, value);
    }

    /**
     * 添加参数条件
     */
    private void addCondition(long id, String name, String order, int widget, Map<String, String> mapConditions) {
        // Any earlier entry for this id and widget goes first. removeCondition with a null key
        // drops a whole entry whose map has one or two keys, which covers the one-key search maps
        // and the two-key range maps that confirm passes here, so the new map replaces the old
        // values instead of merging with them.
        if (selected == null) {
            selected = new ArrayList<ConditionVo>();
        } else {
            removeCondition(id, widget, null);
        }

        ConditionVo selectCondition = new ConditionVo();
        selectCondition.setId(id);
        selectCondition.setName(name);
        selectCondition.setOrder(order);
        selectCondition.setWidget(widget);
        selectCondition.setMap(mapConditions);

        // Appended at the end, so a re-added entry moves to the back of selected.
        selected.add(selectCondition);
    }

    /**
     * 移除指定条件
     *
     * @param key    指定key值可以移除部分参数，否则全部删除
     */
    private boolean removeCondition(long id, int widget, String key) {
        // Only the first entry that matches id and widget is touched. The method returns true once
        // it found one, and false when there is none or selected was never created.
        if (selected == null) {
            return false;
        }
        Iterator<ConditionVo> selects = selected.iterator();
        while (selects.hasNext()) {
            ConditionVo vo = selects.next();
            if (vo.getId() == id && vo.getWidget() == widget) {
                // A map that is null or has one key drops the whole entry, so no entry is left
                // with an empty map. A two-key map with a blank key (a range) is dropped whole as
                // well; any other case removes only that key. For example, {a, b} with key "a"
                // leaves {b}, and {a} with key "a" removes the entry.
                if (vo.getMap() == null || vo.getMap().size() < 2) {
                    selects.remove();
                } else if (vo.getMap().size() == 2 && StringUtils.isBlank(key)) {
                    selects.remove();
                } else {
                    vo.getMap().remove(key);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the current titles and builds a single list menu plus the search panel.
     */
    public void setMenu(String[] items, List<ConditionVo> conditions) {
        setMenu(null, items, conditions);
    }

    /**
     * 设置菜单标题及筛选项
     *
     * @param titles		自定义菜单标题名称
     * @param items		筛选项项目(widget: 1)
     * @param conditions	搜索界面可选项
     */
    public void setMenu(String[] titles,
                        String[] items,
                        List<ConditionVo> conditions) {
        // Same as the four-argument form without a second list menu.
        setMenu(titles, items, null, conditions);
    }

    /**
     * 设置
     *
     * @param titles		自定义菜单标题名称
     * @param items1		筛选项项目1(widget: 1)
     * @param items2		筛选项项目2(widget: 1)
     * @param conditions	搜索界面可选项
     */
    public void setMenu(String[] titles,
                        String[] items1,
                        String[] items2,
                        List<ConditionVo> conditions) {
        // A null titles keeps the previous array (the two defaults at first), so a later call
        // without titles reuses whatever was last set.
        if (titles != null) {
            this.titles = titles;
        }

        // Each map describes one tab for the DropDownMenu base: type_key 1 carries a String[] for
        // a list menu, and type_key 4 carries a built view and its height. List tabs come first,
        // in items1 then items2 order, and the search panel is always last, which
        // notifySearchConfirmed relies on when it takes the last title.
        List<HashMap<String, Object>> views = new ArrayList<HashMap<String, Object>>();
        if (items1 != null) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("type_key", 1);
            item.put("type_value", items1);
            views.add(item);
        }
        if (items2 != null) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("type_key", 1);
            item.put("type_value", items2);
            views.add(item);
        }
        // conditions is stored only when the list is non-empty. The reset and confirm buttons
        // exist only in that case, which is why onClick reads conditions without a null check.
        if (conditions != null && conditions.size() > 0) {
            this.conditions = conditions;
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("type_key", 4);
            item.put("type_value", createContentView(conditions));
            item.put("type_height", ViewGroup.LayoutParams.WRAP_CONTENT);
            views.add(item);
        } else if (titles == null && this.titles.length > views.size()) {
            // Without a search panel, the current titles are cut to the number of list menus.
            this.setDropDownMenu(Arrays.asList(this.titles).subList(0, views.size()), views);
            // For example, the default two titles with only items1 give one view, so the bar gets
            // just "所属建筑"; returning skips the full-title call below.
            return;
        }

        // Titles are passed whole here; when the caller gave titles and there is no panel, their
        // count is left as given.
        this.setDropDownMenu(Arrays.asList(this.titles), views);
    }

    /**
     * 创建搜索项界面
     */
    @SuppressWarnings("deprecation")
    private View createContentView(List<ConditionVo> conditions) {
        // 滚动框最外层控件
        ScrollView contentView = new ScrollView(getContext());
        // The ScrollView holds a single child, the vertical container below, so long panels scroll
        // as one piece.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        contentView.setFadingEdgeLength(0);
        contentView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        // 搜索项内容放置容器
        LinearLayout containerX = new LinearLayout(getContext());
        // CONTENT_ID lets onClick find this container again for reset and confirm. Being
        // clickable, the container takes touches that land on its empty areas.
        containerX.setId(CONTENT_ID);
        LinearLayout.LayoutParams layoutParamX = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerX.setOrientation(LinearLayout.VERTICAL);
        containerX.setClickable(true);
        contentView.addView(containerX, layoutParamX);

        // setMenu only calls this with a non-empty list, but the check makes an empty or null list
        // return the bare scroll view.
        if (conditions == null || conditions.size() == 0) {
            return contentView;
        }

        // count includes conditions skipped below and is passed to addCheckBoxGroup as the total.
        int count = conditions.size();	// 搜索项总数
        for (int index = 0; index < count; index++) {
            ConditionVo condition = conditions.get(index);
            // A skipped condition gets no title, inputs or divider, so confirm finds no views for
            // it and leaves it out.
            if (condition.getMap() == null || condition.getMap().size() == 0) {
                continue;
            } else if (condition.getWidget() != 1
                    && condition.getWidget() != 2
                    && condition.getWidget() != 4
                    && condition.getWidget() != 3) {
                continue;
            } else if (condition.getWidget() == 3 && condition.getMap().size() != 2) {
                continue;
            }

            if (StringUtils.isNotBlank(condition.getName())) {
                // 搜索项条件名称
                TextView title = new TextView(getContext());
                RelativeLayout.LayoutParams layoutParamTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamTitle.setMargins(getPadding10(), getPadding10(), getPadding10(), 0);
                title.setText(condition.getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.list_title));
                containerX.addView(title, layoutParamTitle);
            }

            // Widgets 1 and 2 build the same checkbox grid. They differ only in onClick, where
            // checking a widget-2 box clears the other boxes of its group.
            if (condition.getWidget() == 1) {
                // 单选列表(类似筛选)
                addCheckBoxGroup(containerX, condition, count, index);
            } else if (condition.getWidget() == 2) {
                // 多选列表
                addCheckBoxGroup(containerX, condition, count, index);
            } else if (condition.getWidget() == 3) {
                // 区间段
                addEditTextGroup(containerX, condition);
            } else if (condition.getWidget() == 4) {
                // 搜索单输入框类型
                addSearchBox(containerX, condition);
            }

            // 分隔线
            View line = new View(getContext());
            // The divider is padding5 / 5 pixels high, a fifth of 5 dip, so about one dip; integer
            // division rounds it down.
            RelativeLayout.LayoutParams layoutParamLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getPadding5() / 5);
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_divider));
            containerX.addView(line, layoutParamLine);
        }

        // The buttons read "取消"/"确定" only when the whole list is a single search-box condition;
        // onClick repeats the same test to decide what the left button does.
        if (conditions.size() == 1 && conditions.get(0).getWidget() == 4) {
            addButtonBar(containerX, "取消", "确定");
        } else {
            addButtonBar(containerX, "重置", "完成");
        }

        return contentView;
    }

    /**
     * 添加单选/多选搜索项
     */
    @SuppressWarnings("deprecation")
    private void addCheckBoxGroup(LinearLayout parent, ConditionVo condition, int total, int index) {
        LinearLayout containerC = new LinearLayout(getContext());
        // The group tag is "widget_id", for example "2_7". onClick rebuilds it from a box tag to
        // find this container and uncheck the other boxes.
        containerC.setTag(String.format(Locale.CHINA, "%1$s_%2$s", condition.getWidget(), condition.getId()));
        LinearLayout.LayoutParams layoutParamC = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index == total - 1) {
            layoutParamC.setMargins(getPadding10(), 0, getPadding10(), getPadding15());
        } else {
            layoutParamC.setMargins(getPadding10(), 0, getPadding10(), getPadding15());
        }
        containerC.setOrientation(LinearLayout.VERTICAL);
        containerC.setLayoutParams(layoutParamC);
        parent.addView(containerC, layoutParamC);

        LinearLayout containerN = null;
        LinearLayout.LayoutParams layoutParamCK = null;

        // One LayoutParams is shared by every row, giving each a 10-dip top margin.
        LinearLayout.LayoutParams layoutParamN = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamN.setMargins(0, getPadding10(), 0, 0);

        // 条件项目序号(每行3个)
        int itemIndex = 0;
        // 条件项目
        Map<String, String> items = condition.getMap();
        // 遍历条件项目集合
        for (String key : items.keySet()) {
            String value = items.get(key);

            // A new row starts at every third item, and containerN always points at the current
            // row. Five keys give rows [k0 k1 k2] and [k3 k4]; with weightSum 3 and weight 1 per
            // box, the two boxes in the last row take two thirds of the width and do not stretch.
            // Order follows the map's keySet iteration.
            if (itemIndex % 3 == 0) {
                // 当前行容器
                containerN = new LinearLayout(getContext());
                containerN.setWeightSum(3);
                containerC.addView(containerN, layoutParamN);
            }

            AlwaysMarqueeCheckBox checkBox = new AlwaysMarqueeCheckBox(getContext());
            checkBox.setBackgroundResource(R.drawable.ckb_condition_roundedcorners_default_style);
            // The box tag is "widget_id_key", for example "1_7_k". Widget and id are numbers, so
            // the first two underscores always split correctly, and the key may contain more.
            checkBox.setTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s",
                    condition.getWidget(), condition.getId(), key));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setSingleLine();
            checkBox.setMinimumHeight(getPadding15() * 2);
            // A transparent button drawable hides the check mark, so the checked state shows only
            // through the background and the text color state list.
            checkBox.setButtonDrawable(android.R.color.transparent);
            // When CharacterUtil.isStartWithNumericColons accepts the value, only the text after
            // its first colon is shown. onClick stores the full map value, not this display text.
            if (CharacterUtil.isStartWithNumericColons(value)) {
                checkBox.setText(value.substring(value.indexOf(":") + 1));
            } else {
                checkBox.setText(value);
            }

            checkBox.setPadding(getPadding5() / 2, getPadding15() / 2, getPadding5() / 2, getPadding15() / 2);
            checkBox.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ckb_condition_color));
            // 每行3个控件按权重平分宽度，中间一个左右留边距
            layoutParamCK = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Items 1, 4, 7 and so on sit in the middle of their row and get 10-dip side margins;
            // the outer boxes touch the row edges.
            if (itemIndex % 3 == 1) {
                layoutParamCK.setMargins(getPadding10(), 0, getPadding10(), 0);
            }
            // Every box shares this view's onClick, which tells them apart by tag.
            checkBox.setOnClickListener(this);
            containerN.addView(checkBox, layoutParamCK);

            itemIndex++;
        }
    }

    /**
     * 添加区间段搜索项
     */
    @SuppressWarnings("deprecation")
    private void addEditTextGroup(LinearLayout parent, ConditionVo condition) {
        LinearLayout containerC = new LinearLayout(getContext());
        // This tag follows the group form, but confirm looks up the two edit boxes by their own
        // tags.
        containerC.setTag(String.format(Locale.CHINA, "%1$s_%2$s",
                condition.getWidget(), condition.getId()));
        LinearLayout.LayoutParams layoutParamC = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamC.setMargins(getPadding10(), 0, getPadding10(), getPadding10());
        containerC.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(containerC, layoutParamC);

        // Both boxes use this one LayoutParams with weight 1, so they split the width left after
        // the dash equally.
        LinearLayout.LayoutParams layoutParamEdt = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParamEdt.setMargins(0, getPadding15() / 2, 0, getPadding5());

        // 条件项目数量
        int index = 0;
        // 条件项目
        Map<String, String> items = condition.getMap();
        // 遍历条件项目集合
        for (String key : items.keySet()) {
            String value = items.get(key);

            LimitEditText editText = new LimitEditText(getContext());
            editText.setBackgroundResource(R.drawable.edittext_condition_roundedcorners_default);
            editText.setTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s",
                    condition.getWidget(), condition.getId(), key));
            editText.setGravity(Gravity.CENTER);
            editText.setLongClickable(false);
            editText.setSingleLine();
            // Input is capped at 15 characters.
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
            editText.setMinimumHeight(getPadding15() * 2);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            editText.setPadding(getPadding10(), getPadding15() / 2, getPadding10(), getPadding15() / 2);
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.list_title));
            // The map value becomes the hint, trimmed after its first colon when CharacterUtil
            // accepts it; the field itself starts empty.
            if (CharacterUtil.isStartWithNumericColons(value)) {
                editText.setHint(value.substring(value.indexOf(":") + 1));
            } else {
                editText.setHint(value);
            }
            containerC.addView(editText, layoutParamEdt);

            // Only after the first box is a short dash added (10 dip wide, about 1 dip high),
            // giving box, dash, box for the two keys.
            if (index == 0) {
                // 一般为“起始-结束”类条件
                View line = new View(getContext());
                LinearLayout.LayoutParams layoutParamLine = new LinearLayout.LayoutParams(getPadding10(), getPadding5() / 5);
                layoutParamLine.setMargins(getPadding5(), 0, getPadding5(), 0);
                layoutParamLine.gravity = Gravity.CENTER_VERTICAL;
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
                containerC.addView(line, layoutParamLine);
            }

            index++;
        }
    }

    /**
     * 添加单输入框搜索项(类似于订单查询)
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void addSearchBox(LinearLayout parent, ConditionVo condition) {
        LinearLayout.LayoutParams layoutParamEdt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamEdt.setMargins(getPadding15(), getPadding10() * 2, getPadding15(), getPadding15());

        Map<String, String> items = condition.getMap();
        // Only the first key is used, and further keys get no view; confirm takes the same first
        // key. keys[0] exists because createContentView skips empty maps.
        String[] keys = items.keySet().toArray(new String[items.size()]);
        String key = keys[0];
        String value = items.get(key);

        SearchEditText editText = new SearchEditText(getContext());
        editText.setBackgroundResource(R.drawable.edittext_condition_roundedcorners_default);
        editText.setTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s",
                condition.getWidget(), condition.getId(), key));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setLongClickable(false);
        editText.setSingleLine();
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        editText.setMinimumHeight(getPadding15() * 2);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        editText.setPadding(getPadding10(), getPadding15() / 2, getPadding10(), getPadding15() / 2);
        // The relative call puts the search icon at the start side, to the left in left-to-right
        // layouts; it needs API 17, hence the NewApi suppression.
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0);
        editText.setCompoundDrawablePadding(getPadding5());
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.list_title));
        if (CharacterUtil.isStartWithNumericColons(value)) {
            editText.setHint(value.substring(value.indexOf(":") + 1));
        } else {
            editText.setHint(value);
        }
        parent.addView(editText, layoutParamEdt);
    }

    /**
     * 添加重置按钮以及完成按钮
     */
    @SuppressWarnings("deprecation")
    private void addButtonBar(LinearLayout parent, String resetText, String confirmText) {
        // The reset button sits at the parent's left and confirm at its right. The fixed ids are
        // how onClick tells the two apart.
        RelativeLayout containerE = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParamE = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamE.setMargins(0, getPadding5(), 0, getPadding10());
        parent.addView(containerE, layoutParamE);

        // 重置按钮
        Button resetButton = new Button(getContext());
        resetButton.setId(RESET_BUTTON_ID);
        RelativeLayout.LayoutParams layoutParamBtnP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamBtnP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        resetButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // A blank label falls back to "重置", and "完成" below for confirm.
        resetButton.setText(StringUtils.isBlank(resetText) ? "重置" : resetText);
        resetButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        resetButton.setTextColor(ContextCompat.getColor(getContext(), R.color.list_content));
        resetButton.setOnClickListener(this);
        containerE.addView(resetButton, layoutParamBtnP);

        // 确定按钮
        Button confirmButton = new Button(getContext());
        confirmButton.setId(CONFIRM_BUTTON_ID);
        RelativeLayout.LayoutParams layoutParamBtnC = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamBtnC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        confirmButton.setText(StringUtils.isBlank(confirmText) ? "完成" : confirmText);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultSkinColorTrans));
        confirmButton.setOnClickListener(this);
        containerE.addView(confirmButton, layoutParamBtnC);

        // 分隔线
        View lineView = new View(getContext());
        // A divider is added under the bar, outside its RelativeLayout.
        LinearLayout.LayoutParams layoutParamLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPadding5() / 5);
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_divider));
        parent.addView(lineView, layoutParamLine);
    }

    @Override
    public void onClick(View v) {
        // Checkbox clicks change selected at once; the two buttons are recognised only by their
        // fixed ids.
        if (v instanceof AlwaysMarqueeCheckBox) {
            // Tags are built as "widget_id_key". Splitting on "_" into at most three parts keeps
            // the whole key, so for a key like "a_b", tagKeys[2] is "a_b".
            AlwaysMarqueeCheckBox checkBox = (AlwaysMarqueeCheckBox) v;
            String tag = v.getTag().toString();
            String[] tagKeys = tag.split("_", 3);

            int widget = Integer.parseInt(tagKeys[0]);
            long id = Long.parseLong(tagKeys[1]);
            String key = tagKeys[2];

            // The "2_" prefix matches widget 2 only; a tag such as "12_3_k" does not start with
            // it.
            if (tag.startsWith(String.format(Locale.CHINA, "%1$d_", 2))) {
                // For widget 2 a check acts as a single choice: the other boxes of the group are
                // unchecked, and updateCondition with only set replaces every widget-2 entry.
                if (checkBox.isChecked()) {
                    // Joining widget and id gives the group container's tag.
                    // For example, "2_7_k" becomes "2_7", which is the tag that addCheckBoxGroup
                    // set on containerC.
                    View groupView = findViewWithTag(tagKeys[0] + "_" + tagKeys[1]);
                    LinearLayout containerC = (LinearLayout) groupView;
                    // Walks the rows of the group and unchecks every box but the clicked one.
                    // Calling setChecked does not run onClick, so selected changes only through
                    // the updateCondition call below.
                    for (int i = 0; i < containerC.getChildCount(); i++) {
                        View childView = containerC.getChildAt(i);
                        if (childView instanceof LinearLayout) {
                            LinearLayout containerN = (LinearLayout) childView;
                            for (int j = 0; j < containerN.getChildCount(); j++) {
                                View box = containerN.getChildAt(j);
                                if (box instanceof AlwaysMarqueeCheckBox && box != checkBox) {
                                    AlwaysMarqueeCheckBox cb = (AlwaysMarqueeCheckBox) box;
                                    cb.setChecked(false);
                                }
                            }
                        }
                    }

                    // Name, order and the full value come from the list setMenu stored, so the
                    // stored value keeps any part before the colon that the label hides.
                    ConditionVo condition = findCondition(id, widget);
                    String value = condition.getMap().get(key);

                    updateCondition(id, condition.getName(), condition.getOrder(), widget, key, value, true);
                } else {
                    // Unchecking removes only this key, or the whole entry if it was the last key
                    // (see removeCondition).
                    removeCondition(id, widget, key);
                }
            } else {
                // Widget-1 boxes add their key to the group's entry, so several keys of one group
                // can be selected together.
                if (checkBox.isChecked()) {
                    ConditionVo condition = findCondition(id, widget);
                    String value = condition.getMap().get(key);

                    updateCondition(id, condition.getName(), condition.getOrder(), widget, key, value, false);
                } else {
                    removeCondition(id, widget, key);
                }
            }
        } else if (v.getId() == RESET_BUTTON_ID) {
            // In the single search-box layout, the left button clears the inputs and closes the
            // menu but leaves selected alone, so the last confirmed search is still held.
            if (conditions.size() == 1 && conditions.get(0).getWidget() == 4) {
                View containerX = findViewById(CONTENT_ID);
                if (containerX != null) {
                    resetChildren((ViewGroup) containerX);
                }

                closeMenu();
            } else {
                // Otherwise every box is unchecked, every range box is cleared and selected is
                // emptied. The menu stays open, and nothing is reported until confirm.
                View containerX = findViewById(CONTENT_ID);
                if (containerX != null) {
                    resetChildren((ViewGroup) containerX);
                }

                if (selected != null) {
                    selected.clear();
                }
            }
        } else if (v.getId() == CONFIRM_BUTTON_ID) {
            // Ranges and search boxes are read only now; checkbox choices are already in selected.
            ViewGroup containerX = (ViewGroup) findViewById(CONTENT_ID);
            Iterator<ConditionVo> conditionIts = conditions.iterator();
            while (conditionIts.hasNext()) {
                ConditionVo condition = conditionIts.next();
                if (condition.getWidget() == 3 && condition.getMap() != null && condition.getMap().size() == 2) {
                    Iterator<String> mapIts = condition.getMap().keySet().iterator();
                    // The keys come in keySet order, the same order addEditTextGroup used, so key1
                    // is the left box and key2 the right one.
                    String key1 = mapIts.next();
                    View view1 = containerX.findViewWithTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s", condition.getWidget(), condition.getId(), key1));
                    if (view1 != null) {
                        LimitEditText editText1 = (LimitEditText) view1;
                        String key2 = mapIts.next();
                        LimitEditText editText2 = (LimitEditText) containerX.findViewWithTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s", condition.getWidget(), condition.getId(), key2));
                        String value1 = editText1.getText().toString().trim();
                        String value2 = editText2.getText().toString().trim();

                        // A range with exactly one side filled is refused: its entry is dropped, a
                        // toast names it, and the method returns. No listener is told, the menu
                        // stays open, and conditions after this one are not read. For example,
                        // "10" to "" is refused.
                        if ((StringUtils.isNotBlank(value1) && StringUtils.isBlank(value2)) || (StringUtils.isBlank(value1) && StringUtils.isNotBlank(value2))) {
                            removeCondition(condition.getId(), condition.getWidget(), null);

                            ToastHelper.show(getContext(), condition.getName() + "输入不符合要求！");

                            return;
                        } else if (StringUtils.isBlank(value1) && StringUtils.isBlank(value2)) {
                            removeCondition(condition.getId(), condition.getWidget(), null);
                        } else {
                            // Both sides are stored as the typed, trimmed strings; nothing here
                            // checks that they are numbers or in order, so "10" to "5" is kept.
                            HashMap<String, String> mapConditions = new HashMap<String, String>();
                            mapConditions.put(key1, value1);
                            mapConditions.put(key2, value2);
                            addCondition(condition.getId(), condition.getName(),
                                        condition.getOrder(), condition.getWidget(), mapConditions);
                        }
                    }
                } else if (condition.getWidget() == 4 && condition.getMap() != null && !condition.getMap().isEmpty()) {
                    // The first key of the map, the same one addSearchBox used for the tag.
                    String key = condition.getMap().keySet().iterator().next();
                    View view = containerX.findViewWithTag(String.format(Locale.CHINA, "%1$s_%2$s_%3$s",
                            condition.getWidget(), condition.getId(), key));
                    if (view != null && view instanceof EditText) {
                        EditText editText = (EditText) view;
                        String value = editText.getText().toString().trim();

                        HashMap<String, String> mapConditions = new HashMap<String, String>();
                        // A blank search is stored as "" instead of being removed, so the entry
                        // stays with a one-key map and survives the empty-map cleanup below.
                        mapConditions.put(key, StringUtils.isBlank(value) ? "" : value);
                        addCondition(condition.getId(), condition.getName(),
                                condition.getOrder(), condition.getWidget(), mapConditions);
                    }

                }
            }

            // Drops entries left with a null or empty map, so listeners see only entries that
            // carry values.
            if (selected != null) {
                Iterator<ConditionVo> selectedIts = selected.iterator();
                while (selectedIts.hasNext()) {
                    ConditionVo condition = selectedIts.next();
                    if (condition.getMap() == null || condition.getMap().size() == 0) {
                        selectedIts.remove();
                    }
                }
            }

            // The listener receives the selected list held by this view, which later clicks keep
            // changing. A null listener only skips this step.
            if (listener != null) {
                listener.onResult(this.selected);
            }
            // Runs after the result listener, so menu select and condition listeners are told
            // second.
            notifySearchConfirmed();

            closeMenu();
        }
    }

    /**
     * 递归重设所有子节点值
     */
    private void resetChildren(ViewGroup parent) {
        // Recurses into every ViewGroup, unchecking boxes and clearing LimitEditText fields on the
        // way. setChecked here does not go through onClick, so selected is not changed; the reset
        // branch clears it separately.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                resetChildren((ViewGroup) childView);
            } else {
                if (childView instanceof AlwaysMarqueeCheckBox) {
                    AlwaysMarqueeCheckBox cb = (AlwaysMarqueeCheckBox) childView;
                    cb.setChecked(false);
                } else if (childView instanceof LimitEditText) {
                    LimitEditText et = (LimitEditText) childView;
                    et.getText().clear();
                }
            }
        }
    }

    /**
     * A single slot: a later call replaces the earlier listener.
     */
    public void setFilterResultListener(FilterResultListener listener) {
        this.listener = listener;
    }

    // Other names the screens use for setFilterResultListener and setMenu.

    public void setFilterListener(FilterResultListener listener) {
        // This alias and the three below only forward to setFilterResultListener, so they share
        // one slot, and the last call of any of them wins.
        setFilterResultListener(listener);
    }

    public void setFilterQueryListener(FilterResultListener listener) {
        setFilterResultListener(listener);
    }

    public void setOnFilterQueryListener(FilterResultListener listener) {
        setFilterResultListener(listener);
    }

    public void addFilterListener(FilterResultListener listener) {
        setFilterResultListener(listener);
    }

    /**
     * These aliases forward to the setMenu overloads unchanged, so their null titles and items2
     * keep the same meaning as in setMenu.
     */
    public void setMenuData(String[] items, List<ConditionVo> conditions) {
        setMenu(items, conditions);
    }

    public void setFilterData(String[] items, List<ConditionVo> conditions) {
        setMenu(items, conditions);
    }

    public void initBuildingMenus(String[] items, List<ConditionVo> conditions) {
        setMenu(items, conditions);
    }

    public void setMenuData(String[] titles, String[] items, List<ConditionVo> conditions) {
        setMenu(titles, items, conditions);
    }

    public void setMenus(String[] titles, String[] items, List<ConditionVo> conditions) {
        setMenu(titles, items, conditions);
    }

    public void setMenus(String[] titles, String[] items1, String[] items2, List<ConditionVo> conditions) {
        setMenu(titles, items1, items2, conditions);
    }

    public void initMenus(String[] titles, String[] items1, String[] items2, List<ConditionVo> conditions) {
        setMenu(titles, items1, items2, conditions);
    }

    // Listeners of the screens that take a choice as the menu's title, the chosen text and more.

    private final List<MenuSelectListener> menuSelectListeners = new ArrayList<>();
    /**
     * One slot, replaced by each setConditionListener call and told after every confirm.
     */
    private ConditionListener conditionListener;

    /**
     * A pick in a list menu reports that menu's title, the picked text and the entry's id: in the
     * building menu (所属建筑) the building's id, elsewhere its position as text; "0" is the first
     * entry, the "all" one. Confirming the search menu (the last one) reports its title, the typed
     * text of each search box and that box's key.
     */
    public void addMenuSelectListener(final MenuSelectListener listener) {
        // The listener is kept twice: in menuSelectListeners for search confirmations, and wrapped
        // for the base class's list picks. Neither copy is ever removed.
        menuSelectListeners.add(listener);
        addMenuSelectListener(new OnDefultMenuSelectListener() {
            @Override
            public void onSelectDefaultMenu(int menuIndex, int itemIndex, String text) {
                // menuIndex becomes a title through titleAt, and itemIndex becomes an id through
                // itemId, both looked up at each pick.
                listener.onSelected(titleAt(menuIndex), text, itemId(titleAt(menuIndex), itemIndex));
            }
        });
    }

    /**
     * The building menu lists the buildings of the screen it is on after its "all" entry.
     */
    private String itemId(String title, int itemIndex) {
        // Only picks after the first entry of the menu titled "所属建筑" look up a building; every
        // other pick reports its position as text.
        if (itemIndex > 0 && "所属建筑".equals(title)) {
            // The host fragment is searched at each pick. A context that is not a FragmentActivity
            // yields no list, hence no host, and the position text.
            BaseFragment host = hostOf(getContext() instanceof FragmentActivity
                    ? ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments() : null);
            List<BuildingVO> buildings = host == null ? null : host.getBuildings();
            // Entry 0 is the "all" entry, so itemIndex n maps to buildings[n - 1]: itemIndex 3
            // with five buildings gives buildings.get(2).getId(), and itemIndex 6 with five
            // buildings falls back to "6".
            if (buildings != null && itemIndex <= buildings.size()) {
                return buildings.get(itemIndex - 1).getId();
            }
        }
        return String.valueOf(itemIndex);
    }

    /**
     * The innermost of these fragments (or of their children) whose view holds this menu.
     */
    private BaseFragment hostOf(List<Fragment> fragments) {
        // Depth-first: child fragments are searched before a fragment's own view is compared, so a
        // nested fragment wins over its parent.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // A fragment without a view is skipped together with its children.
                if (fragment == null || fragment.getView() == null) {
                    continue;
                }
                BaseFragment inner = hostOf(fragment.getChildFragmentManager().getFragments());
                if (inner != null) {
                    return inner;
                }
                // Walks up from this view through View parents; the topmost parent is not a View,
                // which ends the walk. When the first fragment whose view holds this menu is not a
                // BaseFragment, null is returned at once.
                for (View v = this; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v == fragment.getView()) {
                        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The wrapper is registered with the base class and not stored here, so it cannot be removed
     * through this class.
     */
    public void addMenuToggleListener(final MenuToggleListener listener) {
        addMenuToggleListener(new OnDefultMenuToggleListener() {
            @Override
            public void menuToggle(boolean open) {
                listener.onToggled(open);
            }
        });
    }

    /**
     * Told each time the search menu is confirmed, after the chosen conditions were reported.
     */
    public void setConditionListener(ConditionListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    /**
     * titles starts non-null and setMenu only assigns non-null arrays, so in practice only an
     * out-of-range index gives null.
     */
    private String titleAt(int menuIndex) {
        return titles != null && menuIndex >= 0 && menuIndex < titles.length ? titles[menuIndex] : null;
    }

    private void notifySearchConfirmed() {
        // Search values are reported only when a panel exists, selected was created and at least
        // one select listener was added; conditionListener below is told in every case.
        if (conditions != null && selected != null && !menuSelectListeners.isEmpty()) {
            // The search menu is always the last tab setMenu adds.
            String title = titles == null ? null : titleAt(titles.length - 1);
            for (ConditionVo condition : selected) {
                // Only widget-4 search entries are reported; ranges and checkbox choices reach
                // only the FilterResultListener.
                if (condition.getWidget() != 4 || condition.getMap() == null) {
                    continue;
                }
                for (Map.Entry<String, String> entry : condition.getMap().entrySet()) {
                    // Each key of the entry is reported with its typed text, which may be "", and
                    // the key as the third argument. Iterating over a copy lets a listener add
                    // another listener during the callback.
                    for (MenuSelectListener l : new ArrayList<>(menuSelectListeners)) {
                        l.onSelected(title, entry.getValue(), entry.getKey());
                    }
                }
            }
        }
        // Told after the select listeners, even when nothing was reported to them.
        if (conditionListener != null) {
            conditionListener.onConditionChanged();
        }
    }

    /**
     * The third argument is an item id for list picks and a search box's key for confirmations.
     */
    public interface MenuSelectListener {
        void onSelected(String title, String value, String other);
    }

    /**
     * Receives the open state the base menu passes on each toggle.
     */
    public interface MenuToggleListener {
        void onToggled(boolean opened);
    }

    public interface ConditionListener {
        void onConditionChanged();
    }

    /**
     * The chosen filter conditions. Listeners name this step onResult, onFilterResult,
     * onQueryResult or onFilterChanged: each hands on to the next, so a listener overrides one.
     */
    public interface FilterResultListener {
        /**
         * A listener that overrides only onQueryResult still runs, through onResult,
         * onFilterResult and then onQueryResult; overriding onResult stops the chain there.
         */
        default void onResult(List<ConditionVo> conditions) {
            onFilterResult(conditions);
        }

        default void onFilterResult(List<ConditionVo> conditions) {
            onQueryResult(conditions);
        }

        default void onQueryResult(List<ConditionVo> conditions) {
            onFilterChanged(conditions);
        }

        default void onFilterChanged(List<ConditionVo> conditions) {
        }
    }

    /**
     * These three return pixel values computed once in the constructors from 5, 10 and 15 dip.
     */
    public int getPadding5() {
        return padding5;
    }

    public int getPadding10() {
        return padding10;
    }

    public int getPadding15() {
        return padding15;
    }

}

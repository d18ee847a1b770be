/*
 * Group row for a list adapter: holds a list of notifications, a separate size count, a second
 * list of child rows added one by one, and an expanded flag.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一小时内的消息组：列表的分组行，其下的消息作为子行展开
 */
public class NotifiesGroupVO implements Serializable, MultiItemEntity {

    /**
     * 分组行的条目类型，子行（NotifiesVO）为 1
     */
    public static final int ITEM_TYPE = 0;

    private List<NotifiesVO> list;
    /**
     * Set on its own; nothing here keeps it equal to the size of list.
     */
    private int size;

    public List<NotifiesVO> getList() {
        return list;
    }

    public void setList(List<NotifiesVO> list) {
        this.list = list;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 展开时显示的子行，与 list 分开保存
     */
    private List<NotifiesVO> subItems;

    private boolean expanded;

    /**
     * Creates the child list on first add, so getSubItems returns null until an item is added.
     */
    public void addSubItem(NotifiesVO item) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(item);
    }

    public List<NotifiesVO> getSubItems() {
        return subItems;
    }

    /**
     * Left out of JSON output, so the expanded state is not written when serialized.
     */
    @JSONField(serialize = false)
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}

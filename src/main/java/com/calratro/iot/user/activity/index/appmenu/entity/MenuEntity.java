/*
 * Holds one menu entry or one group of entries. A group carries an id, a title and a child list; a
 * leaf carries an id, a title and an icon name. The select flag marks whether a menu is among the
 * user's own applications and decides between the add and selected badges in edit mode. Lists of
 * these entities are saved through CacheManager as Serializable objects.
 */
package com.calratro.iot.user.activity.index.appmenu.entity;

import java.io.Serializable;
import java.util.List;

public class MenuEntity implements Serializable {

    private int type;
    private String title;
    private boolean select;
    private String id;
    private List<MenuEntity> childs;
    private boolean editable;
    private String icon;

    public MenuEntity() {
    }

    public MenuEntity(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Group constructor. The icon stays null, so if a group is shown as a grid cell it gets the
     * placeholder.
     */
    public MenuEntity(String id, String title, List<MenuEntity> childs) {
        this.id = id;
        this.title = title;
        this.childs = childs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Named getSelect rather than isSelect, and the adapters call it by this name.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MenuEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<MenuEntity> childs) {
        this.childs = childs;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

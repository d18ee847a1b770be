/*
 * Holds a condition with a widget number, an id, a name, an order and a string-to-string map that
 * can be filled one pair at a time.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConditionVo implements Serializable {

    private int widget;
    private Map<String, String> map;
    private Long id;
    private String name;
    private String order;

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        this.widget = widget;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Creates a HashMap on first use, so pairs can be added without calling setMap; a repeated key
     * replaces the earlier value, and after setMap the pairs go into the map the caller passed in.
     */
    public void addMap(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }
}

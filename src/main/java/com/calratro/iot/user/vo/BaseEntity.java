/*
 * Serializable base for value objects: an id, a list position kept out of the JSON, and a toString
 * that renders the whole object as fastjson JSON.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

//实体类基类
public class BaseEntity implements Serializable {

    private String id;

    private int dataIndex = -1;

    public BaseEntity(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JSONField(serialize = false)
    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    /**
     * Turns both null and the literal text "null" into an empty string, so notNull("null") returns
     * "".
     */
    protected String notNull(String text){
        if(text == null || "null".equals(text)){
            return "";
        }
        return text;
    }

    /**
     * 转换为Json字符串
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}

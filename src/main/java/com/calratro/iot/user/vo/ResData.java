/*
 * Carries one API answer. HttpUtil fills code, message, data and totalCount from the reply, and
 * its cache copies only those four fields. HttpUtil never sets position or the two parsed-data
 * fields. T types only transSparams.
 */
package com.calratro.iot.user.vo;

import com.calratro.iot.user.util.chart.ErrorCodes;

import java.io.Serializable;
import java.util.List;

/**
 * 接口请求的返回结果：状态码（201 为成功）、提示信息和 JSON 数据
 */
public class ResData<T> implements Serializable {

    /**
     * The fixed UID keeps serialized instances readable for as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 状态码，201 为成功
     */
    private int code;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 服务器返回的 JSON 数据
     */
    private String data;

    /**
     * 数据总条数
     */
    private int totalCount;

    /**
     * 批量请求时本结果对应的请求序号
     */
    private int position;

    /**
     * 解析后的数据列表
     */
    private List<T> transSparams;

    /**
     * 解析后的单个数据对象
     */
    private Object transParam;

    /**
     * code starts at 0, which is not 201, so an unfilled result reads as a failure.
     */
    public ResData() {

    }

    /**
     * 成功的结果，只带提示信息
     */
    public ResData(String message) {
        // Uses the same success code that HttpUtil and the callbacks compare against.
        this(ErrorCodes.CODE_CREATED, message);
    }

    public ResData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Sets data directly, as toResData does when it calls setData.
     */
    public ResData(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<T> getTransSparams() {
        return transSparams;
    }

    public void setTransSparams(List<T> transSparams) {
        this.transSparams = transSparams;
    }

    public Object getTransParam() {
        return transParam;
    }

    public void setTransParam(Object transParam) {
        this.transParam = transParam;
    }
}

/*
 * Wraps a list of any element type T under the property datas.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;
import java.util.List;

public class ExtraListsVo<T> implements Serializable {

    private List<T> datas;

    public ExtraListsVo() {
    }

    /**
     * Keeps the given list reference as is, so a null argument leaves datas null.
     */
    public ExtraListsVo(List<T> datas) {
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}

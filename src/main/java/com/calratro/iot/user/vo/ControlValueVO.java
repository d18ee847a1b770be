/*
 * Groups measure points into two lists, kg and kz, each null until set; BaseEntity supplies the id
 * and the JSON output.
 */
package com.calratro.iot.user.vo;

import java.util.List;

public class ControlValueVO extends BaseEntity {
    private List<MeasurePointVO> kg;
    private List<MeasurePointVO> kz;

    public List<MeasurePointVO> getKg() {
        return kg;
    }

    public void setKg(List<MeasurePointVO> kg) {
        this.kg = kg;
    }

    public List<MeasurePointVO> getKz() {
        return kz;
    }

    public void setKz(List<MeasurePointVO> kz) {
        this.kz = kz;
    }
}

/*
 * Serves as a fastjson type token for a list of lists of measure-point records, keeping the nested
 * generic type for JSON parsing. It also holds the full-screen activity that creates it.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.alibaba.fastjson.TypeReference;
import com.calratro.iot.user.vo.MeasurePointRec;

import java.util.List;

class MeasurePointTypeReference extends TypeReference<List<List<MeasurePointRec>>> {
    final ElectricStateFullScreenActivity activity;

    MeasurePointTypeReference(ElectricStateFullScreenActivity activity) {
        this.activity = activity;
    }
}

/*
 * Carries the generic type List<List<MeasurePointRec>> for fastjson parsing, since a subclass
 * keeps type arguments that erasure would drop; holder keeps the callback that created it.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import com.alibaba.fastjson.TypeReference;
import com.calratro.iot.user.vo.MeasurePointRec;

import java.util.List;

class MeasurePointRecTypeReference extends TypeReference<List<List<MeasurePointRec>>> {

    final PointRecFullScreenActivity.GraphDataCallback holder;

    MeasurePointRecTypeReference(PointRecFullScreenActivity.GraphDataCallback holder) {
        this.holder = holder;
    }

}

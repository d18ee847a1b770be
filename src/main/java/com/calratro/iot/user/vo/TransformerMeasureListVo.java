/*
 * Holds one row of load figures, with a title string beside each value and a selection flag.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class TransformerMeasureListVo implements Serializable {
    public String type;
    public String ratedCapacity;
    public String inspectingPower;
    public String loadFactor;
    public String ratedCapacityTitle;
    public String inspectingPowerTitle;
    public String loadFactorTitle;
    public boolean isSelect;

}

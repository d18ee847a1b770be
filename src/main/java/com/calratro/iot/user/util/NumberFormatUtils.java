/*
 * Formats float percentages as text: one method cuts to one decimal and the other rounds away from
 * zero at two decimals. Each call builds its own DecimalFormat, whose decimal separator follows
 * the default locale.
 */
package com.calratro.iot.user.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
	
	private static DecimalFormat decimalFormat = new DecimalFormat("##0.0"); 
	
    // 对百分比向下截取到一位小数
    public static String formatFloorOneDecimal(float f) {   
        Float f1 = Float.parseFloat(f+""); 
        DecimalFormat decimalFormat = new DecimalFormat("##0.0"); 
        // RoundingMode.DOWN truncates toward zero: 12.36 gives 12.3, and 0.56 gives 0.5 because
        // the ##0 part keeps one integer digit.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(f1);
    }

    //向上取值
    // 对百分比保留两位小数
    public static String formatCeilTwoDecimals(float f) {   
        Float f1 = Float.parseFloat(f+""); 
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // RoundingMode.UP rounds away from zero whenever anything remains, so 12.341 gives 12.35.
        decimalFormat.setRoundingMode(RoundingMode.UP);
        return decimalFormat.format(f1);
    }

    

}

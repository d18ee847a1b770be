/*
 * Account-related constants, including the stored-password key.
 */
package com.calratro.iot.user.util.chart;

public interface AccountConstants {

    String EMPTY_VALUE = "";
    /**
     * 密码
     */
    String ACC_PASSWORD_KEY = "accPassword";

}

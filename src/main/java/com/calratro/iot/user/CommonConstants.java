/*
 * Shared constant holder; DEFAULT_CODE supplies zero as the default code.
 */
package com.calratro.iot.user;

public class CommonConstants {

  public static final int DEFAULT_CODE = 0;

}

/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.calratro.iot.user.vo;

public class RuntimeMonitorVO {
}

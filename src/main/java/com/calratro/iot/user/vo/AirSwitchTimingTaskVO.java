/*
 * Declares no fields of its own, so it carries only the id and dataIndex of BaseEntity.
 */
package com.calratro.iot.user.vo;

public class AirSwitchTimingTaskVO extends BaseEntity {
}

/*
 * Serializable type with no fields, so every instance carries no data.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class UpdateVO implements Serializable {

}

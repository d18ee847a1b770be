/*
 * Holds custom permission name strings, each prefixed with the application's package, grouped in
 * PushPermissions for receiving push messages, processing them, and reading or writing the push
 * provider.
 */
package com.calratro.iot.user;

public final class ManifestPermissions {
  public static final class PushPermissions {
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.calratro.iot.user.permission.MIPUSH_RECEIVE";
    public static final String JPUSH_MESSAGE_PERMISSION = "com.calratro.iot.user.permission.JPUSH_MESSAGE";
    public static final String PROCESS_PUSH_MSG_PERMISSION = "com.calratro.iot.user.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER_PERMISSION = "com.calratro.iot.user.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER_PERMISSION = "com.calratro.iot.user.permission.PUSH_WRITE_PROVIDER";
  }
}

package com.calratro.iot.user;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calratro.iot.user";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 163;
  public static final String VERSION_NAME = "2.5.9";
  public static final String API_URL = "https://service.example/api/";
  public static final String HELP_URL = "http://203.0.113.10:7132/show.html";
  public static final String BUILD_HASH = "YOUR_BUILD_HASH";
}

package com.zentetor.flironesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.zentetor.flironesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "3.0.1";

  // URL for the blacklist file for this release
  public static final String blacklistURL = "http://sdk-vendor.example/violationlist";

  // If the blacklist file exists in the app directory this instance of the SDK will no longer function
  public static final String blacklistFileName = "b329df72fd290b11d86cc824273bc7487fa5a3d0";

  // This flag indicates if we should attempt to get the blacklist server and check if this app was blacklisted. If set to false the blacklist file will not be used by the SDK.
  public static final Boolean blacklistEnabled = true; 
  

}

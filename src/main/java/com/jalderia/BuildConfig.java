package com.jalderia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalderia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "soccer";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "5.3.2";
}

package com.daltavio.chat.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.daltavio.chat.android";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 110;

  public static final String VERSION_NAME = "1.1.0";
}

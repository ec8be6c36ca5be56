package com.eltara.pink_house_mod_map_mcpe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.eltara.pink_house_mod_map_mcpe";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1051;
  public static final String VERSION_NAME = "1.0.51";
}

package com.fennobex.app;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.fennobex.app";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "1.0.3";
    public static final int VERSION_CODE = 4;
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID_PLACEHOLDER";
    public static final String ADMOB_REWARDED_ID = "ADMOB_REWARDED_ID_PLACEHOLDER";
    public static final String ADMOB_REWARDED_INTERSTITIAL_ID = "ADMOB_REWARDED_INTERSTITIAL_ID_PLACEHOLDER";
}

package com.example.testlibrary;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.example.testlibrary";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mianfeia";
    public static final int VERSION_CODE = 135;
    public static final String VERSION_NAME = "7.7.3";
}

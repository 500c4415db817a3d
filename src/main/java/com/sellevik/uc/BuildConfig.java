package com.sellevik.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.welvevan.qiev;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

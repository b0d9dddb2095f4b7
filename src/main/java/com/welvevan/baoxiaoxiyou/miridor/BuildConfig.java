package com.welvevan.baoxiaoxiyou.miridor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.drarovex.linsh.funnysinology1_0.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.fenlavia.vff;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}

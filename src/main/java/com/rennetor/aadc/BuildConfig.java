package com.rennetor.aadc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

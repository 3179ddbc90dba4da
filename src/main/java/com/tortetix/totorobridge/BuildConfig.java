package com.tortetix.totorobridge;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.lanmelix.thumbscanner.lie.detector.prank.free;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

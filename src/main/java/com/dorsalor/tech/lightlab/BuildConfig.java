package com.dorsalor.tech.lightlab;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

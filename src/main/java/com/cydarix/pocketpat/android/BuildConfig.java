package com.cydarix.pocketpat.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

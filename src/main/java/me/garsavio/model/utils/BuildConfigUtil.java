package me.garsavio.model.utils;

import me.garsavio.GarsavioDoctor.BuildConfig;

/**
 * The app's build flags, readable from the library code.
 */
public class BuildConfigUtil {
    public static final boolean DEBUG = BuildConfig.DEBUG;
}

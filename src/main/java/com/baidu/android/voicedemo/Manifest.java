/*
 * Declares permission names as string constants, grouped in a nested permission class for lookup
 * by field name.
 */
package com.baidu.android.voicedemo;

public final class Manifest {
    public static final class permission {
        /**
         * Unlike the two platform names below, this permission is app-specific.
         */
        public static final String MIPUSH_RECEIVE = "me.garsavio.GarsavioDoctor.permission.MIPUSH_RECEIVE";
        public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        public static final String WRITE_MEDIA_STORAGE = "android.permission.WRITE_MEDIA_STORAGE";
    }
}

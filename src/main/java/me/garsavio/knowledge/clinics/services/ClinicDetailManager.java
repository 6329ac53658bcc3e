/*
 * Holds one ClinicDetailObject in a lazily created single instance so the clinic tabs read the
 * same data; setData replaces it, and passing null clears it.
 */
package me.garsavio.knowledge.clinics.services;

import android.support.annotation.Nullable;

public class ClinicDetailManager {

    private ClinicDetailObject mData;

    private ClinicDetailManager() {

    }

    private static ClinicDetailManager sInstance;

    public static ClinicDetailManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClinicDetailManager();
        }

        return sInstance;
    }

    public void setData(@Nullable ClinicDetailObject data) {
        mData = data;

    }

    public ClinicDetailObject getData() {
        return mData;
    }

}

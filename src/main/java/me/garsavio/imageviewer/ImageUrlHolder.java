/*
 * A process-wide holder, created on first getInstance call, for one list of image URL strings. The
 * setter keeps the caller's list reference, and the getter returns that same reference, which is
 * null until set.
 */
package me.garsavio.imageviewer;

import java.util.ArrayList;

public class ImageUrlHolder {
    private static ImageUrlHolder sInstance;
    private ArrayList<String> mAllImageUrlList;

    private ImageUrlHolder() {
    }

    public static ImageUrlHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUrlHolder();
        }
        return sInstance;
    }

    public void setAllImageUrlList(ArrayList<String> allImageUrlList) {
        mAllImageUrlList = allImageUrlList;
    }

    public ArrayList<String> getAllImageUrlList() {
        return mAllImageUrlList;
    }
}

/*
 * Glide disk-cache factory that builds a DiskLruCacheWrapper over the directory and byte limit
 * given to its constructor, whenever Glide asks for one.
 */
package me.garsavio.cycommon.third.glide;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

class DiskCacheFactory implements DiskCache.Factory {
    private File mCacheDir;
    private int mSize;

    public DiskCacheFactory(File cacheDir, int size) {
        mCacheDir = cacheDir;
        mSize = size;
    }

    @Nullable
    @Override
    public DiskCache build() {
        return DiskLruCacheWrapper.create(mCacheDir, mSize);
    }
}

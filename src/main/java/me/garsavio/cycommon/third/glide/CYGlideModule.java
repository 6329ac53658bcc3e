/*
 * Glide app module that sets the defaults: it prefers RGB_565 decoding and sizes the memory cache
 * to two screens. It puts a 250 MB disk cache in FileUtils.getGlidePath(). It also swaps in an
 * OkHttp loader for GlideUrl and puts a String loader first.
 */
package me.garsavio.cycommon.third.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import me.garsavio.cycommon.third.glide.okhttp.OkHttpUrlLoader;
import me.garsavio.k.upload.FileUtils;

public final class CYGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2).build();
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()))
                .setDiskCache(new DiskCacheFactory(FileUtils.getGlidePath(), 250 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        // Because it is prepended, this String loader is tried before Glide's built-in String
        // loaders.
        registry.prepend(String.class, InputStream.class, new StringBaseGlideUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking for GlideModule entries in the manifest.
        return false;
    }

}

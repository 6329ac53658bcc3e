package me.garsavio.cycommon.third.glide;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

import me.garsavio.cycommon.config.NetworkConfig;

/**
 * Image paths as the server gives them: a path without scheme is a media file on the app's
 * host (NetworkConfig.processUri); http(s) urls load as they are. Other strings (files,
 * resources) are left to Glide's own loaders.
 */
public class StringBaseGlideUrlLoader extends BaseGlideUrlLoader<String> {

    protected StringBaseGlideUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        Uri uri = NetworkConfig.processUri(Uri.parse(model));
        return uri == null ? model : uri.toString();
    }

    @Override
    public boolean handles(@NonNull String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        String scheme = Uri.parse(model).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            // "/sdcard/a.jpg" is a local file; "/media/a.jpg" and "a/b.jpg" are on the host.
            return !model.startsWith("/") || model.startsWith(MEDIA_PREFIX);
        }
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static final String MEDIA_PREFIX = "/media/";

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StringBaseGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}

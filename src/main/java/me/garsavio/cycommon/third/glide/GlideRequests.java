package me.garsavio.cycommon.third.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * RequestManager of the app's Glide API (what Glide's annotation processor makes for
 * CYGlideModule): every request it starts is a GlideRequest.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}

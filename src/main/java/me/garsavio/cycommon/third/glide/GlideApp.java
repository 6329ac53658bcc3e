package me.garsavio.cycommon.third.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Static front for Glide. Each method forwards directly to Glide, and the with() methods cast the
 * result to GlideRequests, which throws if Glide returns another type.
 */
@SuppressWarnings("unused")
public final class GlideApp {

    /**
     * Static methods only, never instantiated.
     */
    private GlideApp() {
    }

    @Nullable
    public static File getPhotoCacheDir(Context context) {
        // May return null, as marked. Callers must check before use.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * Replaces the global Glide instance. Intended for tests, as the annotation says.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Drops the global Glide instance, so the next get builds a new one. Intended for tests.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param context Any context.
     * @see #with(Activity)
     * @see #with(android.support.v4.app.FragmentActivity)
     * @see #with(android.app.Fragment)
     * @see #with(android.support.v4.app.Fragment)
     * @see #with(View)
     */
    public static GlideRequests with(Context context) {
        // Requests follow the application lifecycle unless the context is itself an Activity.
        return (GlideRequests)Glide.with(context);
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param activity The activity to use.
     * @see #with(Context)
     * @see #with(android.support.v4.app.FragmentActivity)
     * @see #with(android.app.Fragment)
     * @see #with(android.support.v4.app.Fragment)
     * @see #with(View)
     */
    public static GlideRequests with(Activity activity) {
        // Requests are paused and cleared along with this activity.
        return (GlideRequests)Glide.with(activity);
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param activity The activity to use.
     * @see #with(Context)
     * @see #with(Activity)
     * @see #with(android.app.Fragment)
     * @see #with(android.support.v4.app.Fragment)
     * @see #with(View)
     */
    public static GlideRequests with(FragmentActivity activity) {
        // Requests follow this activity's lifecycle.
        return (GlideRequests)Glide.with(activity);
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param fragment an Android framework fragment to use
     * @see #with(Context)
     * @see #with(Activity)
     * @see #with(android.support.v4.app.FragmentActivity)
     * @see #with(android.support.v4.app.Fragment)
     * @see #with(View)
     */
    public static GlideRequests with(android.app.Fragment fragment) {
        // Requests follow this framework fragment's lifecycle, not that of its host activity.
        return (GlideRequests)Glide.with(fragment);
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param fragment a support library Fragment to use
     * @see #with(Context)
     * @see #with(Activity)
     * @see #with(android.support.v4.app.FragmentActivity)
     * @see #with(android.app.Fragment)
     * @see #with(View)
     */
    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        // Requests follow this support fragment's lifecycle, not that of its host activity.
        return (GlideRequests)Glide.with(fragment);
    }

    /**
     * Returns a request builder to load an image with Glide. If you want a consistent format,
     * combine it with a format option like {@link
     * com.bumptech.glide.request.RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
     *
     * @param view The view to use.
     * @see #with(Context)
     * @see #with(Activity)
     * @see #with(android.support.v4.app.FragmentActivity)
     * @see #with(android.app.Fragment)
     * @see #with(android.support.v4.app.Fragment)
     */
    public static GlideRequests with(View view) {
        // Glide looks up the view's enclosing fragment or activity to choose the lifecycle.
        return (GlideRequests)Glide.with(view);
    }
}

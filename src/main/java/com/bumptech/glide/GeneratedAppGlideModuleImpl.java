/*
 * Hooks the app's CYGlideModule into Glide's startup. Glide calls applyOptions, then
 * registerComponents and isManifestParsingEnabled, and each passes straight to the one
 * CYGlideModule instance. getRequestManagerFactory makes every RequestManager that Glide builds a
 * GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import me.garsavio.cycommon.third.glide.CYGlideModule;
import me.garsavio.cycommon.third.glide.GlideRequests;

/**
 * The class Glide's annotation processor makes for the app's AppGlideModule: Glide loads it by
 * name, applies CYGlideModule through it, and has every RequestManager built as the app's
 * GlideRequests, which is what GlideApp.with hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Made once per instance, so all three delegating calls reach the same module object.
     */
    private final CYGlideModule appGlideModule = new CYGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module is left out.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide's retriever calls this factory each time it needs a RequestManager for a
        // lifecycle. Returning GlideRequests is what lets callers use the app's typed request
        // methods.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}

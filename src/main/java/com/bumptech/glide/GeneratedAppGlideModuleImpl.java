/*
 * Glide builds this class at startup and then calls back into it. Option, component and
 * manifest-parsing callbacks all go to the one GlideCache made in the constructor. The module
 * lists no excluded classes and supplies its own factory for RequestManager instances.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.base.ImageRequestManager;
import cn.valnetec.days.base.GlideCache;

/**
 * The app's Glide module entry, the class Glide's annotation processor writes for an AppGlideModule.
 * Glide finds it by name; it applies GlideCache and makes every RequestManager an ImageRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once and kept for the module's lifetime, so every forwarded callback reaches the
     * same GlideCache object.
     */
    private final GlideCache appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideCache();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Runs while Glide is still being built, so whatever GlideCache sets here applies to the
        // whole Glide instance.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // This module does not decide itself; GlideCache's answer stands.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other module class is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call returns a new factory object, and the factory holds no state.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // The four arguments pass straight through, so ImageRequestManager receives
                // exactly what Glide would give its own RequestManager.
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}

/*
 * Subclass of Glide's RequestOptions that overrides the chainable setters so each one returns
 * AppRequestOptions instead of the parent type, which lets callers chain calls without casting.
 * Every override hands its work to the parent and casts the result. Each cast relies on the parent
 * returning either this object or a clone of it, and a clone keeps the AppRequestOptions runtime
 * class. The CheckResult suppression silences the lint warning about the returned value. The class
 * is final, so no further subclass can change the runtime type these casts depend on.
 */
package app.base;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

final public class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @NonNull
    @Override
    @SuppressLint("CheckResult")
    public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (AppRequestOptions) super.apply(requestOptions);
    }

    /**
     * With autoClone set, Glide applies a later change to a locked options object on a clone
     * instead of rejecting it, so callers must keep the value returned by each later call.
     */
    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (AppRequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    /**
     * Unlike the other overrides, this one ignores the parent's return value, so the caller always
     * gets this same instance back.
     */
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions lock() {
        // Locks through the parent method and returns this.
        super.lock();
        return this;
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * Sizes are in pixels. For example, override(200, 100) asks Glide to load the image at 200 by
     * 100 instead of the target view's size.
     */
    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions override(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions signature(@NonNull Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    /**
     * Glide expects a value between 0 and 1 and rejects others. For example, 0.5f loads the image
     * at half the target size.
     */
    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Passing true makes Glide bypass the memory cache for this request; passing false keeps the
     * cache in use.
     */
    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions skipMemoryCache(boolean isCacheable) {
        return (AppRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions transform(@NonNull Transformation<android.graphics.Bitmap> strategy) {
        // The parent applies it as a required transformation.
        return (AppRequestOptions) super.transform(strategy);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public AppRequestOptions useAnimationPool(boolean value) {
        return (AppRequestOptions) super.useAnimationPool(value);
    }

}

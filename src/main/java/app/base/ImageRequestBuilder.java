/*
 * Narrows the return type of Glide's RequestBuilder chain methods, so a fluent chain started on an
 * ImageRequestBuilder keeps that type to its end. Each override delegates to the superclass and
 * casts the result back, adding no behavior of its own. The one exception is lock, which drops the
 * superclass return value and returns this. The casts hold as long as the superclass hands back
 * either the receiver or a copy made by Object.clone, which keeps the runtime class.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Takes the same arguments as Glide's RequestBuilder constructor; ImageRequestManager.as
     * builds every one of its builders through it, passing its own glide and context.
     */
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends to the request's listeners, whereas listener below replaces whatever listeners were
     * set before.
     */
    public ImageRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * After autoClone, option calls on a locked builder can hand back a copy instead of the
     * receiver, so callers should chain on each returned value rather than keep using the original
     * reference.
     */
    public ImageRequestBuilder<TranscodeType> autoClone() {
        return (ImageRequestBuilder) super.autoClone();
    }

    /**
     * The superclass copies through Object.clone, which keeps the runtime class, so the cast to
     * ImageRequestBuilder holds for the copy too.
     */
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }
    public ImageRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    /**
     * Typed as this generic builder, so callers need no cast.
     */
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.downsample(downsampleStrategy);
    }

    /**
     * Takes a drawable resource id shown when the load fails; placeholder takes one shown while
     * the load is still running.
     */
    public ImageRequestBuilder<TranscodeType> error(int resourceId) {
        return (ImageRequestBuilder) super.error(resourceId);
    }
    /**
     * Locks through the superclass and returns this instance.
     */
    public ImageRequestBuilder<TranscodeType> lock() {
        super.lock();
        return this;
    }

    /**
     * The optional variants skip resource types the transformation cannot handle instead of
     * failing the load, unlike centerCrop at the end.
     */
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }


    public ImageRequestBuilder<TranscodeType> load(Object obj) {
        return (ImageRequestBuilder) super.load(obj);
    }

    /**
     * A String argument binds to this overload at compile time; load(Object) receives anything
     * else, including a String held in a variable typed as Object.
     */
    public ImageRequestBuilder<TranscodeType> load(String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    public ImageRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.listener(requestListener);
    }

    /**
     * Width and height are target sizes in pixels that replace the size Glide would otherwise
     * measure from the target view.
     */
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    public ImageRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }

    public ImageRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * The compiler checks that the value type Y matches the option's type parameter, so a
     * mismatched value cannot be stored under the option.
     */
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y y) {
        return (ImageRequestBuilder) super.set(option, y);
    }

    public ImageRequestBuilder<TranscodeType> signature(Key signature) {
        return (ImageRequestBuilder) super.signature(signature);
    }

    /**
     * Glide rejects multipliers outside 0 to 1 with an IllegalArgumentException, and
     * thumbnail(float) carries the same limit.
     */
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (ImageRequestBuilder) super.sizeMultiplier(multiplier);
    }

    /**
     * Returns this generic builder type.
     */
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
        return (ImageRequestBuilder) super.skipMemoryCache(z);
    }

    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // The superclass applies it as a required transformation.
        return (ImageRequestBuilder) super.transform(transformation);
    }

    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean z) {
        return (ImageRequestBuilder) super.useAnimationPool(z);
    }
    public ImageRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        return (ImageRequestBuilder) super.thumbnail(multiplier);
    }

    public ImageRequestBuilder<TranscodeType> centerCrop() {
        // CENTER_OUTSIDE downsampling with a new CenterCrop.
        return (ImageRequestBuilder) super.centerCrop();
    }

}

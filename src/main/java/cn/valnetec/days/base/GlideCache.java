/*
 * Glide module that replaces the default disk cache with an LRU disk cache under the app's cache
 * path, capped at diskCacheSize bytes; it registers no extra components.
 */
package cn.valnetec.days.base;

import android.content.Context;

import app.base.StoragePaths;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public class GlideCache extends com.bumptech.glide.module.AppGlideModule {
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which fits easily in an int.
     */
    public int diskCacheSize = 1024 * 1024 * 100;//缓存的大小

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //定义缓存大小, 这儿为设置成100M
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(StoragePaths.getCachePath(), diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}

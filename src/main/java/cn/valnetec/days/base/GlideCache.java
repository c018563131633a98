package cn.valnetec.days.base;

import android.content.Context;

import app.base.StoragePaths;

import g.g.a.c_2;
import g.g.a.d_2;
import g.g.a.j_2;

public class GlideCache extends g.g.a.r.a {
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MiB.
     */
    public int diskCacheSize = 1024 * 1024 * 100;//缓存的大小

    @Override
    public void a(Context context, d_2 builder) {
        //定义缓存大小, 这儿为设置成100M
        builder.i = new g.g.a.p.u.d0.d_2(StoragePaths.getCachePath(), diskCacheSize);
    }

    @Override
    public void b(Context context, c_2 glide, j_2 registry) {
    }
}

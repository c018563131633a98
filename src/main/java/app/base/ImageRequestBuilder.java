package app.base;

import android.content.Context;
import android.graphics.Bitmap;

import g.g.a.k_2;
import g.g.a.p.m_2;
import g.g.a.p.n_2;
import g.g.a.p.s;
import g.g.a.p.w.c.l_2;

/**
 * Every override re-casts the superclass result to this class, so chained calls keep this
 * builder's type; each cast throws ClassCastException if the superclass ever returns a different
 * kind of object.
 */
public class ImageRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {

    public ImageRequestBuilder(g.g.a.c_2 glide, g.g.a.l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public k_2 A(g.g.a.t.g_2 requestListener) {
        return (ImageRequestBuilder) super.A(requestListener);
    }

    public k_2 B_2(g.g.a.t.a options) {
        return (ImageRequestBuilder) super.B_2(options);
    }

    /**
     * This routes to B_2, not to a, so both entry points share one path.
     */
    public g.g.a.t.a a(g.g.a.t.a options) {
        return (ImageRequestBuilder) super.B_2(options);
    }

    public g.g.a.t.a b() {
        return (ImageRequestBuilder) super.b();
    }

    public ImageRequestBuilder<TranscodeType> c_5() {
        return (ImageRequestBuilder) super.c_5();
    }
    public g.g.a.t.a d(Class cls) {
        return (ImageRequestBuilder) super.d(cls);
    }

    public g.g.a.t.a e(g.g.a.p.u.k_2 strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    /**
     * This works like e but is typed as this generic builder, so callers need no cast.
     */
    public ImageRequestBuilder<TranscodeType> R(g.g.a.p.u.k_2 strategy) {
        return (ImageRequestBuilder) super.e(strategy);
    }

    public g.g.a.t.a f(l_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.f(downsampleStrategy);
    }

    public ImageRequestBuilder<TranscodeType> g(int resourceId) {
        return (ImageRequestBuilder) super.g(resourceId);
    }
    /**
     * Unlike the other overrides, this one skips the superclass: it only sets t and returns this
     * instance.
     */
    public g.g.a.t.a i() {
        this.t = true;
        return this;
    }

    public g.g.a.t.a j() {
        return (ImageRequestBuilder) super.j();
    }

    public g.g.a.t.a k() {
        return (ImageRequestBuilder) super.k();
    }

    public g.g.a.t.a l() {
        return (ImageRequestBuilder) super.l();
    }


    public k_2 I(Object obj) {
        return (ImageRequestBuilder) K(obj);
    }

    public k_2 J(String str) {
        return (ImageRequestBuilder) K(str);
    }

    public ImageRequestBuilder<TranscodeType> H(g.g.a.t.g_2<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.H(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> n(int width, int height) {
        return (ImageRequestBuilder) super.n(width, height);
    }

    public ImageRequestBuilder<TranscodeType> o(int resourceId) {
        return (ImageRequestBuilder) super.o(resourceId);
    }

    public g.g.a.t.a p(g.g.a.h_2 priority) {
        return (ImageRequestBuilder) super.p(priority);
    }

    public <Y> g.g.a.t.a r(n_2<Y> option, Y y) {
        return (ImageRequestBuilder) super.r(option, y);
    }

    public g.g.a.t.a s(m_2 signature) {
        return (ImageRequestBuilder) super.s(signature);
    }

    public g.g.a.t.a t(float multiplier) {
        return (ImageRequestBuilder) super.t(multiplier);
    }

    public g.g.a.t.a u(boolean z) {
        return (ImageRequestBuilder) super.u(z);
    }

    /**
     * This works like u but returns this generic builder type.
     */
    public ImageRequestBuilder<TranscodeType> a0(boolean z) {
        return (ImageRequestBuilder) super.u(z);
    }

    public g.g.a.t.a v(s<Bitmap> transformation) {
        // This goes through w with true as the second argument, not through the superclass v.
        return (ImageRequestBuilder) w(transformation, true);
    }

    public g.g.a.t.a z(boolean z) {
        return (ImageRequestBuilder) super.z(z);
    }
    public ImageRequestBuilder<TranscodeType> O(float multiplier) {
        return (ImageRequestBuilder) super.O(multiplier);
    }

    public ImageRequestBuilder<TranscodeType> P() {
        // Each call pairs l_2.c with a new i_2 instance.
        return (ImageRequestBuilder) x(l_2.c, new g.g.a.p.w.c.i_2());
    }


    @Override
    public Object clone() {
        return c_5();
    }
}

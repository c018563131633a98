package app.base;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import g.g.a.p.m_2;
import g.g.a.p.n_2;
import g.g.a.p.s;
import g.g.a.p.u.k_2;
import g.g.a.p.w.c.l_2;

/**
 * Each override calls the parent method and casts the result to AppRequestOptions, so calls can be
 * chained on this type. The cast throws ClassCastException if the parent returns another type.
 */
final public class AppRequestOptions extends g.g.a.t.h_2 implements Cloneable {

    @NonNull
    @Override
    @SuppressLint("CheckResult")
    public AppRequestOptions a(@NonNull g.g.a.t.a<?> requestOptions) {
        return (AppRequestOptions) super.a(requestOptions);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a b() {
        return (AppRequestOptions) super.b();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a c_5() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public Object clone() {
        // clone() returns the same result as c_5().
        return (AppRequestOptions) super.c_5();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a d(@NonNull Class decodeClass) {
        return (AppRequestOptions) super.d(decodeClass);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a e(@NonNull k_2 diskCacheStrategy) {
        return (AppRequestOptions) super.e(diskCacheStrategy);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a f(@NonNull l_2 downsampleStrategy) {
        return (AppRequestOptions) super.f(downsampleStrategy);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a g(int resourceId) {
        return (AppRequestOptions) super.g(resourceId);
    }

    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a i() {
        // Sets field t directly and returns this, without calling the parent method.
        t = true;
        return this;
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a j() {
        return (AppRequestOptions) super.j();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a k() {
        return (AppRequestOptions) super.k();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a l() {
        return (AppRequestOptions) super.l();
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a n(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.n(overrideWidth, overrideHeight);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a o(int resourceId) {
        return (AppRequestOptions) super.o(resourceId);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a p(@NonNull g.g.a.h_2 priority) {
        return (AppRequestOptions) super.p(priority);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a r(@NonNull n_2 option, @NonNull Object value) {
        return (AppRequestOptions) super.r(option, value);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a s(@NonNull m_2 key) {
        return (AppRequestOptions) super.s(key);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a t(float sizeMultiplier) {
        return (AppRequestOptions) super.t(sizeMultiplier);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a u(boolean isCacheable) {
        return (AppRequestOptions) super.u(isCacheable);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a v(@NonNull s strategy) {
        // Calls w(strategy, true) rather than super.v.
        return (AppRequestOptions) w(strategy, true);
    }

    @NonNull
    @SuppressLint("CheckResult")
    @Override
    public g.g.a.t.a z(boolean value) {
        return (AppRequestOptions) super.z(value);
    }

}

// Stand-in for the sardine-android WebDAV client's Sardine interface (com.thegrizzlylabs.sardineandroid; not
// served by any registry here). Callers cast it to the client impl.OkHttpSardine.
package com.thegrizzlylabs.sardineandroid;

public interface Sardine {
}

// Test-only stand-in for android.app.wallpaper.WallpaperDescription (API 36), which the SDK 35 android-all jar lacks
// but Robolectric 4.18.1's ShadowWallpaperManager names in its method signatures: without it WallpaperManager
// cannot be loaded under Robolectric at all (NoClassDefFoundError). Only the member the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}

package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 type, which the SDK 35 jar lacks;
 * the empty class lets the shadow load on SDK 35.
 */
public final class WallpaperDescription {
}

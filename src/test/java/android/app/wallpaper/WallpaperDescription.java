package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and android-all 35 lacks it, so WallpaperManager could not load without it.
 */
public final class WallpaperDescription {
}

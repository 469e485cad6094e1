/*
 * Empty stand-in on the test class path only: Robolectric 4.18.1's wallpaper shadow names this
 * API 36 class, which android-all 15 lacks, so WallpaperManager could not load without it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}

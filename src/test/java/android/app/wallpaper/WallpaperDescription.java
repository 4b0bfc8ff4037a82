// Test host only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in methods for
// that version, and cannot load on Android 15 (android-all 15) without it. Never used on 15.
package android.app.wallpaper;

/**
 * It has no members, because only its name has to resolve for the shadow.
 */
public final class WallpaperDescription {
}

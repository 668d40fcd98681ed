/*
 * Receives whether WallpaperTask managed to set the wallpaper bitmap.
 */
package com.mivorio.dev3.app1625;

public interface WallpaperCallback {
    void onResult(boolean wallpaperSet);
}

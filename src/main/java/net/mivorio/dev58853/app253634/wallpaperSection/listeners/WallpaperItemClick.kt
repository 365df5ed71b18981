/*
 * Single-method callback through which the grid reports the model of a tapped wallpaper;
 * WallpapersFragment implements it to open the image.
 */
package net.mivorio.dev58853.app253634.wallpaperSection.listeners

import net.mivorio.dev58853.app253634.wallpaperSection.models.WallpapersModel

interface WallpaperItemClick {
    fun onWallpaperClick(model: WallpapersModel)
}

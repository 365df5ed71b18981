/*
 * Immutable record for one wallpaper: image URLs at several sizes plus the uploader's name and
 * avatar.
 */
package net.mivorio.dev58853.app253634.wallpaperSection.models

data class WallpapersModel (
    val pageUrl: String,
    val previewUrl:  String,
    val webFormatUrl:  String,
    val largeImageUrl: String,
    val userName:  String,
    val userImageUrl:String
        )

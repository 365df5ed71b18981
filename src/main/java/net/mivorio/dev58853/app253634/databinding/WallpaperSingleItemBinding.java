/*
 * Wraps an inflated wallpaper grid cell whose root is a CardView, exposing that card and its image
 * view so a cell can be bound without repeated lookups.
 */
package net.mivorio.dev58853.app253634.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import net.mivorio.dev58853.app253634.R;

public final class WallpaperSingleItemBinding {
  @NonNull private final CardView rootView;
  @NonNull public final CardView parentCardView;
  @NonNull public final ImageView singleItemImageview;

  private WallpaperSingleItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
    // The card is the root itself, so parentCardView and getRoot return the same object.
    this.parentCardView = rootView;
    this.singleItemImageview = rootView.findViewById(R.id.single_item_imageview);
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSingleItemBinding bind(@NonNull View rootView) {
    return new WallpaperSingleItemBinding((CardView) rootView);
  }
}

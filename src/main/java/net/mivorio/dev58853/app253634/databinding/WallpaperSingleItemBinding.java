package net.mivorio.dev58853.app253634.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import net.mivorio.dev58853.app253634.R;

/**
 * View binding for wallpaper_single_item, as the Android build generates it.
 */
public final class WallpaperSingleItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView parentCardView;

  @NonNull
  public final ImageView singleItemImageview;

  private WallpaperSingleItemBinding(@NonNull CardView rootView, @NonNull CardView parentCardView,
      @NonNull ImageView singleItemImageview) {
    this.rootView = rootView;
    this.parentCardView = parentCardView;
    this.singleItemImageview = singleItemImageview;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSingleItemBinding bind(@NonNull View rootView) {
    return new WallpaperSingleItemBinding((CardView) rootView, (CardView) rootView,
        rootView.findViewById(R.id.single_item_imageview));
  }
}

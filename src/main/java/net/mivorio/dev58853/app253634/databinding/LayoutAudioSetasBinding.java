/*
 * Typed view holder for layout_audio_setas, a LinearLayout that holds six tappable action rows:
 * download, ringtone maker, alarm, contact ringtone, notification and ringtone. Each row is looked
 * up once in the constructor. inflate builds the layout, and bind wraps a root that has already
 * been inflated.
 */
package net.mivorio.dev58853.app253634.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.mivorio.dev58853.app253634.R;

public final class LayoutAudioSetasBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout llDownload;
  @NonNull public final LinearLayout llRingtoneMaker;
  @NonNull public final LinearLayout llSetAlarm;
  @NonNull public final LinearLayout llSetContactRingtone;
  @NonNull public final LinearLayout llSetNoti;
  @NonNull public final LinearLayout llSetRing;

  private LayoutAudioSetasBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llDownload = rootView.findViewById(R.id.ll_download);
    this.llRingtoneMaker = rootView.findViewById(R.id.ll_ringtone_maker);
    this.llSetAlarm = rootView.findViewById(R.id.ll_set_alarm);
    this.llSetContactRingtone = rootView.findViewById(R.id.ll_set_contact_ringtone);
    this.llSetNoti = rootView.findViewById(R.id.ll_set_noti);
    this.llSetRing = rootView.findViewById(R.id.ll_set_ring);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioSetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, so bind receives the layout's own root
    // and not the parent; attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_audio_setas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioSetasBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, because any other view fails this cast.
    return new LayoutAudioSetasBinding((LinearLayout) rootView);
  }
}

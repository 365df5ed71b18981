package net.mivorio.dev58853.app253634.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.mivorio.dev58853.app253634.R;

/**
 * View binding for layout_audio_setas, as the Android build generates it.
 */
public final class LayoutAudioSetasBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llRingtoneMaker;

  @NonNull
  public final LinearLayout llSetAlarm;

  @NonNull
  public final LinearLayout llSetContactRingtone;

  @NonNull
  public final LinearLayout llSetNoti;

  @NonNull
  public final LinearLayout llSetRing;

  private LayoutAudioSetasBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llRingtoneMaker, @NonNull LinearLayout llSetAlarm,
      @NonNull LinearLayout llSetContactRingtone, @NonNull LinearLayout llSetNoti,
      @NonNull LinearLayout llSetRing) {
    this.rootView = rootView;
    this.llDownload = llDownload;
    this.llRingtoneMaker = llRingtoneMaker;
    this.llSetAlarm = llSetAlarm;
    this.llSetContactRingtone = llSetContactRingtone;
    this.llSetNoti = llSetNoti;
    this.llSetRing = llSetRing;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioSetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_audio_setas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioSetasBinding bind(@NonNull View rootView) {
    return new LayoutAudioSetasBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ll_download), rootView.findViewById(R.id.ll_ringtone_maker),
        rootView.findViewById(R.id.ll_set_alarm), rootView.findViewById(R.id.ll_set_contact_ringtone),
        rootView.findViewById(R.id.ll_set_noti), rootView.findViewById(R.id.ll_set_ring));
  }
}

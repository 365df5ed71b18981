/*
 * Reports the adapter position of a tapped play button before playback starts.
 */
package net.mivorio.dev58853.app253634.Listener;

public interface ClickListenerRecorder {
    void onClick(int playPos_rc);
}

/*
 * Receives the title, stream url and download id of a tapped song.
 */
package net.mivorio.dev58853.app253634.Listener;

public interface RingtoneActionListener {
    void onPerformMainAction(String title, String song_url, String id_download);
}

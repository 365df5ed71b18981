/*
 * Load callbacks: onStart runs before a fetch, and onEnd delivers the success value and the parsed
 * songs.
 */
package net.mivorio.dev58853.app253634.Listener;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.item.ItemSong;

public interface RingtoneListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemSong> arrayList);
}

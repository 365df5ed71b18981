/*
 * A click callback that carries an item position and a type string.
 */
package net.mivorio.dev58853.app253634.Listener;

public interface InterAdListener {
    void onClick(int position, String type);
}

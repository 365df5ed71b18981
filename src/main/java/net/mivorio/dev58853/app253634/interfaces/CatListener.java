/*
 * Callback pair that LoadCat drives: onStart before the request, then onEnd with success "0" and
 * an empty list when the request fails.
 */
package net.mivorio.dev58853.app253634.interfaces;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.item.ListltemCategory;

public interface CatListener {
    void onStart();

    void onEnd(String success, String verifyStatus, String message, ArrayList<ListltemCategory> catArray);
}

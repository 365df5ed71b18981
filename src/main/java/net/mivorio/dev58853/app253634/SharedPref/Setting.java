/*
 * CategoriesActivity fills arrayList_play_rc and playPos_rc before RingtoneAdapter.play reads
 * them. These are plain static fields that any code can change.
 */
package net.mivorio.dev58853.app253634.SharedPref;

import java.util.ArrayList;

import net.mivorio.dev58853.app253634.item.ItemSong;

/**
 * App-wide state: the shared play queue and the subscription flag, which stays false as this build
 * has no billing.
 */
public class Setting {
    public static ArrayList<ItemSong> arrayList_play_rc = new ArrayList<>();
    public static int playPos_rc = 0;
    public static Boolean isResumeState = false;
    public static boolean isSubActivated = false;
}

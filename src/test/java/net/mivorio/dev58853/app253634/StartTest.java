package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.mivorio.dev58853.app253634.Activity.MainActivity;
import net.mivorio.dev58853.app253634.Fragment.CategoriesFragment;
import net.mivorio.dev58853.app253634.Fragment.HomeFragment;
import net.mivorio.dev58853.app253634.Fragment.MostViewFragment;
import net.mivorio.dev58853.app253634.wallpaperSection.WallpapersFragment;

public class StartTest extends AppTest {

    @Test
    public void opensOnHomeAndButtonsSwitchScreens() {
        MainActivity activity = startApp();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        int[] buttons = {R.id.btn_most_viewed, R.id.btn_categories, R.id.btn_wallpapers, R.id.btn_home};
        Class<?>[] screens = {MostViewFragment.class, CategoriesFragment.class, WallpapersFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            settle();
            assertTrue(screens[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        }
    }
}

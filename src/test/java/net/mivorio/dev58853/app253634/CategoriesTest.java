/*
 * Drives the category screen from end to end. The grid fills from the server, a tapped category
 * starts CategoriesActivity with its name and cid, and that activity lists only that category's
 * songs. A second test points the app at a server address that answers unsuccessfully and expects
 * no adapter at all.
 */
package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.mivorio.dev58853.app253634.Activity.CategoriesActivity;
import net.mivorio.dev58853.app253634.Activity.MainActivity;

public class CategoriesTest extends AppTest {

    @Test
    public void categoryTapOpensOnlyItsSongs() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.btn_categories).performClick();
        settle();
        RecyclerView grid = activity.findViewById(R.id.category);
        // Three categories are expected, and the second of them is tapped below.
        waitFor(() -> count(grid) == 3);
        assertEquals("Nature", rowText(grid, 1, android.R.id.text1));
        tapRow(grid, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Nature", intent.getStringExtra("name"));
        assertEquals("2", intent.getStringExtra("cid"));

        // The recorded intent is started by hand, because Robolectric only records started
        // activities and does not launch them.
        CategoriesActivity category = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        assertEquals("Nature", category.getTitle());
        RecyclerView songs = category.findViewById(R.id.recycler);
        // Also waits for row 3 to be bound, since rowText reads laid-out view holders.
        waitFor(() -> count(songs) == 4 && songs.findViewHolderForAdapterPosition(3) != null);
        String[] titles = {"Ocean Waves", "Bird Song", "Forest Wind", "Rain Drops"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], rowText(songs, i, R.id.title));
        }
    }

    @Test
    public void unsuccessfulAnswerLeavesTheGridEmpty() {
        withServerUrl("http://ringtone-server.example/none/", () -> {
            MainActivity activity = startApp();
            activity.findViewById(R.id.btn_categories).performClick();
            // There is no state to wait for here, so the test settles a fixed 20 rounds before
            // checking that nothing was attached.
            for (int i = 0; i < 20; i++) {
                settle();
            }
            assertNull(((RecyclerView) activity.findViewById(R.id.category)).getAdapter());
        });
    }
}

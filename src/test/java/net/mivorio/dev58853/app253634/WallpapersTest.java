package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import net.mivorio.dev58853.app253634.Activity.MainActivity;

public class WallpapersTest extends AppTest {

    @Test
    public void listsTheHitsAndOpensTheLargeImage() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.btn_wallpapers).performClick();
        settle();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        waitFor(() -> count(grid) == 5 && grid.findViewHolderForAdapterPosition(0) != null);
        tapRow(grid, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // StandIns builds largeImageURL as get/<id>_1280.png, so this is the large image of hit
        // 101.
        assertEquals("https://pixabay.com/get/101_1280.png", intent.getDataString());
    }
}

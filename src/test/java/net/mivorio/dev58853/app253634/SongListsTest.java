package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.stream.IntStream;

import net.mivorio.dev58853.app253634.Activity.MainActivity;
import net.mivorio.dev58853.app253634.Fragment.HomeFragment;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.SharedPref.Setting;
import standin.StandIns;

public class SongListsTest extends AppTest {

    /**
     * Detaching and then attaching, each committed with commitNow, tears down and rebuilds the
     * fragment's view, so the RecyclerView is looked up afresh.
     */
    private static RecyclerView recreateView(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.container);
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.scrollToPosition(0);
        return list;
    }

    @Test
    public void homeLoadsPagesUntilAnEmptyOne() {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Songs come 10 per page, so 11 items are ten songs plus a header at position 10.
        waitFor(() -> count(list) == 11);
        assertTrue(HomeFragment.adapter.isHeader(10));
        assertEquals("Duck Quack", rowText(list, 0, R.id.title));
        list.scrollToPosition(10);
        waitFor(() -> Setting.arrayList_play_rc.size() == 12);
        list.scrollToPosition(12);
        // Page 3 is empty, and 12 items for 12 songs means the trailing header was removed.
        waitFor(() -> count(list) == 12);
        assertEquals("Morning Bell", Setting.arrayList_play_rc.get(11).getTitle());
        RecyclerView recreated = recreateView(activity);
        waitFor(() -> recreated.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Duck Quack", rowText(recreated, 0, R.id.title));
    }

    @Test
    public void mostViewedFollowsDownloadCounts() {
        MainActivity activity = startApp();
        int most = IntStream.rangeClosed(1, 12).map(id -> StandIns.downloads(String.valueOf(id))).max().getAsInt();
        // Each call adds one to song 11's server count; starting from 3 with most at 7, the loop
        // sends 5 requests and ends at 8, above every other song.
        for (int i = StandIns.downloads("11"); i <= most; i++) {
            new Methods(activity).download("11");
        }
        waitFor(() -> StandIns.downloads("11") > most);
        activity.findViewById(R.id.btn_most_viewed).performClick();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> count(list) > 0);
        assertEquals("Silly Horn", rowText(list, 0, R.id.title));
        RecyclerView recreated = recreateView(activity);
        waitFor(() -> recreated.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Silly Horn", rowText(recreated, 0, R.id.title));
    }

    @Test
    public void playButtonPlaysThatSongAndSecondTapStops() {
        String url = "http://ringtone-server.example/admin/files/6.mp3";
        // The shadow MediaPlayer rejects unregistered data sources; this one gets a 30000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the app creates, through a one-element array the lambda
        // can write to.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        RecyclerView list = startApp().findViewById(R.id.recycler);
        waitFor(() -> count(list) > 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play).performClick();
        settle();
        assertEquals(1, Setting.playPos_rc);
        assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play).performClick();
        // END means the second tap released the player rather than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void failedRequestHidesTheSpinner() {
        // The test relies on nothing listening on that local port, so every API call fails.
        withServerUrl("http://127.0.0.1:9/admin/", () -> {
            MainActivity activity = startApp();
            View spinner = activity.findViewById(R.id.load_video);
            waitFor(() -> spinner.getVisibility() == View.GONE);
            assertNull(((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter());
        });
    }
}

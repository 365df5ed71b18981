/*
 * Base class for the Robolectric tests. It starts StandIns before each test and offers helpers
 * that start MainActivity and read or tap RecyclerView rows. settle advances real background
 * threads and the paused main looper together, and waitFor repeats it until a condition holds.
 */
package net.mivorio.dev58853.app253634;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.mivorio.dev58853.app253634.Activity.MainActivity;
import net.mivorio.dev58853.app253634.Constant.Constant;
import net.mivorio.dev58853.app253634.Fragment.HomeFragment;
import standin.StandIns;

/** Starts the stand-in servers and gives the tests a way to wait for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStandIns() {
        StandIns.start();
        // HomeFragment.adapter is static and would otherwise carry one test's list into the next.
        HomeFragment.adapter = null;
    }

    static void settle() {
        try {
            // The real sleep gives worker threads such as the HTTP client time to run; idling the
            // looper then delivers the main-thread callbacks they posted.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds, each with at least 30 ms of real sleep, so about six seconds pass
        // before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void withServerUrl(String serverUrl, Runnable check) {
        String original = Constant.Server_Url;
        Constant.Server_Url = serverUrl;
        try {
            check.run();
        } finally {
            // Restored in finally, so a failing check still leaves the static URL as it was for
            // later tests.
            Constant.Server_Url = original;
        }
    }

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static int count(RecyclerView list) {
        // Zero until an adapter is attached.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String rowText(RecyclerView list, int position, int textId) {
        // The row must already be laid out, because an unbound position has no view holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }
}

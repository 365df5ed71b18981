/*
 * Tests the editor's save step on a 10000-byte file whose duration is registered as 10000 ms. The
 * assertions expect seconds to map to bytes in proportion, 1000 bytes per second. They also expect
 * the slice to be written as title_start_end.mp3 beside the source file.
 */
package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_Editor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.mivorio.dev58853.app253634.cutter.Utils.Constants;

public class EditorTest extends AppTest {

    private final byte[] song = new byte[10000];
    private File folder;
    private Activity_Editor editor;

    @Before
    public void openEditor() throws Exception {
        folder = new File(Constants.simpleDownloadPath(RuntimeEnvironment.getApplication()));
        folder.mkdirs();
        File file = new File(folder, "Tone.mp3");
        for (int i = 0; i < song.length; i++) {
            song[i] = (byte) (i % 251);
        }
        Files.write(file.toPath(), song);
        // Robolectric decodes no audio, so the duration the editor reads has to be registered
        // against this exact path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Editor.class)
                .putExtra(Activity_Editor.KEY_SOUND_COLUMN_path, file.getPath())
                .putExtra(Activity_Editor.KEY_SOUND_COLUMN_title, "Tone");
        editor = Robolectric.buildActivity(Activity_Editor.class, intent).setup().get();
    }

    /**
     * Types both bounds as text into the two fields and presses save, as a user would.
     */
    private void save(String start, String end) {
        ((EditText) editor.findViewById(R.id.start)).setText(start);
        ((EditText) editor.findViewById(R.id.end)).setText(end);
        editor.findViewById(R.id.save).performClick();
    }

    @Test
    public void savesTheBytesOfTheChosenSeconds() throws Exception {
        // Seconds 2 to 5 of a 10-second, 10000-byte file give bytes 2000 to 5000, saved as
        // Tone_2_5.mp3.
        save("2", "5");
        assertArrayEquals(Arrays.copyOfRange(song, 2000, 5000),
                Files.readAllBytes(new File(folder, "Tone_2_5.mp3").toPath()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void emptyReversedOrTooLongRangeWritesNothing() {
        save("", "5");
        save("5", "2");
        save("2", "11");
        assertEquals(1, folder.list().length);
        assertFalse(editor.isFinishing());
    }
}

/*
 * Tests the action dialog that opens when the first song in MainActivity's list is tapped. It
 * covers setting the song as ringtone, notification or alarm sound, downloading it, and opening
 * the contact picker or the editor. It also checks what happens without the write-settings
 * permission and when the download fails. Each test starts with the download file removed, and the
 * StandIns download counter shows how many fetches reached the server.
 */
package net.mivorio.dev58853.app253634;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_ContactsChoice;
import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_Editor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.mivorio.dev58853.app253634.Activity.MainActivity;
import net.mivorio.dev58853.app253634.Fragment.RingtoneActionsFragment;
import net.mivorio.dev58853.app253634.cutter.Utils.Constants;
import standin.MediaProvider;
import standin.StandIns;

public class RingtoneActionsTest extends AppTest {

    private MainActivity activity;
    private RingtoneActionsFragment actions;
    private File file;

    @Before
    public void openActionsOfTheFirstSong() {
        // Registered before the app starts, so the media URIs the actions create resolve to this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = startApp();
        shadowOf(activity.getApplication()).grantPermissions(READ_CONTACTS, WRITE_CONTACTS);
        // The file the first song is saved to; deleting it makes every test begin without an
        // earlier download.
        file = new File(Constants.simpleDownloadPath(activity), "Duck Quack.mp3");
        file.delete();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> count(list) > 1);
        tapRow(list, 0);
        // The dialog is shown under the tag "tag", which is how the tests reach it.
        actions = (RingtoneActionsFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    private void tap(int id) {
        // Looks the row up inside the dialog's own window, where the action views live.
        actions.getDialog().findViewById(id).performClick();
        settle();
    }

    private Intent nextStarted() {
        // peek leaves the intent in place while waiting; get then removes it, so the next call
        // sees the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void defaultSoundsBecomeTheDownloadedFileAndEachActionIsCounted() {
        // Read before any action, so only the changes made by this test are compared.
        int downloads = StandIns.downloads("10");
        int[] buttons = {R.id.ll_set_ring, R.id.ll_set_noti, R.id.ll_set_alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < buttons.length; i++) {
            int type = types[i];
            tap(buttons[i]);
            // The default sound is set only after the file arrives, so the test waits for the URI
            // before reading its display name.
            waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, type) != null);
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, type);
            try (Cursor row = activity.getContentResolver().query(uri, new String[] {"_display_name"}, null, null, null)) {
                row.moveToFirst();
                // The default sound must point at the media row of the downloaded file.
                assertEquals(file.getName(), row.getString(0));
            }
        }
        // One counted fetch per button, three in all.
        waitFor(() -> StandIns.downloads("10") == downloads + 3);
    }

    @Test
    public void downloadKeepsTheFileAndASecondDownloadFetchesNothing() {
        int downloads = StandIns.downloads("10");
        tap(R.id.ll_download);
        waitFor(() -> "Action performed".equals(ShadowToast.getTextOfLatestToast()));
        long length = file.length();
        // The saved length must be a whole multiple of 417 bytes.
        assertEquals(0, length % 417);
        tap(R.id.ll_download);
        // Checked without waiting, so the refusal happens during the tap; the counter below
        // confirms no second fetch took place.
        assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
        waitFor(() -> StandIns.downloads("10") == downloads + 1);
        // The existing file keeps exactly the same length.
        assertEquals(length, file.length());
    }

    @Test
    public void contactRingtoneAndMakerOpenTheirScreens() {
        tap(R.id.ll_set_contact_ringtone);
        Intent contacts = nextStarted();
        assertEquals(Activity_ContactsChoice.class.getName(), contacts.getComponent().getClassName());
        // The picker receives a media URI for the song, not a file path.
        assertEquals("media", ((Uri) contacts.getParcelableExtra("RINGTONE_URI")).getAuthority());
        tap(R.id.ll_ringtone_maker);
        Intent editor = nextStarted();
        // The editor receives the downloaded file's path and the song name without its extension.
        assertEquals(file.getPath(), editor.getStringExtra(Activity_Editor.KEY_SOUND_COLUMN_path));
        assertEquals("Duck Quack", editor.getStringExtra(Activity_Editor.KEY_SOUND_COLUMN_title));
    }

    @Test
    public void withoutWriteSettingsNothingDownloads() {
        // With the write-settings app-op denied, the download tap opens the system settings screen
        // instead of fetching.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(R.id.ll_download);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        settle();
        assertFalse(file.exists());
    }

    @Test
    public void failedDownloadActsOnNothingAndDismissesTheProgress() {
        Bundle bundle = new Bundle();
        bundle.putString("ringtoneName", "Missing");
        bundle.putString("ringtoneUrl", "http://ringtone-server.example/admin/files/99.mp3");
        bundle.putString("ringtoneId", "99");
        // A second dialog for a ringtone URL whose download is expected to fail replaces the
        // field, so tap below acts on this dialog.
        actions = new RingtoneActionsFragment();
        actions.setArguments(bundle);
        actions.show(activity.getSupportFragmentManager(), "missing");
        settle();
        tap(R.id.ll_set_ring);
        // The progress dialog must close even though the download failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No toast, no default ringtone and no leftover file, so a failed download triggers no
        // action.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertFalse(new File(Constants.simpleDownloadPath(activity), "Missing.mp3").exists());
    }
}

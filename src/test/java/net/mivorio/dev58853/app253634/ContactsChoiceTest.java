/*
 * Tests the contact picker that assigns a ringtone URI to one contact. Before each test a
 * recording contacts provider is registered and filled with three contacts, one of them starred.
 * The tests then open Activity_ContactsChoice with the ringtone URI as an extra, read the names it
 * lists, filter them and tap a row. Finally they read back the CUSTOM_RINGTONE column of the
 * chosen contact.
 */
package net.mivorio.dev58853.app253634;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import androidx.recyclerview.widget.RecyclerView;

import com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Activties.Activity_ContactsChoice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ContactsProvider;

public class ContactsChoiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri ringtone = Uri.parse("content://media/external/audio/media/7");

    /**
     * Keeps the last cursor handed to the activity, so the test can check that it was closed when
     * the list was queried again.
     */
    public static class RecordingContacts extends ContactsProvider {
        /**
         * Static, so the test can read it without a handle on the provider instance that
         * Robolectric creates.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return last = super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Before
    public void addContacts() {
        // Registered under the contacts authority, so every ContactsContract URI the app uses
        // resolves to this provider.
        Robolectric.setupContentProvider(RecordingContacts.class, "com.android.contacts");
        String[] names = {"Anna", "Bob", "Andy"};
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put(Contacts.DISPLAY_NAME, name);
            // Exactly one contact is starred, and the list order expected below depends on it.
            values.put(Contacts.STARRED, name.equals("Bob") ? 1 : 0);
            app.getContentResolver().insert(Contacts.CONTENT_URI, values);
        }
    }

    private RecyclerView open() {
        Intent intent = new Intent(app, Activity_ContactsChoice.class).putExtra("RINGTONE_URI", ringtone);
        Activity_ContactsChoice activity = Robolectric.buildActivity(Activity_ContactsChoice.class, intent).setup().get();
        // Gives any work the activity posted time to run before the list is read.
        settle();
        return activity.findViewById(R.id.recycler_view);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every row must already be laid out for rowText to read it.
        for (int i = 0; i < count(list); i++) {
            names.add(rowText(list, i, android.R.id.text1));
        }
        return names;
    }

    private String ringtoneOf(String name) {
        try (Cursor cursor = app.getContentResolver().query(Contacts.CONTENT_URI, new String[] {Contacts.CUSTOM_RINGTONE},
                Contacts.DISPLAY_NAME + "=?", new String[] {name}, null)) {
            // Returns null when the contact has no custom ringtone, which the second test relies
            // on.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void listsFiltersAndGivesTheChosenContactTheRingtone() {
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS);
        RecyclerView list = open();
        // Starred contacts come first, then the rest in alphabetical order.
        assertEquals(List.of("Bob", "Andy", "Anna"), names(list));
        Activity_ContactsChoice activity = (Activity_ContactsChoice) list.getContext();
        // Called directly rather than through a search view, and the previous cursor must already
        // be closed when the call returns.
        activity.onQueryTextChange("An");
        assertTrue(RecordingContacts.last.isClosed());
        settle();
        // The filter drops the name that does not contain An and keeps the order.
        assertEquals(List.of("Andy", "Anna"), names(list));
        tapRow(list, 1);
        // Tapping the second filtered row writes the ringtone URI into that contact's
        // CUSTOM_RINGTONE, shows a toast and closes the picker.
        assertEquals(ringtone.toString(), ringtoneOf("Anna"));
        assertEquals("Ringtone set for Anna", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutContactsPermissionsATapChangesNothing() {
        // No contacts permissions are granted here, so the tap must neither write the column nor
        // finish the activity.
        RecyclerView list = open();
        tapRow(list, 0);
        assertNull(ringtoneOf("Bob"));
        assertFalse(((Activity_ContactsChoice) list.getContext()).isFinishing());
    }
}

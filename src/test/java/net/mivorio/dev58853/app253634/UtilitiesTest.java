package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertEquals;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import net.mivorio.dev58853.app253634.Utils.MyAsyncQueryHandler;
import standin.ContactsProvider;

@Config(shadows = UtilitiesTest.RealAsyncQueryHandler.class)
public class UtilitiesTest extends AppTest {

    /** Replaces Robolectric's synchronous AsyncQueryHandler shadow, so the real worker thread runs. The
     * framework's worker turns a failed query into a null cursor itself; an update's failure is not caught. */
    @Implements(AsyncQueryHandler.class)
    public static class RealAsyncQueryHandler {
    }

    @Test
    public void workerFailureReachesOnErrorAndSuccessReachesOnQueryComplete() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        List<String> calls = new ArrayList<>();
        MyAsyncQueryHandler handler = new MyAsyncQueryHandler(RuntimeEnvironment.getApplication().getContentResolver()) {
            @Override
            public void onError(int token, Object cookie, RuntimeException error) {
                calls.add("error " + token + " " + cookie);
            }

            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                calls.add("complete " + token + " " + cookie);
            }
        };
        ContentValues values = new ContentValues();
        values.put("no_such_column", 1);
        handler.startUpdate(7, "bad", ContactsContract.Contacts.CONTENT_URI, values, null, null);
        // Waiting for the error before querying fixes the order the final assertion expects.
        waitFor(() -> calls.size() == 1);
        handler.startQuery(8, "good", ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        waitFor(() -> calls.size() == 2);
        // Any other routing of token or cookie changes these strings.
        assertEquals(List.of("error 7 bad", "complete 8 good"), calls);
    }
}

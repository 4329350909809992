/*
 * Exercises the database service's listen, write, increment, read and stop-listening calls on one
 * path, then reads a nested write back from its parent. Results land in three lists: values heard
 * by the listener, values from one-off reads, and references from completed writes.
 */
package club.soltetro.wordex.units.services.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.backend.BackendServices;
import club.soltetro.wordex.units.services.database.cache.DatabaseService;
import club.soltetro.wordex.units.services.database.cache.Snapshot;

import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseServiceTest {
    /**
     * Filled by the listener, one entry per delivery.
     */
    private final ArrayList<Object> heard = new ArrayList<>();
    private final ArrayList<Object> read = new ArrayList<>();
    private final ArrayList<DatabaseReference> written = new ArrayList<>();

    /**
     * The wildcard lets one helper fill either a list of Object or a list of DatabaseReference.
     */
    private static <T> Callback<T> into(final ArrayList<? super T> list) {
        return new Callback<T>(null) {
            @Override
            protected void handle(T value) {
                list.add(value);
            }
        };
    }

    /**
     * Reduces each snapshot to a long through longValue(0) before storing it.
     */
    private Callback<Snapshot> longsInto(final ArrayList<Object> list) {
        return new Callback<Snapshot>(null) {
            @Override
            protected void handle(Snapshot snapshot) {
                list.add(snapshot.longValue(0));
            }
        };
    }

    @Test
    public void readListenWriteAndIncrementValues() {
        ServiceController.create(RuntimeEnvironment.getApplication(), BackendServices.class);
        DatabaseService database = BackendAccess.database();

        database.listenValue("/stats/launches", longsInto(heard), null);     // delivers now (absent: 0) and on change
        database.writeValue("/stats/launches", 5, into(written), null);
        database.incrementValue("/stats/launches", into(written), null);
        database.readValue("/stats/launches", longsInto(read), null);
        database.stopListening("/stats/launches");
        // Listening has stopped, so this write adds nothing to heard, and its null callback adds
        // nothing to written.
        database.writeValue("/stats/launches", 9, null, null);

        // Only the write of 5 and the increment report a reference, and that reference prints as
        // its path.
        assertEquals(2, written.size());
        assertEquals("/stats/launches", written.get(0).toString());
        // Traced: 0 on subscribing to the absent path, 5 after the write, 6 after the increment
        // raises 5 by one.
        assertEquals(java.util.Arrays.<Object>asList(0L, 5L, 6L), heard);
        assertEquals(java.util.Arrays.<Object>asList(6L), read);

        // Writing to a deep path creates the nodes above it, so the parent read below finds a
        // child u1.
        database.writeValue("/users/profiles/u1/name", "Ann", null, null);
        ArrayList<Snapshot> profiles = new ArrayList<>();
        database.readValue("/users/profiles", into(profiles), null);
        Snapshot profile = profiles.get(0).children().iterator().next();
        assertEquals("u1", profile.getKey());
        assertNotNull(profile.stringAt("name"));
        assertEquals("Ann", profile.stringAt("name"));
    }
}

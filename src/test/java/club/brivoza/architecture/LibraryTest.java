/*
 * Runs the library's pieces that the app relies on against a plain Application under Robolectric.
 * It covers root controllers and services, triggers and callbacks, asserts, weak lists, reflective
 * construction, SQLite storage, resources and launching, formatting, time, maths and Base64. The
 * nested classes are the smallest subclasses each test needs. Where delivery may happen on another
 * thread, the tests wait with a latch, a join, waitUntilStarted or by idling the main looper
 * before they assert.
 */
package club.brivoza.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import club.brivoza.architecture.android.storage.StorageItem;
import club.brivoza.architecture.android.storage.resources.Images;
import club.brivoza.architecture.android.storage.settings.SharedPreferencesService;
import club.brivoza.architecture.android.storage.sqlite.SQLiteStorage;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Root;
import club.brivoza.architecture.core.units.RootController;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.structures.WeakList;
import club.brivoza.architecture.java.structures.core.ClassConstructor;
import club.brivoza.architecture.java.structures.exceptions.AssertException;
import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Base64;
import club.brivoza.architecture.java.utils.Maths;
import club.brivoza.architecture.java.utils.Times;
import club.brivoza.architecture.java.utils.core.Reflection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's jobs that the app relies on, on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {

    /**
     * Records the thread that onStart runs on, so the test can compare it with the main looper's
     * thread.
     */
    public static class StartedRoot extends RootController {
        Thread startThread;

        @Override
        protected void onStart() {
            startThread = Thread.currentThread();
        }
    }

    public static class Prefs extends SharedPreferencesService {
        static Prefs shared() {
            return getInstance(Prefs.class, Thread.NORM_PRIORITY);
        }

        @Override
        protected void onStart() {
            // Opens the preferences named "library-test" first, and only then lets the base start
            // step run.
            open("library-test");
            super.onStart();
        }
    }

    /**
     * Has an empty onStart; the service test creates it so that a second service exists alongside
     * Prefs.
     */
    public static class OtherService extends ServiceController {
        @Override
        protected void onStart() {
        }
    }

    @Test
    public void rootControllerStartsOnItsOwnLooperThreadOrOnTheUiThread() {
        Application app = RuntimeEnvironment.getApplication();

        StartedRoot threaded = Root.create(StartedRoot.class, app, Thread.NORM_PRIORITY);
        // onStart runs on the new thread, so startThread is still null until the start has
        // happened; the wait must come before the reads below.
        threaded.waitUntilStarted();
        // The thread's name is expected to match the class's simple name, "StartedRoot".
        assertEquals("StartedRoot", threaded.startThread.getName());
        assertNotSame(Looper.getMainLooper().getThread(), threaded.startThread);

        // The overload without a priority is expected to have finished starting by the time it
        // returns, and on the main thread.
        StartedRoot onUi = Root.create(StartedRoot.class, app);
        assertTrue(onUi.isStarted());
        assertSame(Looper.getMainLooper().getThread(), onUi.startThread);
    }

    @Test
    public void serviceIsCreatedOnDemandOnceAndStoresTypedValues() {
        ServiceController.create(RuntimeEnvironment.getApplication(), OtherService.class);

        Prefs prefs = Prefs.shared();
        // Repeated calls to shared must return the very same instance.
        assertSame(prefs, Prefs.shared());
        assertFalse(prefs.contains("count"));
        prefs.write("count", 7);
        // 5,000,000,000 is larger than Integer.MAX_VALUE (2,147,483,647), so reading it back
        // unchanged shows the long was not narrowed to an int.
        prefs.write("stamp", 5_000_000_000L);
        prefs.write("ratio", 0.5f);
        prefs.write("flag", true);
        // The cast gives the string the static type Object, so the write overload for Object is
        // chosen.
        prefs.write("name", (Object) "word");
        assertEquals(7, prefs.read("count", 0));
        assertEquals(5_000_000_000L, prefs.read("stamp", 0L));
        assertEquals(0.5f, prefs.read("ratio", 0f), 0f);
        assertTrue(prefs.read("flag", false));
        assertEquals("word", prefs.read("name", ""));
        prefs.remove("count");
        // After remove, the key is absent, so read returns the supplied default, -1.
        assertEquals(-1, prefs.read("count", -1));
    }

    @Test
    public void triggerDeliversToTheCallbacksExecutorThread() throws InterruptedException {
        HandlerThread worker = new HandlerThread("worker");
        worker.start();
        final android.os.Handler handler = new android.os.Handler(worker.getLooper());
        final AtomicReference<String> seen = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        Trigger<String> trigger = new Trigger<>(Trigger.PRIORITY_HIGH);
        // The executor is handler::post, so handle runs on the "worker" thread rather than on the
        // thread that calls fire.
        Callback<String> callback = new Callback<String>(handler::post) {
            @Override
            protected void handle(String data) {
                seen.set(Thread.currentThread().getName() + ":" + data);
                latch.countDown();
            }
        };
        trigger.registerCallback(callback);

        trigger.fire("fired");

        // The latch waits at most 5 seconds for the delivery on the other thread; the assertion
        // fails if the latch is not released in that time.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // The expected value joins the thread name and the data: "worker" + ":" + "fired".
        assertEquals("worker:fired", seen.get());
        trigger.unregisterCallback(callback);
        worker.quit();
    }

    @Test
    public void triggerReachesTheRestWhenACallbackLeavesAndFiresLowOffALooper() throws InterruptedException {
        final StringBuilder seen = new StringBuilder();
        final Trigger<String> trigger = new Trigger<>(Trigger.PRIORITY_HIGH);
        trigger.registerCallback(new Callback<String>(null) {
            @Override
            protected void handle(String data) {
                // This callback unregisters itself while delivery is running; the second callback
                // must still receive "high".
                trigger.unregisterCallback(this);
                seen.append("once ");
            }
        });
        trigger.registerCallback(new Callback<String>(null) {
            @Override
            protected void handle(String data) {
                seen.append(data).append(' ');
            }
        });
        trigger.fire("high");

        final Trigger<String> low = new Trigger<>(Trigger.PRIORITY_LOW);
        low.registerCallback(new Callback<String>(null) {
            @Override
            protected void handle(String data) {
                seen.append(data);
            }
        });
        // The low-priority trigger is fired from a thread that has no Looper.
        Thread plain = new Thread(() -> low.fire("low"));
        plain.start();
        plain.join();
        // The main looper is idled after the join, so anything the low-priority trigger posted
        // there has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected string depends on registration order: "once " comes from the first
        // callback, "high " from the second, and "low" from the low-priority trigger.
        assertEquals("once high low", seen.toString());
    }

    @Test
    public void assertsThrowWithTheFormattedMessage() {
        Asserts.isTrue(true, "never");
        try {
            // The message is formatted from the pattern and its arguments: "count %s of %s" with 3
            // and 5 gives "count 3 of 5".
            Asserts.isTrue(false, "count %s of %s", 3, 5);
            fail();
        } catch (AssertException expected) {
            assertEquals("count 3 of 5", expected.getMessage());
        }
        try {
            Asserts.notNull(null);
            fail();
        } catch (AssertException expected) {
            // documented: null fails
        }
    }

    @Test
    public void weakListDropsCollectedItems() {
        WeakList<Object> list = new WeakList<>();
        Object kept = new Object();
        list.add(kept);
        list.add(new Object());
        // Garbage collection is only requested, so the loop retries up to 20 times until the
        // unreferenced second object is gone; the first object stays reachable through kept.
        for (int i = 0; i < 20 && list.actualSize() > 1; i++) {
            System.gc();
        }
        // cleanUp runs before the size is checked, and afterwards only the kept object is expected
        // at index 0.
        list.cleanUp();
        assertEquals(1, list.size());
        assertSame(kept, list.get(0));
    }

    /**
     * The made field records which of the four constructors ran. The varargs constructor stores
     * the first argument followed by the number of extra values, so "a" with 1 and 2 gives "a2".
     */
    public static class Built {
        final String made;

        private Built() {
            made = "none";
        }

        Built(Map<String, Object> values) {
            made = "map";
        }

        Built(Object value) {
            made = "object";
        }

        Built(String first, Integer... rest) {
            made = first + rest.length;
        }
    }

    @Test
    public void reflectionChoosesTheMostSpecificConstructor() {
        // With no values, only the private no-argument constructor fits, which shows that declared
        // private constructors are searched.
        assertEquals("none", Reflection.newInstance(Built.class, true).made);
        // A HashMap fits both the Map and the Object constructors, and the Map one is expected to
        // be chosen as more specific.
        assertEquals("map", Reflection.newInstance(Built.class, false, new HashMap<String, Object>()).made);
        // A lone string is expected to go to the Object constructor.
        assertEquals("object", Reflection.newInstance(Built.class, false, "text").made);
    }

    @Test
    public void reflectionPacksTrailingValuesIntoVarargs() throws NoSuchMethodException {
        // "a", 1, 2 packs [1, 2] into rest, giving "a2"; "a", 1 packs [1], giving "a1".
        assertEquals("a2", Reflection.newInstance(Built.class, false, "a", 1, 2).made);
        assertEquals("a1", Reflection.newInstance(Built.class, false, "a", 1).made);

        ClassConstructor<Built> object = new ClassConstructor<>(Built.class.getDeclaredConstructor(Object.class));
        ClassConstructor<Built> varargs = new ClassConstructor<>(Built.class.getDeclaredConstructor(String.class, Integer[].class));
        // assertSame checks that moreSpecific returns one of the instances it was given, here the
        // varargs one for the values "a" and 1.
        assertSame(varargs, ClassConstructor.moreSpecific(object, varargs, "a", 1));
    }

    /**
     * A StorageItem whose toMap returns the map given to its constructor, so an item read back
     * exposes its stored columns in values.
     */
    public static class Stamp extends StorageItem {
        final Map<String, Object> values;

        public Stamp(Map<String, Object> values) {
            this.values = values;
        }

        @Override
        public Map<String, Object> toMap() {
            return values;
        }
    }

    /**
     * The database is at version 1 and its table has one INTEGER column and one REAL column;
     * onUpgrade is left empty.
     */
    public static class Stamps extends SQLiteStorage {
        Stamps() {
            super(RuntimeEnvironment.getApplication(), "library-test.db", 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE stamps (at INTEGER, ratio REAL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void sqliteStorageReadsBackWhatItStored() {
        Map<String, Object> values = new HashMap<>();
        // assertEquals on the maps compares values with equals. This means 5,000,000,000 must come
        // back as a Long and 0.1 as a Double for the check to pass.
        values.put("at", 5_000_000_000L);
        values.put("ratio", 0.1);
        Stamps stamps = new Stamps();
        stamps.add("stamps", new Stamp(values));
        assertEquals(values, stamps.get(Stamp.class, "stamps", null).get(0).values);
    }

    @Test
    public void imagesAndLauncherServeAPlainApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Images.getBitmap(app, android.R.drawable.star_on);
        assertNotNull(Images.getDrawable(app, android.R.drawable.star_on));
        assertTrue(bitmap.getWidth() > 0);

        // The target SDK is set to P before the launch, and the next line checks that an activity
        // start was recorded.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
        Launcher.startActivity(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void formattingDescribesValues() {
        // Each %s takes the value's string form, so the list appears as "[2, 3]".
        assertEquals("a=1, b=[2, 3]", StringFormatter.format("a=%s, b=%s", 1, Arrays.asList(2, 3)));
    }

    @Test
    public void timeMathsAndBase64Rules() {
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(Times.getMidnight());
        // Hour, minute and second are never negative, so a sum of 0 means each of them is 0.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE) + midnight.get(Calendar.SECOND));
        // The time since midnight must be less than DAY_MSEC, which is 24 × 60 × 60 × 1000 =
        // 86,400,000 ms.
        assertTrue(Times.current() - Times.getMidnight() < Times.DAY_MSEC);

        // The results are multiples of the step: 35 is 7 × 5, and 0.3 is 3 × 0.1 within 1e-6; log2
        // of 8 is 3.
        assertEquals(35f, Maths.round(33.7f, 5), 0f);
        assertEquals(0.3f, Maths.round(0.27f, 0.1f), 1e-6f);
        assertEquals(3.0, Maths.log2(8), 1e-9);

        // The text mixes non-ASCII letters with '/', '+' and '?', so the URL-safe, unwrapped
        // encoding must avoid '/', '+' and newlines and still decode back to the same text.
        String text = "слово & word?/+";
        String encoded = Base64.encode(text);
        assertFalse(encoded.contains("/") || encoded.contains("+") || encoded.contains("\n"));
        assertEquals(text, Base64.decodeString(encoded));
    }
}

package club.soltetro.wordex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.units.base.activity.ActionActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host for the app's screens: starts every activity the app starts (pausing the one below), destroys the ones
 * it finishes (resuming the one below), keeps the intents meant for other apps, and sends the actions the screens' views send.
 * Users' clicks ({@link #tap}, {@link #press}) wait out the app's 1-second repeat-click guard on the wall clock.
 */
public final class Host {

    public final Application app = RuntimeEnvironment.getApplication();
    /** Intents for screens of other apps (system settings, web pages, sign-in SDKs), in the order they were started. */
    public final ArrayList<Intent> external = new ArrayList<>();
    /** Every screen the app started, in start order, the closed ones too. */
    public final ArrayList<Activity> opened = new ArrayList<>();
    /**
     * Controllers of the screens not yet destroyed, bottom first; the last is the top, and top()
     * fails on an empty stack.
     */
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The app started from its launcher icon, as a home screen starts it. */
    public static Host launch() {
        return launch(null);
    }

    /** The app started from its launcher with a link, as a shortcut or another app starts it. */
    public static Host launch(Uri link) {
        Host host = new Host();
        Intent intent = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.start(intent.setData(link));
        host.settle();
        return host;
    }

    /** Another app, a link or a shortcut opens the app (VIEW on its launcher) while it runs. */
    public Activity open(Uri link) {
        start(new Intent(Intent.ACTION_VIEW, link, app, WordexLauncher.class));
        return follow();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T top(Class<T> expected) {
        Activity top = top();
        if (!expected.isInstance(top)) throw new AssertionError("top screen " + top + ", expected " + expected.getSimpleName());
        return expected.cast(top);
    }

    /** Sends the action as the top screen's own views send it (ActionActivity.dispatchAction), then lets the app run. */
    public Activity act(Action action) {
        try {
            // dispatchAction is not public; errors it throws arrive wrapped and are rethrown as
            // AssertionError.
            Method dispatch = ActionActivity.class.getDeclaredMethod("dispatchAction", Action.class);
            dispatch.setAccessible(true);
            dispatch.invoke(top(), action);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
        return top();
    }

    /** A name typed into a name popup and submitted (action 1, the name as its data). */
    public Activity submit(String name) {
        return act(action(1, null, name));
    }

    /** An item of a ContextMenuPopup chosen: action 1 with the item's id. */
    public Activity choose(int itemId) {
        return act(action(1, null, itemId));
    }

    public Activity click(int viewId) {
        top().findViewById(viewId).performClick();
        settle();
        return top();
    }

    /** A user's tap: clicks the view of the top screen, waits out the click throttles (1.1 s), follows the screens. */
    public Activity tap(int viewId) {
        return tap(top().findViewById(viewId));
    }

    public Activity tap(View view) {
        // The message names the top screen and every one opened, to place a missing view.
        if (view == null) throw new AssertionError("no such view on " + top() + " of " + opened);
        view.performClick();
        // 1.1 s clears the 1-second guard, so the next tap or press is not ignored.
        pause(Duration.ofMillis(1100));
        return follow();
    }

    /** A user's press: waits 1 s (the buttons ignore a click within 1 s of the last one), then clicks. */
    public Activity press(int viewId) {
        // Waits before the click, where tap waits after it.
        pause(Duration.ofSeconds(1));
        return click(viewId);
    }

    /** The back key on the top screen. */
    public Activity back() {
        top().onBackPressed();
        pause(Duration.ofMillis(600));
        return follow();
    }

    /** The top screen goes to the background and comes back (e.g. from the system settings). */
    public Activity pauseAndResume() {
        ActivityController<? extends Activity> screen = stack.get(stack.size() - 1);
        // follow runs while the screen is stopped, so work queued on leaving it runs before it
        // comes back.
        screen.pause().stop();
        follow();
        screen.restart().resume();
        return follow();
    }

    /** The newest outside screen (a sign-in SDK's) returns its result to the screen that started it for one. */
    public Activity answer(int resultCode, Intent data) {
        // Answers the newest entry of external; it fails if no outside screen was started.
        shadowOf(top()).receiveResult(external.get(external.size() - 1), resultCode, data);
        return settle();
    }

    /** The texts shown in the top screen's content. */
    public ArrayList<String> texts() {
        ArrayList<String> texts = new ArrayList<>();
        collect(top().findViewById(R.id.activity_content_container), texts);
        return texts;
    }

    private static void collect(View view, ArrayList<String> texts) {
        // Hidden views and their children are skipped, as are empty texts, so only shown text is
        // listed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public void type(int viewId, String text) {
        ((TextView) top().findViewById(viewId)).setText(text);
    }

    public static ActionClick action(int id, String key, Object data) {
        ActionClick action = new ActionClick(id);
        action.setData(key, data);
        return action;
    }

    /** The first column of the first row of a query on the app's database, or null if there is no row. */
    public String query(String sql, Object... args) {
        // Arguments are bound as strings: 3 becomes "3", null becomes "null".
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
        KnowledgeDatabase database = new KnowledgeDatabase(app);
        // The cursor closes before the finally block closes the database.
        try (Cursor cursor = database.rawQuery(sql, strings)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }

    private void start(Intent intent) {
        // The screen below is paused before the new one runs through setup, as the system does.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            opened.add(top());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the queued work, 300 ms of clock at a time, starting each screen started meanwhile; returns the top one. */
    public Activity follow() {
        // Four steps of 300 ms move the main clock 1.2 s; settling before each lets screens
        // started meanwhile run before the clock moves on.
        for (int round = 0; round < 4; round++) {
            settle();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        return settle();
    }

    /** Runs the queued work, starting the screens started and closing the finished ones, until nothing changes; returns the top one. */
    public Activity settle() {
        for (boolean changed = true; changed; ) {
            changed = false;
            idle();
            // Robolectric hands the started intents out newest first: take them all, start them in the order they came
            ArrayList<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
            for (Intent next : started) {
                // Intents without a component or for another package are kept in external, never
                // started.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next);
                } else {
                    external.add(next);
                }
                changed = true;
            }
            // Finished screens are looked for only once a round starts nothing new.
            if (changed) continue;
            Activity before = stack.isEmpty() ? null : top();
            // Top down, so removing index i does not shift the screens still to visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> screen = stack.get(i);
                if (screen.get().isFinishing()) {
                    // Only the top is still resumed; the ones below were paused when covered.
                    if (i == stack.size() - 1) screen.pause();
                    screen.stop().destroy();
                    stack.remove(i);
                    changed = true;
                }
            }
            // Resume only when the top itself closed; closing a screen below leaves the top
            // running.
            if (!stack.isEmpty() && top() != before) stack.get(stack.size() - 1).resume();
        }
        return stack.isEmpty() ? null : top();
    }

    private static void idle() {
        // Three passes, since idling one looper can post to another; background loopers go before
        // the main one, and loopers of ended threads are skipped.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Click callbacks are throttled on the wall clock. */
    public static void pause(Duration duration) {
        try {
            // Real sleep: each tap and press costs its full pause in test time.
            Thread.sleep(duration.toMillis());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

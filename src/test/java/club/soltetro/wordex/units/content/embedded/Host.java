package club.soltetro.wordex.units.content.embedded;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.units.base.activity.ActionActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host for the app's screens: starts every activity the app starts (pausing the one below), destroys the ones
 * it finishes (resuming the one below), keeps the intents meant for other apps, and sends the actions the screens' views send.
 */
public final class Host {

    public final Application app = RuntimeEnvironment.getApplication();
    public final ArrayList<Intent> external = new ArrayList<>();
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

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Sends the action as the top screen's own views send it (ActionActivity.dispatchAction), then lets the app run. */
    public Activity act(Action action) {
        try {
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
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
        KnowledgeDatabase database = new KnowledgeDatabase(app);
        try (Cursor cursor = database.rawQuery2(sql, strings)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void settle() {
        for (boolean changed = true; changed; ) {
            changed = false;
            idle();
            // Robolectric hands the started intents out newest first: take them all, start them in the order they came
            ArrayList<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
            for (Intent next : started) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next);
                } else {
                    external.add(next);
                }
                changed = true;
            }
            if (changed) continue;
            Activity before = stack.isEmpty() ? null : top();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> screen = stack.get(i);
                if (screen.get().isFinishing()) {
                    if (i == stack.size() - 1) screen.pause();
                    screen.stop().destroy();
                    stack.remove(i);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && top() != before) stack.get(stack.size() - 1).resume();
        }
    }

    private static void idle() {
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

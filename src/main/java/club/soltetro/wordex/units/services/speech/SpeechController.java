/*
 * Owns the current text-to-speech session and replaces it when needed. A session is created on
 * start, and each time the app comes to the foreground the session is rebuilt if its engine no
 * longer has a voice. All session access takes one lock, so a restart cannot interleave with
 * speaking or with readiness checks.
 */
package club.soltetro.wordex.units.services.speech;

import android.app.Activity;

import club.soltetro.wordex.model.Language;
import club.brivoza.architecture.core.app.ApplicationTracker;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class SpeechController extends ServiceController {

    /** Synchronization: */
    private final Object lock = new Object();

    /**
     * Only replaced as a whole by restartSession, which finishes the old session before assigning
     * the new one.
     */
    private TtsSession session;

    private final Callback<Activity> activityCallback = new Callback<Activity>(this) {
        @Override
        protected void handle(final Activity activity) {
            restartIfNoVoice(activity);
        }

        protected void restartIfNoVoice(final Activity activity) {
            synchronized (lock) {
                // hasVoice is false when no language is set, or when the default engine has
                // changed since this session's engine connected.
                if (!session.hasVoice()) {
                    restartSession();
                }
            }
        }
    };

    public static SpeechController getCurrent() {
        return getReference(SpeechController.class);
    }

    @Override
    protected void onStart() {
        restartSession();
        ApplicationTracker.APP_FOREGROUND.registerCallback(activityCallback);
    }

    private void restartSession() {
        synchronized (lock) {
            if (session != null) {
                // Finishing the old session shuts down its engine before a new connection is
                // opened.
                session.finish(null);
            }
            session = new TtsSession(this);
            // The engine stores this locale even before it connects and applies it once
            // initialization succeeds.
            session.applyLocale(Language.DEFAULT);
        }
    }

    /* package */ synchronized boolean isReady() {
        synchronized (lock) {
            return session.isReady();
        }
    }

    /* package */ synchronized void speak(final String text) {
        synchronized (lock) {
            session.speak(text);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        ApplicationTracker.APP_FOREGROUND.unregisterCallback(activityCallback);
    }
}

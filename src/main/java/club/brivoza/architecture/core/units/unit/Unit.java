/*
 * Public base for units that produce a result of type R. All lifecycle, threading, tree and
 * sharing work is delegated to a private Lifecycle object, whose tree mirrors the tree of Unit
 * parents. Lifecycle forwards its begin-finish and begin-destroy steps to the overridable onFinish
 * and onDestroy. As an Executor, a unit runs actions on the thread that created it.
 */
package club.brivoza.architecture.core.units.unit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.concurrent.Executor;

public abstract class Unit<R> implements Executor {

    private final Lifecycle lifecycle;

    private Callback<R> resultCallback;

    public Unit(Unit parent) {
        lifecycle = (parent != null) ? new Lifecycle(parent.lifecycle) : new Lifecycle(null);
    }

    public void setOnResultCallback(Callback<R> callback) {
        resultCallback = callback;
    }

    /**
     * The callback is cleared after one call, so a result is delivered at most once per
     * registration. Finishing then runs onFinish and onDestroy, disposes queued work and finishes
     * child units.
     */
    public final void finish(R result) {
        if (resultCallback != null) {
            resultCallback.call(result);
            resultCallback = null;
        }
        lifecycle.finishOnce();
    }

    protected void onFinish() {
        // No implementation by default
    }

    protected void onDestroy() {
        // No implementation by default
    }

    protected final Application getAppContext() {
        return getShared(Application.class);
    }

    protected final Activity getUIContext() {
        return getShared(Activity.class);
    }

    protected final Context getContext() {
        // An Activity shared in this unit or any ancestor takes precedence; otherwise the shared
        // Application is returned, or null if neither is shared.
        Context context = getUIContext();
        return context == null ? getAppContext() : context;
    }

    @Override
    public final void execute(Runnable action) {
        Asserts.notNull(action);
        // A unit still finishing or destroying passes this check, so actions dispatched from
        // onFinish or onDestroy are still accepted, though posted ones are dropped once
        // destruction disposes the handler.
        if (lifecycle.isFinished() || lifecycle.isDestroyed()) {
            Debugger.reportError("Dead unit", this, action);
        } else {
            lifecycle.dispatch(action);
        }
    }

    protected final void share(Object object) {
        lifecycle.addShared(object);
    }

    protected final <T> T getShared(Class<T> type) {
        return lifecycle.findShared(type);
    }

    protected final void undoShare(Object object) {
        lifecycle.removeShared(object);
    }

    @Override
    public String toString() {
        return Classes.getSimpleName(this) + ": " + lifecycle.toString();
    }

    /**
     * Non-static, so its hooks can call the enclosing unit's onFinish and onDestroy.
     */
    private final class Lifecycle extends StateUnit {

        private Lifecycle(StateUnit parent) {
            super(parent);
        }

        @Override
        void beginFinish() {
            super.beginFinish();
            onFinish();
        }

        @Override
        void beginDestroy() {
            super.beginDestroy();
            onDestroy();
        }
    }
}

/*
 * Keeps up to two no-argument callbacks, a primary and a secondary, behind weak references, so
 * holding them here does not keep the callback objects reachable. Subclasses fire either one and
 * report whether they are active.
 */
package club.soltetro.wordex.units.services.callbacks;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.lang.ref.WeakReference;

/**
 * Aim: To hold callbacks of services, while preventing memory leaks.
 */

public abstract class WeakCallbackHolder {

    /**
     * Null until setPrimary is called. Once nothing else holds the callback, the garbage collector
     * may clear the referent at any time.
     */
    private WeakReference<Callback<Void>> primary;
    private WeakReference<Callback<Void>> secondary;

    public void setPrimary(final Callback<Void> callback) {
        primary = new WeakReference<>(callback);
    }

    private Callback<Void> getPrimary() {
        return primary != null ? primary.get() : null;
    }

    public void setSecondary(final Callback<Void> callback) {
        secondary = new WeakReference<>(callback);
    }

    private Callback<Void> getSecondary() {
        return secondary != null ? secondary.get() : null;
    }

    /**
     * The referent is read once into a local, so the null check and the call see the same object.
     * If the callback was never set or has been collected, nothing happens.
     */
    protected void firePrimary() {
        final Callback<Void> primary = getPrimary();
        if (primary != null) {
            primary.call(null);
        }
    }

    protected void fireSecondary() {
        final Callback<Void> secondary = getSecondary();
        if (secondary != null) {
            secondary.call(null);
        }
    }

    public abstract boolean isActive();

}

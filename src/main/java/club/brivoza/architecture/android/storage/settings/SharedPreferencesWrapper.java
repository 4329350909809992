/*
 * Wraps one SharedPreferences file opened in private mode and serializes each access by locking on
 * that preferences instance. Each keyed method first validates the key outside its try block, so a
 * bad key reaches Asserts instead of being swallowed. Each method then runs the call under the
 * lock; any exception is reported to Debugger, and getters return the caller's default. Writes
 * build a fresh Editor and call apply(), which updates memory at once and persists in the
 * background.
 */
package club.brivoza.architecture.android.storage.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.Map;

/**
 * Wrapper class to provide thread-safe access to local settings.
 */
class SharedPreferencesWrapper {
    /**
     * This instance is the monitor for every method.
     */
    private final SharedPreferences preferences;

    SharedPreferencesWrapper(final Application context, final String storageName) {
        Asserts.notNull(context, "Null context reference provided");
        Asserts.notEmpty(storageName, "Shared preferences storage name is invalid", storageName);

        // Android hands back the same instance for the same name within a process, so wrappers
        // created for one file name share the lock and the data.
        preferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);

        Asserts.notNull(preferences);
    }

    boolean contains(final String key) {
        validateKey(key);

        // Stays false when the lookup throws, so a failure reads as "absent".
        boolean contains = false;

        try {
            synchronized (preferences) {
                contains = preferences.contains(key);
            }
        } catch (final Exception e) {
            Debugger.reportError(key, e);
        }

        return contains;
    }

    boolean getBoolean(final String key, boolean defValue) {
        validateKey(key);

        // defValue doubles as the result: it is overwritten only if the lookup returns. If the key
        // holds another type, for example an int read with getBoolean, Android throws
        // ClassCastException, and the error is reported while the original default is returned.
        try {
            synchronized (preferences) {
                defValue = preferences.getBoolean(key, defValue);
            }
        } catch (final Exception e) {
            Debugger.reportError(key, defValue, e);
        }

        return defValue;
    }

    int getInt(final String key, int defValue) {
        validateKey(key);

        try {
            synchronized (preferences) {
                defValue = preferences.getInt(key, defValue);

            }
        } catch (final Exception e) {
            Debugger.reportError(key, defValue, e);
        }

        return defValue;
    }

    long getLong(final String key, long defValue) {
        validateKey(key);

        try {
            synchronized (preferences) {
                defValue = preferences.getLong(key, defValue);

            }
        } catch (final Exception e) {
            Debugger.reportError(key, defValue, e);
        }

        return defValue;
    }

    float getFloat(final String key, float defValue) {
        validateKey(key);

        try {
            synchronized (preferences) {
                defValue = preferences.getFloat(key, defValue);
            }
        } catch (final Exception e) {
            Debugger.reportError(key, defValue, e);
        }

        return defValue;
    }

    String getString(final String key, String defValue) {
        validateKey(key);

        try {
            synchronized (preferences) {
                defValue = preferences.getString(key, defValue);
            }
        } catch (final Exception e) {
            Debugger.reportError(key, defValue, e);
        }

        return defValue;
    }

    Map<String, ?> getAll() {
        // Returns null rather than an empty map when reading fails, so callers must check for
        // null.
        Map<String, ?> stored = null;

        try {
            synchronized (preferences) {
                stored = preferences.getAll();
            }
        } catch (final Exception e) {
            Debugger.reportError(e);
        }

        return stored;
    }

    void putBoolean(final String key, final boolean value) {
        // The value is passed only to add context to a failure message.
        validateKey(key, value);

        try {
            synchronized (preferences) {
                final SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean(key, value);
                // apply() reports no disk failure, so the catch below only sees errors from
                // editing in memory.
                editor.apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(key, value, e);
        }
    }

    void putInt(final String key, final int value) {
        validateKey(key, value);

        try {
            synchronized (preferences) {
                final SharedPreferences.Editor editor = preferences.edit();

                editor.putInt(key, value);
                editor.apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(key, value, e);
        }
    }

    void putLong(final String key, final long value) {
        validateKey(key, value);

        try {
            synchronized (preferences) {
                final SharedPreferences.Editor editor = preferences.edit();

                editor.putLong(key, value);
                editor.apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(key, value, e);
        }
    }

    void putFloat(final String key, final float value) {
        validateKey(key, value);

        try {
            synchronized (preferences) {
                final SharedPreferences.Editor editor = preferences.edit();

                editor.putFloat(key, value);
                editor.apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(key, value, e);
        }
    }

    void putString(final String key, final String value) {
        validateKey(key, value);

        try {
            synchronized (preferences) {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(key, value, e);
        }
    }

    void remove(final String key) {
        validateKey(key);

        try {
            synchronized (preferences) {
                // Calling contains re-enters the same monitor, which Java allows. An absent key
                // skips creating an editor.
                if (contains(key)) {
                    preferences.edit().remove(key).apply();
                }
            }
        } catch (final Exception e) {
            Debugger.reportError(key, e);
        }
    }

    void clear() {
        try {
            synchronized (preferences) {
                // Removes every key in this file, not only keys written through this wrapper.
                preferences.edit().clear().apply();
            }
        } catch (final Exception e) {
            Debugger.reportError(e);
        }
    }

    /**
     * Checks the key for null before checking it for empty. The extra values are only diagnostic
     * context.
     */
    private void validateKey(final String key, final Object... values) {
        Asserts.notNull(key, "Shared preferences key can't be null", key, values);
        Asserts.notEmpty(key, "Shared preferences key can't be empty", key, values);
    }
}

/*
 * Gives a service typed read and write access to one named settings file. open() must run first:
 * it builds the SharedPreferencesWrapper that every other method delegates to, and until then
 * storage is null, so any read or write throws a NullPointerException. The typed read overloads
 * pick the stored type from the static type of the default. The Object write overload chooses the
 * put method from the runtime type, and a null value deletes the key.
 */
package club.brivoza.architecture.android.storage.settings;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

/**
 * Android SharedPreferences service plugin for read/write access to application settings.
 */
public abstract class SharedPreferencesService extends ServiceController {
    /**
     * Set only by open(); a second open() replaces it, so all later calls go to the new file.
     */
    private SharedPreferencesWrapper storage;
    private String fileName;

    /**
     * Initialize API for application settings access from current application component.
     *
     * @param settingsFileName targeting settings filename
     */
    protected void open(final String settingsFileName) {
        fileName = settingsFileName;
        storage = new SharedPreferencesWrapper(getAppContext(), fileName);
    }


    /**
     * Starting the service does not open storage, so a subclass has to call open() itself.
     */
    @Override
    protected void onStart() {
    }

    public boolean contains(final String key) {
        return storage.contains(key);
    }

    /**
     * The default's static type picks the stored type: read("n", 0) calls getInt, while read("n",
     * 0L) calls getLong for the same key.
     */
    public int read(final String key, final int defaultValue) {
        return storage.getInt(key, defaultValue);
    }

    public long read(final String key, final long defaultValue) {
        return storage.getLong(key, defaultValue);
    }

    public float read(final String key, final float defaultValue) {
        return storage.getFloat(key, defaultValue);
    }

    public boolean read(final String key, final boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public String read(final String key, final String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public void write(final String key, final boolean value) {
        storage.putBoolean(key, value);
    }

    public void write(final String key, final int value) {
        storage.putInt(key, value);
    }

    public void write(final String key, final long value) {
        storage.putLong(key, value);
    }

    public void write(final String key, final float value) {
        storage.putFloat(key, value);
    }

    /**
     * There is no String overload, so String values always take this path. A boxed Boolean,
     * Integer, Long or Float goes to its typed put. Any other type, such as Double, reaches
     * Asserts.fail and this branch writes nothing.
     */
    public void write(final String key, final Object value) {
        if (value != null) {
            if (value instanceof Boolean) {
                storage.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                storage.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                storage.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                storage.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                storage.putString(key, (String) value);
            } else {
                Asserts.fail("Unsupported data format", key, value);
            }
        } else {
            // Writing null means "unset", so a later read returns the caller's default.
            storage.remove(key);
        }
    }

    public void remove(final String key) {
        storage.remove(key);
    }

    public void clear() {
        storage.clear();
    }

    @Override
    public String toString() {
        // Before open() the file name prints as "null".
        return String.format("%s file=%s", Classes.getSignature(this), fileName);
    }
}

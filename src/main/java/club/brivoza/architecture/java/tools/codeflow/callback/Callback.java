package club.brivoza.architecture.java.tools.codeflow.callback;

import java.util.concurrent.Executor;

/**
 * Public callback type; stopListening deactivates it and, through ExecutingCallback, also drops
 * its executor.
 */
public abstract class Callback<T> extends HandlingCallback<T> {
    public Callback(Executor executor) {
        super(executor);
    }

    public Callback(Executor executor, long minIntervalMs) {
        super(executor, minIntervalMs);
    }

    public void stopListening() {
        deactivate();
    }
}

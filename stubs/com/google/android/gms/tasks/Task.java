// Stand-in for com.google.android.gms.tasks.Task as GoogleSignIn hands it out: already complete.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @SuppressWarnings("unchecked")
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) throw (X) exception;
        return result;
    }
}

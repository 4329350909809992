// Stand-in for com.google.android.gms.tasks.Task: a task that is already complete when handed out.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Throws the stored exception even when it is not of exceptionType; the library wraps that
     * case in RuntimeExecutionException.
     */
    @SuppressWarnings("unchecked")
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) throw (X) exception;
        return result;
    }

    public Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /**
     * Runs the listener at once on the calling thread; the library posts it to the main thread.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<T> listener) {
        if (isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<T> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        if (!isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}

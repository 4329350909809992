// Stand-in for com.google.android.gms.tasks.Task (obfuscated e_2): a task that is already complete when handed out.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public class e_2<T> {
    private final T result;
    private final Exception exception;

    public e_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** isSuccessful() */
    public boolean b() {
        return exception == null;
    }

    /** getException() */
    public Exception d() {
        return exception;
    }

    /** addOnCompleteListener(Executor, OnCompleteListener) */
    public e_2<T> a(Executor executor, final a_2<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(e_2.this);
            }
        });
        return this;
    }

    /** addOnCompleteListener(OnCompleteListener) */
    public e_2<T> a(a_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** addOnSuccessListener(Executor, OnSuccessListener) */
    public e_2<T> a(Executor executor, final c_2<T> listener) {
        if (b()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.a(result);
                }
            });
        }
        return this;
    }

    /** addOnFailureListener(Executor, OnFailureListener) */
    public e_2<T> a(Executor executor, final b_2 listener) {
        if (!b()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.a(exception);
                }
            });
        }
        return this;
    }
}

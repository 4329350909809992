// Stand-in for com.google.android.gms.tasks.OnSuccessListener (obfuscated c_2).
package com.google.android.gms.b;

public interface c_2<T> {
    /** onSuccess(result) */
    void a(T result);
}

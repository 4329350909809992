// Stand-in for com.google.android.gms.tasks.OnCompleteListener (obfuscated a_2).
package com.google.android.gms.b;

public interface a_2<T> {
    /** onComplete(Task) */
    void a(e_2<T> task);
}

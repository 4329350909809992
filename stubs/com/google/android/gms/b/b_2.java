// Stand-in for com.google.android.gms.tasks.OnFailureListener (obfuscated b_2).
package com.google.android.gms.b;

public interface b_2 {
    /** onFailure(Exception) */
    void a(Exception e);
}

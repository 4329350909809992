// Stand-in for com.google.firebase.database.ServerValue (obfuscated k): TIMESTAMP (a) becomes the time of the write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class k {
    /** ServerValue.TIMESTAMP */
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}

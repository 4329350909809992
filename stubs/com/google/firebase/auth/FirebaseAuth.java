// Stand-in for com.google.firebase.auth.FirebaseAuth: users and the one current user are kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.b.e_2;

import java.util.HashMap;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final HashMap<String, n> users = new HashMap<>();
    private final HashMap<String, String> passwords = new HashMap<>();
    private n currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** useAppLanguage() */
    public void d() {
    }

    /** getCurrentUser() */
    public synchronized n a() {
        return currentUser;
    }

    /** signInWithEmailAndPassword(email, password) */
    public synchronized e_2<Object> b(String email, String password) {
        n user = users.get(email);
        if (user == null) {
            return new e_2<>(null, new j("There is no user record corresponding to this identifier."));
        }
        if (!password.equals(passwords.get(email))) {
            return new e_2<>(null, new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return new e_2<Object>(user, null);
    }

    /** createUserWithEmailAndPassword(email, password) */
    public synchronized e_2<Object> a(String email, String password) {
        if (users.containsKey(email)) {
            return new e_2<>(null, new l("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        currentUser = newUser(email);
        return new e_2<Object>(currentUser, null);
    }

    /** signInWithCredential(AuthCredential): the credential's first use creates its user */
    public synchronized e_2<Object> a(b_2 credential) {
        currentUser = users.containsKey(credential.key()) ? users.get(credential.key()) : newUser(credential.key());
        return new e_2<Object>(currentUser, null);
    }

    /** sendPasswordResetEmail(email) */
    public synchronized e_2<Void> a(String email) {
        if (!passwords.containsKey(email)) {
            return new e_2<>(null, new j("There is no user record corresponding to this identifier."));
        }
        return new e_2<>(null, null);
    }

    private n newUser(String key) {
        n user = new n(UUID.randomUUID().toString().replace("-", ""));
        users.put(key, user);
        return user;
    }
}

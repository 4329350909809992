// Stand-in for com.google.firebase.auth.FirebaseAuth: users and the one current user are kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final HashMap<String, FirebaseUser> users = new HashMap<>();
    private final HashMap<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void useAppLanguage() {
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Completes at once with the FirebaseUser as its result, where the library completes later
     * with an AuthResult.
     */
    public synchronized Task<Object> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = users.get(email);
        if (user == null) {
            return new Task<>(null, new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
        }
        if (!password.equals(passwords.get(email))) {
            // A plain Exception, where the library raises FirebaseAuthInvalidCredentialsException.
            return new Task<>(null, new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return new Task<Object>(user, null);
    }

    /**
     * Accepts any email and password, with no format or weak-password check.
     */
    public synchronized Task<Object> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return new Task<>(null, new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        currentUser = newUser(email);
        return new Task<Object>(currentUser, null);
    }

    /** the credential's first use creates its user */
    public synchronized Task<Object> signInWithCredential(AuthCredential credential) {
        currentUser = users.containsKey(credential.key()) ? users.get(credential.key()) : newUser(credential.key());
        return new Task<Object>(currentUser, null);
    }

    /**
     * Succeeds for a known email without sending anything.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return new Task<>(null, new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
        }
        return new Task<>(null, null);
    }

    private FirebaseUser newUser(String key) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        users.put(key, user);
        return user;
    }
}

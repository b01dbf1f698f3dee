// Stand-in for Firebase's instance id (com.google.firebase.iid.FirebaseInstanceId): the instance
// token is made once per process (a random UUID) and is the same on every call.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // Never null; Firebase gives null until a token is ready.
        return token;
    }
}

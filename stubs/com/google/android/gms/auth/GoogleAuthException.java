// Stand-in for Play services' GoogleAuthException (Google sign-in service).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}

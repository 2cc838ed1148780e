// Stand-in for Play services' GoogleAuthUtil (Google sign-in service): issues a fresh local token for
// the signed-in account (see GoogleSignInApi.setSignedInAccount); any other account is refused.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        GoogleSignInAccount account = GoogleSignInApi.getSignedInAccount();
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new GoogleAuthException("Unknown account " + accountName);
        }
        return UUID.randomUUID().toString();
    }
}

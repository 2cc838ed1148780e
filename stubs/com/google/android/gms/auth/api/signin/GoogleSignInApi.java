// Stand-in for Play services' GoogleSignInApi (Google sign-in service). No account is signed in
// unless a test sets one with setSignedInAccount: silent sign-in then answers later with
// SIGN_IN_REQUIRED, and the interactive sign-in screen (opened for a result) ends cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount account;

    /** Test hook: the account signed in on this device, or null. */
    public static void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInAccount getSignedInAccount() {
        return account;
    }

    /** A signed-in account is a cached result, done at once. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        if (account != null) {
            return new OptionalPendingResult<>(new GoogleSignInResult(new Status(CommonStatusCodes.SUCCESS), account), true);
        }
        return new OptionalPendingResult<>(new GoogleSignInResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), null), false);
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The sign-in screen returns data only when an account was picked. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // The intent's extras are not read; the test hook's account is returned, while Play
        // services reads the account from the intent.
        if (data != null && account != null) {
            return new GoogleSignInResult(new Status(CommonStatusCodes.SUCCESS), account);
        }
        return new GoogleSignInResult(new Status(CommonStatusCodes.CANCELED), null);
    }
}

// Stand-in for Play services' GoogleSignInResult (Google sign-in service).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final Status status;
    private final GoogleSignInAccount account;

    public GoogleSignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    /**
     * Only SUCCESS counts here, while the library accepts any status code up to zero.
     */
    public boolean isSuccess() {
        return status.getStatusCode() == CommonStatusCodes.SUCCESS;
    }

    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}

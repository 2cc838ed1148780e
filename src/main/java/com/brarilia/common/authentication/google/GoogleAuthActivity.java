/*
 * Signs the user in with Google through a GoogleApiClient, then fetches an OAuth token and the
 * user's Google+ profile and passes them to abstract callbacks. onCreate builds the client with
 * the id from getServerClientId. Each onStart tries a silent sign-in; on SIGN_IN_REQUIRED it falls
 * back to the interactive sign-in screen, whose result returns through onActivityResult. A
 * successful sign-in starts ProfileFetchTask, which gets the token off the main thread and then
 * loads the person by account id. Connection, sign-in, token and profile failures call
 * onGoogleAuthFailed, and one progress dialog is shown while work runs.
 */
package com.brarilia.common.authentication.google;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brarilia.common.R;
import com.brarilia.common.base.TerminationAwareActivity;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class GoogleAuthActivity extends TerminationAwareActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "a";
    private ProgressDialog progressDialog;
    private GoogleApiClient apiClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The dialog is created before connectApiClient and onStart, so showProgress can use it
        // without a null check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.Loading));
        progressDialog.setIndeterminate(true);

        connectApiClient();
    }

    private void connectApiClient() {
        Log.i(TAG, "initializeGoogleApiClient");

        // The subclass must have its id ready at this point, since this runs inside onCreate.
        String clientId = getServerClientId();

        // An id that fails the check aborts creation with an unchecked exception rather than a
        // callback.
        if (!isValidServerClientId(clientId)) {
            throw new RuntimeException("Google server client id invalid!");
        }

        // The same id is used for the ID token and for the server auth code. false means the
        // refresh-token consent is not forced.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .requestServerAuthCode(clientId, false)
            .build();

        // Auto-manage ties connecting and disconnecting to this activity's lifecycle and sends
        // unresolved connection errors to onConnectionFailed on this activity.
        apiClient = new GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .addApi(Plus.API)
            .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");
        // The dialog stays up until handleSignInResult, onConnectionFailed or onPause hides it.
        showProgress();

        // Check whether the user is already signed in
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(getApiClient());
        // isDone() tells whether the silent sign-in result is already available.
        Log.d(TAG, "google auth is: " + pendingResult.isDone());

        if (pendingResult.isDone()) {
            //There's immediate result available.
            Log.d(TAG, "Got cached sign-in");
            handleSignInResult(pendingResult.get());
        } else {
            //There's no immediate result ready; wait for the async callback.
            pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    Log.i(TAG, "onResult: " + googleSignInResult.isSuccess());
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 112 is the request code that startSignIn uses; the two values must match.
        if (requestCode == 112) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult status - " + result.getStatus());

        hideProgress();

        // Only SIGN_IN_REQUIRED leads to the interactive screen; any other unsuccessful status is
        // reported as a failure.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            new ProfileFetchTask(this).execute(acct);
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
            // start the interactive sign-in flow
            startSignIn();
        } else {
            onGoogleAuthFailed();
        }
    }

    /**
     * Returns false if a non-empty server client id does not have the expected suffix, true otherwise.
     */
    private boolean isValidServerClientId(String serverClientId) {
        // A null or empty id passes. Otherwise the trimmed id must end with the suffix, so
        // "x.apps.googleusercontent.com " passes and "x" fails.
        if (!TextUtils.isEmpty(serverClientId) && !serverClientId.trim().endsWith(".apps.googleusercontent.com")) {
            String message = "Invalid server client ID in client app, must end with "
                             + ".apps.googleusercontent.com";
            Log.e(TAG, message);
            return false;
        }

        return true;
    }

    private void startSignIn() {
        Log.d(TAG, " Google sign-in ");

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getApiClient());
        startActivityForResult(signInIntent, 112);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The connection to Google Play services failed.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        hideProgress();
        onGoogleAuthFailed();
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * @return the google server client id.
     */
    protected abstract String getServerClientId();

    /**
     * Callback method for when the Google profile has been loaded.
     *
     * @param person      the Google+ person.
     * @param accountName the account name or email of the current google account.
     * @param token       the google auth token.
     */
    protected abstract void onGoogleProfileLoaded(Person person, String accountName, String token);

    /**
     * Callback method for when google authentication failed.
     */
    protected abstract void onGoogleAuthFailed();

    /**
     * The task is static and holds the activity only weakly, so a pending task does not keep a
     * destroyed activity alive. The background token call uses the application context instead.
     */
    private static class ProfileFetchTask extends AsyncTask<GoogleSignInAccount, Void, String> {

        private final WeakReference<GoogleAuthActivity> activityRef;
        /**
         * Set in doInBackground and read in onTokenFetched on the main thread, which AsyncTask
         * runs after the background step.
         */
        private GoogleSignInAccount account;
        private Context appContext;

        public ProfileFetchTask(GoogleAuthActivity activity) {
            activityRef = new WeakReference<GoogleAuthActivity>(activity);
            appContext = activity.getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            GoogleAuthActivity activity = activityRef.get();

            if (activity != null) {
                activity.showProgress();
            }
        }

        @Override
        protected String doInBackground(GoogleSignInAccount... accounts) {
            // Only the first account is used, and execute is called with exactly one.
            account = accounts[0];

            try {
                String scopes = "oauth2:profile email";
                // This is a blocking call, so it runs on the worker thread. A failure becomes a
                // null token instead of a thrown exception.
                return GoogleAuthUtil.getToken(appContext, account.getEmail(), scopes);
            } catch (GoogleAuthException | IOException e) {
                Log.e(TAG, "GoogleAuth getToken error: ", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            onTokenFetched(token);
        }

        protected void onTokenFetched(final String token) {
            // If the activity has been collected, the token is dropped and no callback runs.
            final GoogleAuthActivity activity = activityRef.get();

            if (activity != null) {
                activity.hideProgress();

                if (token == null) {
                    activity.onGoogleAuthFailed();
                    return;
                }

                // The same API client, built with Plus.API, loads the person matching the
                // signed-in account id.
                PendingResult<People.LoadPeopleResult> result = Plus.PeopleApi.load(
                        activity.getApiClient(),
                        account.getId()
                );

                result.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {

                    @Override
                    public void onResult(People.LoadPeopleResult loadPeopleResult) {
                        PersonBuffer buffer = loadPeopleResult.getPersonBuffer();

                        // Only the first person is passed on, and an empty or missing buffer
                        // counts as a failure. The buffer is closed on both paths.
                        if (buffer != null && buffer.getCount() > 0) {
                            Person person = buffer.get(0);
                            Log.d(TAG, "Person loaded");
                            activity.onGoogleProfileLoaded(person, account.getEmail(), token);
                            // Closed after the callback has used the person.
                            buffer.close();
                        } else {
                            if (buffer != null) {
                                buffer.close();
                            }
                            activity.onGoogleAuthFailed();
                        }
                    }

                });
            }
        }

    }

}

/*
 * Supplies the server client id that the Google sign-in base class needs and turns its outcome
 * into an activity result. The id comes from the "extra_client_id" intent extra. Success returns
 * RESULT_OK with the token and account name under "extra_google_token" and "extra_google_email".
 * Failure returns RESULT_CANCELED after an error toast.
 */
package com.brarilia.common.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brarilia.common.R;
import com.brarilia.common.authentication.google.GoogleAuthActivity;
import com.brarilia.common.utils.LoadingDialogHelper;
import com.google.android.gms.plus.model.people.Person;

/**
 * Activity that signs in with Google and returns the token and email as its result.
 */
public class GoogleConnectActivity extends GoogleAuthActivity {

    private static final String TAG = GoogleConnectActivity.class.getSimpleName();
    private LoadingDialogHelper progressHelper;
    private String clientId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.generic_loader_view);
        // The client id must be read before super.onCreate, because the base onCreate calls
        // getServerClientId while it builds its API client.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("extra_client_id")) {
            clientId = bundle.getString("extra_client_id");
        }

        super.onCreate(savedInstanceState);

        // finish() does not return from onCreate, so the helper below is still created after this
        // error path.
        if (clientId == null) {
            Log.d(TAG, "something went wrong, empty google client id");
            finishWithError();
        }

        progressHelper = new LoadingDialogHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoader();
    }

    @Override
    protected String getServerClientId() {
        return clientId;
    }

    private void finishWithError() {
        Log.e(TAG, "finishWithError ");

        Toast.makeText(this,
                       getString(R.string.gpc_request_error),
                       Toast.LENGTH_SHORT)
             .show();

        dismissLoader();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onGoogleAuthFailed() {
        Log.d(TAG, "requestFailed");
        finishWithError();
    }

    @Override
    protected void onGoogleProfileLoaded(Person person, String accountName, String token) {
        Log.d(TAG, "doneSuccessfully");
        dismissLoader();
        Intent intent = new Intent();
        intent.putExtra("extra_google_token", token);
        intent.putExtra("extra_google_email", accountName);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dismissLoader() {
        // The helper is still null when finishWithError runs from onCreate, before the helper is
        // assigned.
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }
}

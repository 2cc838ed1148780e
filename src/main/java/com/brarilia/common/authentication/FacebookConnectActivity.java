/*
 * Runs the Facebook sign-in or share flow of its base class behind a loading dialog, then turns
 * each outcome into an activity result and finishes. A received profile yields RESULT_OK with the
 * token under "fb_token_extra" and the email under "fb__extra". A share yields RESULT_OK whether
 * or not it succeeded, with a toast telling which. Cancellation and failures yield
 * RESULT_CANCELED, and failures also show an error toast.
 */
package com.brarilia.common.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brarilia.common.R;
import com.brarilia.common.authentication.facebook.FacebookAuthActivity;
import com.brarilia.common.utils.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity handling the Facebook Sign In.
 */
public class FacebookConnectActivity extends FacebookAuthActivity {

    private static final String TAG = FacebookConnectActivity.class.getSimpleName();
    private LoadingDialogHelper progressHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_loader_view);
        progressHelper = new LoadingDialogHelper(this);
        // super.onCreate, which may already have started the login, runs before this dialog
        // exists.
        progressHelper.show(getString(R.string.connecting_with_facebook));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dismissed on pause so it does not outlive the visible activity, and it is
        // not shown again on resume.
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }

    @Override
    protected void onFacebookProfileReceived(String fbToken, JSONObject userDetails) {
        progressHelper.dismiss();
        Intent result = new Intent();
        result.putExtra("fb_token_extra", fbToken);

        try {
            // The base class calls this only after checking that the email is non-empty, so this
            // normally succeeds. If it throws, the result is still returned carrying only the
            // token.
            result.putExtra("fb__extra", userDetails.getString("email"));
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onLoginCancelled() {
        progressHelper.dismiss();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onStart () {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onFacebookRequestFailed() {
        Log.d(TAG, "facebookRequestFailed");
        finishWithError();
    }

    @Override
    protected void onShareResult(boolean success) {

        // Both outcomes end with RESULT_OK and no extras; only the toast text tells success from
        // failure.
        Toast.makeText(this, success ? getString(R.string.post_to_facebook_success_message)
                                     : getString(R.string.post_to_facebook_error_message),
                       Toast.LENGTH_LONG)
             .show();

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onShareError() {
        finishWithError();
    }

    @Override
    protected void onShareCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Graph-request failures and share errors both end here: a short error toast, then
     * RESULT_CANCELED.
     */
    private void finishWithError() {
        Log.d(TAG, "finishWithError");

        Toast.makeText(this,
                       getString(R.string.fbc_request_error),
                       Toast.LENGTH_SHORT)
             .show();

        progressHelper.dismiss();
        setResult(RESULT_CANCELED);

        finish();
    }

}

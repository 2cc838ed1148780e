/*
 * Drives Facebook login and link sharing through the Facebook SDK and reports outcomes to abstract
 * callbacks that a subclass implements. onCreate initialises the SDK and registers the login and
 * share callbacks on one CallbackManager. It reads the share text, title, url and share flag from
 * the intent, and on first creation calls startLogin. With an existing access token the login
 * screen is skipped; otherwise the login result comes back through onActivityResult into the
 * CallbackManager. The shareAfterLogin flag then chooses between a graph request for the user's
 * profile, which must contain an email, and sharing the link through a ShareDialog or ShareApi.
 */
package com.brarilia.common.authentication.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brarilia.common.base.TerminationAwareActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity wrapping the Facebook library; can be used to allow users to sign in with their
 * Facebook accounts as well as to share a link.
 */
public abstract class FacebookAuthActivity extends TerminationAwareActivity {

    private static String TAG = "a";
    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private String content;
    private String title;
    private String url;
    private boolean shareDialogAvailable;
    private boolean shareAfterLogin = false;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login starts automatically only on first creation, not when the activity is recreated
        // from saved state.
        boolean startAutomatically = savedInstanceState == null;

        // The SDK is initialised before the callback manager, trackers and share dialog below,
        // which rely on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                Profile.setCurrentProfile(newProfile);
            }
        };

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // A null token, as after a logout, is not written back as the current token.
                if (currentAccessToken != null) {
                    AccessToken.setCurrentAccessToken(currentAccessToken);
                }
            }
        };

        // Login results reach this callback only through callbackManager, which onActivityResult
        // feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleLoginResult(loginResult);
            }

            public void handleLoginResult(LoginResult loginResult) {
                Log.d(TAG, "Success Facebook login " + loginResult.getAccessToken().toString());

                // shareAfterLogin, set from the "share_action" extra or by startShare, picks
                // sharing instead of the profile request.
                if (!shareAfterLogin) {
                    requestUserProfile(AccessToken.getCurrentAccessToken());
                } else {
                    Log.i(TAG, "Continue with post link");
                    startShare();
                }
            }

            @Override
            public void onCancel() {
                onLoginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                // Only authorization failures are reported; any other FacebookException leads to
                // no subclass callback.
                if (error instanceof FacebookAuthorizationException) {
                    onFacebookRequestFailed();
                }
            }
        });

        shareDialog = new ShareDialog(this);
        // shareCallback is a field initialised at construction, so it already exists here. The
        // dialog's results also arrive through callbackManager.
        shareDialog.registerCallback(callbackManager, shareCallback);

        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        // Without extras, content, title and url stay null and shareAfterLogin stays false.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("content_extra")) {
                content = extras.getString("content_extra");
            }

            if (extras.containsKey("title_extra")) {
                title = extras.getString("title_extra");
            }

            if (extras.containsKey("url_extra")) {
                url = extras.getString("url_extra");
            }

            if (extras.containsKey("share_action")) {
                shareAfterLogin = extras.getBoolean("share_action");
            }
        }

        if (startAutomatically) {
            startLogin();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // onCreate reads no value from the saved bundle; only whether the bundle is present
        // decides if login restarts.
        outState.putBoolean("extra_started_automatically", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what delivers both login and ShareDialog results to their registered
        // callbacks; without it neither callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
    }

    protected void startLogin() {
        // A cached token skips the login screen and goes straight to sharing or the profile
        // request.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            Log.i(TAG, "Facebook accessToken present");

            if (shareAfterLogin) {
                startShare();
            } else {
                requestUserProfile(accessToken);
            }
        } else {
            // Without a token the SDK login screen asks for these read permissions. Its outcome
            // returns via onActivityResult to the login callback registered in onCreate.
            LoginManager.getInstance().logInWithReadPermissions(this,
                                                                Arrays.asList("public_profile",
                                                                              "email",
                                                                              "user_birthday"
                                                                ));
        }
    }

    /**
     * Callback for when the desired Facebook profile is received; should store the needed credentials and move on with
     * the application in this method.
     *
     * @param accessToken the access token string
     * @param userDetails the user details returned by the Facebook graph request
     */
    protected abstract void onFacebookProfileReceived(final String accessToken, final JSONObject userDetails);

    protected abstract void onLoginCancelled();

    /**
     * Callback for when the user has completed the sharing action; should provide feedback and decide what action to
     * take next in this method.
     *
     * @param success {@code true} is the action was successful, {@code false} otherwise
     */
    protected abstract void onShareResult(boolean success);

    /**
     * Callback for when a Facebook graph request fails; should provide user feedback and decide what action to take
     * next in this method.
     */
    protected abstract void onFacebookRequestFailed();

    /**
     * Callback for when a sharing action fails; should provide user feedback and decide what action to take next in
     * this method.
     */
    protected abstract void onShareError();

    /**
     * Callback for when the sharing action was cancelled; should provide user feedback and decide what action to take
     * next in this method.
     */
    protected abstract void onShareCancelled();

    /**
     * Requests the user's profile with the given access token and passes it on when it contains an email;
     * otherwise clears the current access token and reports the failure.
     */
    private void requestUserProfile(AccessToken accessToken) {
        // Success needs a non-null JSON object whose "email" is non-empty. A missing key makes
        // getString throw, and that counts as failure. For example, {"email":""} fails and
        // {"email":"x"} succeeds.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(JSONObject userJson, GraphResponse response) {
                        boolean facebookRequestSuccess = false;

                        if (userJson != null) {
                            try {
                                facebookRequestSuccess = !TextUtils.isEmpty(userJson.getString
                                                                                    ("email"));
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing GraphResponse: " , e);
                            }
                        }

                        if (facebookRequestSuccess) {
                            Log.d(TAG, "sending data to requester");

                            // The token passed on is the current one, read again here, not the
                            // accessToken parameter.
                            String fbToken = AccessToken.getCurrentAccessToken().getToken();
                            onFacebookProfileReceived(fbToken, userJson);
                        } else {
                            // Clearing the token makes the next startLogin show the login screen
                            // instead of reusing this token.
                            AccessToken.setCurrentAccessToken(null);
                            onFacebookRequestFailed();
                        }
                    }

                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void startShare() {
        // The availability is stored so that handleShareResult judges the result by the same path
        // the share took.
        shareDialogAvailable = ShareDialog.canShow(ShareLinkContent.class);
        // Setting the flag makes any later login success continue with sharing too.
        shareAfterLogin = true;
        shareLink();
    }

    private void shareLink() {
        // content is the format pattern and url its argument, so content "See %s" with url "x"
        // gives "See x". A literal percent sign in content must therefore be written as %%.
        String parsedContent = String.format(content, url);
        Profile fbUserProfile = Profile.getCurrentProfile();
        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentTitle(title)
                                                                      .setContentDescription(parsedContent)
                                                                      .setContentUrl(Uri.parse(url))
                                                                      .build();

        // The dialog is preferred. ShareApi is used only when a current profile exists, and with
        // neither, nothing is shared and no callback runs.
        if (shareDialogAvailable) {
            shareDialog.show(shareContent);
        } else if (fbUserProfile != null) {
            ShareApi.share(shareContent, shareCallback);
        }
    }

    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            handleShareResult(result);
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel()");
            onShareCancelled();
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "onError() called with: error = [" + error + "]");
            onShareError();
        }

        public void handleShareResult(Sharer.Result result) {
            Log.d(TAG, "onSuccess()");

            // On the dialog path a null result counts as failure; on the ShareApi path every
            // success is reported as true.
            if (shareDialogAvailable) {
                if (result != null) {
                    onShareResult(true);
                } else {
                    onShareResult(false);
                }
            } else {
                onShareResult(true);
            }
        }

    };

}

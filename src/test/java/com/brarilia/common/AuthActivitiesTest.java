/*
 * Runs the library's Facebook and Google connect activities under Robolectric and checks the
 * result code, result extras and toasts each leaves behind. Each test sets a Facebook token with a
 * Graph user, or a Google account, in static state and starts the screen through setup(). The test
 * then idles the main looper until the screen finishes, or answers the login, share or sign-in
 * screen it opened with a chosen result. signOut clears that static state after every test, so the
 * tests do not depend on their order. The last test checks that a termination broadcast closes an
 * open connect screen.
 */
package com.brarilia.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarilia.common.authentication.FacebookConnectActivity;
import com.brarilia.common.authentication.GoogleConnectActivity;
import com.brarilia.common.utils.ScreenTracker;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook and Google connect screens started for a result. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivitiesTest {

    /**
     * Sent as "extra_client_id". googleWithoutAccountOrClientIdFails shows that without this extra
     * the Google screen finishes with RESULT_CANCELED.
     */
    private static final String CLIENT_ID = "1234-abc.apps.googleusercontent.com";

    @After
    public void signOut() {
        // Clears the token, Graph users and Google account that tests put in static state, so no
        // test sees another test's account.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.clearUsers();
        GoogleSignInApi.setSignedInAccount(null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent naming the screen's class, as an app that starts it for a result
        // would send.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Runs main-looper tasks until the activity finishes (Google's token task runs on a background thread). */
    private static void idleUntilFinishing(Activity activity) throws InterruptedException {
        // Caps the wait at 500 rounds of 10 ms, about five seconds. The sleep gives the background
        // work time to post its result. If the screen never finishes, the loop simply ends and the
        // following asserts fail.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void facebookSignInReturnsTokenAndEmail() throws Exception {
        // Token and Graph user share id 42, like a signed-in account whose profile includes an
        // email.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "42"));
        GraphRequest.addUser(new JSONObject("{\"id\":\"42\",\"first_name\":\"Jane\",\"email\":\"jane@example.com\"}"));

        FacebookConnectActivity activity = start(FacebookConnectActivity.class, intent(FacebookConnectActivity.class));
        idleUntilFinishing(activity);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the token under "fb_token_extra" and the email under
        // "fb__extra".
        assertEquals("fb-token", shadow.getResultIntent().getStringExtra("fb_token_extra"));
        assertEquals("jane@example.com", shadow.getResultIntent().getStringExtra("fb__extra"));
    }

    @Test
    public void facebookLoginCancelAndProfileWithoutEmailReturnCanceled() throws Exception {
        // No account: login opens the login screen, whose cancel ends the flow.
        FacebookConnectActivity cancelled = start(FacebookConnectActivity.class, intent(FacebookConnectActivity.class));
        // The shadow records what the screen started for a result instead of launching it, so the
        // test can read that intent and answer it.
        Intent login = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        // Delivers RESULT_CANCELED with no data to the screen's onActivityResult, as if the login
        // screen had been closed.
        shadowOf(cancelled).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // A token whose Graph user has no email is an error: toast, token dropped, RESULT_CANCELED.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "7"));
        // This Graph user has no email field, which the screen must treat as a failure.
        GraphRequest.addUser(new JSONObject("{\"id\":\"7\",\"first_name\":\"No\"}"));
        FacebookConnectActivity failed = start(FacebookConnectActivity.class, intent(FacebookConnectActivity.class));
        idleUntilFinishing(failed);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertEquals(failed.getString(R.string.fbc_request_error), ShadowToast.getTextOfLatestToast());
        // The failed lookup must also clear the current token, not only report the error.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookLinkShareShowsSuccessToast() {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "42"));
        // The share_action extra makes the screen post a link instead of signing in. The title,
        // content and url extras describe the post.
        Intent intent = intent(FacebookConnectActivity.class)
                .putExtra("share_action", true)
                .putExtra("title_extra", "Scanner")
                .putExtra("content_extra", "Try it: %s")
                .putExtra("url_extra", "https://example.com/app");

        FacebookConnectActivity activity = start(FacebookConnectActivity.class, intent);
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        // Answers the share dialog with RESULT_OK and an empty intent, which the screen turns into
        // its own RESULT_OK and a success toast.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.post_to_facebook_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInReturnsTokenAndEmail() throws Exception {
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-1", "jane@example.com"));

        GoogleConnectActivity activity = start(GoogleConnectActivity.class,
                intent(GoogleConnectActivity.class).putExtra("extra_client_id", CLIENT_ID));
        idleUntilFinishing(activity);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The token's value is not fixed by the test. Only its presence in "extra_google_token" is
        // checked.
        assertNotNull(shadow.getResultIntent().getStringExtra("extra_google_token"));
        assertEquals("jane@example.com", shadow.getResultIntent().getStringExtra("extra_google_email"));
    }

    @Test
    public void googleWithoutAccountOrClientIdFails() {
        // No account: silent sign-in asks for the interactive sign-in, which ends without an account.
        GoogleConnectActivity noAccount = start(GoogleConnectActivity.class,
                intent(GoogleConnectActivity.class).putExtra("extra_client_id", CLIENT_ID));
        // Idling delivers the silent sign-in's outcome on the main thread, which is what makes the
        // screen start the interactive sign-in.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(noAccount).getNextStartedActivityForResult();
        // Pins the request code the screen uses for the interactive sign-in, since its
        // onActivityResult must see the same code back.
        assertEquals(112, signIn.requestCode);
        shadowOf(noAccount).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(noAccount.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noAccount).getResultCode());
        assertEquals(noAccount.getString(R.string.gpc_request_error), ShadowToast.getTextOfLatestToast());

        // Only create() is run, so the asserts show the screen decides to finish with
        // RESULT_CANCELED inside onCreate, before start or resume.
        GoogleConnectActivity noClientId = Robolectric.buildActivity(GoogleConnectActivity.class,
                intent(GoogleConnectActivity.class)).create().get();
        assertTrue(noClientId.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noClientId).getResultCode());
    }

    @Test
    public void terminationBroadcastClosesAuthScreen() {
        FacebookConnectActivity activity = start(FacebookConnectActivity.class, intent(FacebookConnectActivity.class));
        assertEquals(FacebookConnectActivity.class.getName(), ScreenTracker.getCurrentScreen());
        // The connect screen's window drops touches while another window covers it.
        assertTrue(activity.getWindow().getDecorView().getFilterTouchesWhenObscured());
        assertFalse(activity.isFinishing());

        activity.sendBroadcast(new Intent("com.brarilia.android.action.APPLICATION_TERMINATION"));
        // Broadcasts are dispatched on the main looper, so idling is needed before the screen's
        // receiver runs and finishes it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}

package com.brarilia.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.brarilia.common.authentication.FacebookConnectActivity;
import com.brarilia.common.authentication.GoogleConnectActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays an app that uses the shared library's sign-in screens: starts GoogleConnectActivity and
 * FacebookConnectActivity for a result and prints the result code and extras each returns. The
 * sign-in stand-ins have no account, so the sign-in service's screen each opens ends cancelled.
 * Not part of the test run; start it with:
 * mvn -B -q test -Dtest=StartSignIn -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartSignIn {

    @Test
    public void start() throws Exception {
        // A plain activity plays the calling app.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(caller, new Intent(caller, GoogleConnectActivity.class)
                .putExtra("extra_client_id", "1234-abc.apps.googleusercontent.com"));
        signIn(caller, new Intent(caller, FacebookConnectActivity.class));
    }

    private static void signIn(Activity caller, Intent intent) throws Exception {
        // Robolectric only records the started intent and does not launch it, so the screen is
        // built by hand from that intent.
        caller.startActivityForResult(intent, 1);
        // Android starts the screen the intent names
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The class comes from the intent's component, so any explicit intent to an Activity works
        // here.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        // Lets posted work run so the screen has started its sign-in request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        System.out.println("== " + type.getSimpleName() + " opens " + signIn.intent.getAction());
        // the sign-in service's screen, with no account, ends cancelled
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        int code = shadowOf(screen).getResultCode();
        Intent data = shadowOf(screen).getResultIntent();
        // Any code other than RESULT_OK is labelled RESULT_CANCELED.
        System.out.println("  result code " + code + (code == Activity.RESULT_OK ? " (RESULT_OK)" : " (RESULT_CANCELED)"));
        // data is null when the screen set no result intent.
        System.out.println("  extras " + (data == null ? "none" : data.getExtras()));
    }
}

package com.brarilia.qrcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brarilia.qrcodescanner.activities.AdsChoiceActivity;
import com.brarilia.qrcodescanner.activities.MainActivity;
import com.brarilia.qrcodescanner.activities.ScanResultActivity;
import com.brarilia.qrcodescanner.brariliaOffers.OffersClient;
import offersserver.OffersServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import urlcheckserver.UrlCheckServer;

/**
 * Starts the app the way Android would (Application from the manifest, then the launcher activity)
 * with the offers server and URL reputation service stand-ins running, and prints what each screen
 * shows. Not part of the test run; start it with:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port.
        OffersServer server = OffersServer.start(0);
        // The base URLs must be set before any activity starts, or screens would call the default
        // services.
        OffersClient.baseUrl = server.getBaseUrl();
        System.out.println("Offers server on " + server.getBaseUrl());
        UrlCheckServer urlCheckServer = UrlCheckServer.start(0);
        ScanResultActivity.urlCheckBaseUrl = urlCheckServer.getBaseUrl();
        System.out.println("URL reputation service on " + urlCheckServer.getBaseUrl());
        // The finally block stops both servers even if a screen throws.
        try {
            Activity choice = Robolectric.buildActivity(AdsChoiceActivity.class).setup().get();
            print(choice);
            // the user picks personalized ads: the choice is stored and the scanner opens
            choice.findViewById(R.id.personalizedAdsChoice).performClick();
            // The personalized choice must start the scanner; that intent starts MainActivity.
            Intent next = shadowOf(choice).getNextStartedActivity();
            print(Robolectric.buildActivity(MainActivity.class, next).setup().get());
            // on the next start the stored choice goes straight on to the scanner
            Activity again = Robolectric.buildActivity(AdsChoiceActivity.class).setup().get();
            System.out.println("Next start opens: " + shadowOf(again).getNextStartedActivity().getComponent().getShortClassName());
        } finally {
            server.stop();
            urlCheckServer.stop();
        }
    }

    private static void print(Activity activity) {
        // Runs posted work first so the printed texts are the ones finally shown.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    public static void print(View view, String indent) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed; the indent stays the same at every
        // depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

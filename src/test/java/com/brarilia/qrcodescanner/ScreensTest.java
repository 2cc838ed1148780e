/*
 * Robolectric tests for the secondary screens. They cover decoding a picked gallery picture, the
 * history list with its reopen and clear-with-confirmation flow, the settings that keep the two ad
 * choices opposite, and the about screen's website link. They also cover when the rate-me dialog
 * appears and how the rating events it posts are handled. Each test builds the screen through
 * Robolectric, acts through clicks, activity results or bus events, and checks started intents,
 * toasts, preferences or database content.
 */
package com.brarilia.qrcodescanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarilia.common.ui.dialogs.RateMeDialog;
import com.brarilia.qrcodescanner.activities.AboutActivity;
import com.brarilia.qrcodescanner.activities.HistoryActivity;
import com.brarilia.qrcodescanner.activities.ScanPictureActivity;
import com.brarilia.qrcodescanner.activities.ScanResultActivity;
import com.brarilia.qrcodescanner.activities.SettingsActivity;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;
import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.brarilia.qrcodescanner.utils.SettingsFragment;
import com.google.zxing.BarcodeFormat;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan a picture, history, settings, about, rate me. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends ScreensTestSupport {

    /** Picks the picture in ScanPictureActivity the way the gallery answers. */
    private ScanPictureActivity pick(Bitmap picture) {
        // Each call builds a fresh picture screen, so one test can pick more than one picture.
        ScanPictureActivity screen = Robolectric.buildActivity(ScanPictureActivity.class).setup().get();
        screen.findViewById(R.id.scanPicture_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The button must ask for content with ACTION_GET_CONTENT; this is the request that gets
        // answered below.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The pick request is cleared from the started-activity queue so that callers read only
        // what the returned picture causes.
        shadowOf(app).clearNextStartedActivities();
        // The result is delivered as the gallery would deliver it, with a content URI whose stream
        // holds the picture's PNG.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(pickedPicture(picture)));
        return screen;
    }

    @Test
    public void pickedPictureWithQrCodeOpensItsResult() throws Exception {
        pick(bitmap(encode("Plain text", BarcodeFormat.QR_CODE, 300)));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        // For plain text the content list has four entries, and the text appears twice.
        assertEquals(Arrays.asList("256", "7", "Plain text", "Plain text"), result.getStringArrayListExtra("extra_content"));
    }

    @Test
    public void pictureWithoutCodeOrWithUnknownFormatOpensNothing() throws Exception {
        // A plain white picture holds no code, so the no-code toast is expected and no result
        // screen.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(blank);
        assertEquals(app.getString(R.string.noCodeFound_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // An Aztec code decodes, but its format is not one the app knows: no result, no toast.
        ShadowToast.reset();
        pick(bitmap(encode("Aztec text", BarcodeFormat.AZTEC, 200)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void historyListsEntriesReopensOneAndClearsOnYesOnly() {
        // With an empty database, the empty state is visible while both the list and the clear
        // button are hidden.
        ActivityController<HistoryActivity> empty = Robolectric.buildActivity(HistoryActivity.class).setup();
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.emptyStateHolder).getVisibility());
        assertEquals(View.GONE, empty.get().findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, empty.get().findViewById(R.id.toolbar_btn).getVisibility());

        // One stored entry becomes two adapter rows. Row 0 is the date separator, which is why the
        // entry is taken from position 1.
        HistoryDbHelper.getInstance(app).insertEntry("MM/dd/yyyy", Arrays.asList("256", "8", URL));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount()); // date separator + the entry
        View entry = list.getAdapter().getView(1, null, list);
        entry.findViewById(R.id.history_row).performClick();
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(URL, reopened.getStringArrayListExtra("extra_content").get(2));

        history.findViewById(R.id.toolbar_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(HistoryDbHelper.getInstance(app).hasContent(URL));
        history.findViewById(R.id.toolbar_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Queued main-looper tasks run first so the checks see the screen after the clear.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HistoryDbHelper.getInstance(app).hasContent(URL));
        assertEquals(View.VISIBLE, history.findViewById(R.id.noScans_label).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.toolbar_btn).getVisibility());
        history.findViewById(R.id.history_back).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void settingsKeepTheTwoAdChoicesOpposite() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(fragment instanceof SettingsFragment);
        ((CheckBoxPreference) fragment.findPreference("targeted_ads")).setChecked(true);
        assertTrue(PrefsHelper.getBoolean(app, "personalized_ads", false));
        assertFalse(PrefsHelper.getBoolean(app, "generic_ads", true));
        assertFalse(((CheckBoxPreference) fragment.findPreference("generic_ads")).isChecked());
    }

    @Test
    public void aboutShowsVersionAndOpensWebsiteOrToasts() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is version_name_and_build formatted with "1.0" and "1".
        assertEquals(app.getString(R.string.version_name_and_build, "1.0", "1"),
                ((TextView) about.findViewById(R.id.version_and_build)).getText().toString());
        about.findViewById(R.id.brarilia_website).performClick();
        assertEquals("https://www.vendor.example/", shadowOf(app).getNextStartedActivity().getDataString());

        // With activity checking on, startActivity throws when no activity resolves the intent.
        // The screen turns that failure into the browser_error toast.
        shadowOf(app).checkActivities(true); // no browser installed
        about.findViewById(R.id.brarilia_website).performClick();
        assertEquals(app.getString(R.string.browser_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogAfterTwoCountedScansThenStoreOrReset() {
        ArrayList<String> content = new ArrayList<>(Arrays.asList("256", "7", "text", "text"));
        Intent show = new Intent(app, ScanResultActivity.class).putStringArrayListExtra("extra_content", content);
        ActivityController<ScanResultActivity> result = null;
        // Three result screens are opened in a row. The rate-me dialog must be absent on the first
        // two and present only on the third.
        for (int i = 0; i < 3; i++) {
            if (result != null) {
                // The previous screen is paused before the next one is built, as when one screen
                // replaces another.
                result.pause();
            }
            result = Robolectric.buildActivity(ScanResultActivity.class, show).setup();
            // Idling runs posted main-looper work, so any dialog fragment has been added before
            // the fragment list is scanned.
            shadowOf(Looper.getMainLooper()).idle();
            boolean dialogShown = false;
            for (android.support.v4.app.Fragment fragment : result.get().getSupportFragmentManager().getFragments()) {
                dialogShown |= fragment instanceof RateMeDialog;
            }
            assertEquals(i == 2, dialogShown);
        }
        // A rating event of 5 opens the store listing for the app's package.
        EventBus.getDefault().post(new RateMeDialog.Companion.RatingUpdatedEvent(5, false, false));
        assertEquals("market://details?id=com.brarilia.qrcodescanner", shadowOf(app).getNextStartedActivity().getDataString());

        // This event resets the rating state: the shown flag becomes false and the scan counter 0.
        // The opposite defaults make a missing key fail as well.
        EventBus.getDefault().post(new RateMeDialog.Companion.RatingUpdatedEvent(0, true, false));
        assertFalse(PrefsHelper.getBoolean(app, "rateMeDialogWasShownForAppVersion", true));
        assertEquals(0, PrefsHelper.getInt(app, "qrsScannedWithAuc", -1));
    }
}

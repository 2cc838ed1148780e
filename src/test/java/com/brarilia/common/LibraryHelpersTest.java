/*
 * Checks helpers of the shared library under Robolectric: the stored device identifiers, the retry
 * policy and error message for Volley failures, and the initials picture built from a user
 * profile. The identifier tests set ANDROID_ID in the secure settings and read the results back
 * from the default shared preferences through pref. That way they check both the returned value
 * and what was stored. error wraps a NetworkResponse with a given status and UTF-8 body in a
 * VolleyError, for the retry and message tests.
 */
package com.brarilia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.brarilia.common.authentication.oauth2.retry.CustomRetryPolicy;
import com.brarilia.common.config.VolleyErrors;
import com.brarilia.common.id.HardwareIdentifiers;
import com.brarilia.oauth2.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Hardware ids, Volley helpers and the user profile picture. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    /**
     * Robolectric's application context, whose default shared preferences the identifier helpers
     * write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String pref(String key) {
        // Returns null when nothing is stored under the key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    @Test
    public void identifiersAreStableAndStored() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        String id = HardwareIdentifiers.getIdentifier(context, HardwareIdentifiers.ID_TYPE.BRARILIA);
        String trackingId = HardwareIdentifiers.getIdentifier(context, HardwareIdentifiers.ID_TYPE.TRACKING);

        // The ids are checked only by shape: 40 lowercase hex characters for the BRARILIA id and
        // 64 for the tracking id.
        assertTrue(id.matches("[0-9a-f]{40}"));
        assertTrue(trackingId.matches("[0-9a-f]{64}"));
        // A second call must return the same id rather than generate a new one.
        assertEquals(id, HardwareIdentifiers.getIdentifier(context, HardwareIdentifiers.ID_TYPE.BRARILIA));
        assertEquals(id, pref("brariliaId"));
        assertEquals(trackingId, pref("trackId"));
    }

    @Test
    public void oldIdIsHandedOutOnceAndZeroIdsAreRejected() {
        // Forty zeros is no usable ANDROID_ID: the id falls back to the build serial.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000000000000000000000000000");
        // The expected fallback is the name-based UUID of the build serial's UTF-8 bytes.
        String serialUuid = UUID.nameUUIDFromBytes(Build.SERIAL.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(serialUuid, HardwareIdentifiers.getHardwareId(context));

        // commit writes the preference synchronously, so the value is on disk before getIdentifier
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_hardware_id", "legacy-id").commit();
        assertEquals("legacy-id", HardwareIdentifiers.getIdentifier(context, HardwareIdentifiers.ID_TYPE.BRARILIA));
        // pref("brariliaId") is evaluated before the second getIdentifier call. The assert
        // therefore checks that the second call returns what the first call stored, not the legacy
        // value again or a new one.
        assertEquals(pref("brariliaId"), HardwareIdentifiers.getIdentifier(context, HardwareIdentifiers.ID_TYPE.BRARILIA));
    }

    private static VolleyError error(int status, String body) {
        // NetworkResponse arguments are status, body, not-modified false, network time 0 and no
        // headers.
        return new VolleyError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                false, 0, Collections.emptyList()));
    }

    @Test
    public void retryPolicyGivesUpOnUnauthorized() {
        CustomRetryPolicy policy = new CustomRetryPolicy(1000, CustomRetryPolicy.MAX_RETRIES, 1f);
        try {
            // A 401 must make retry throw straight away, leaving the retry count at 0.
            policy.retry(error(401, "{\"error\":\"unauthorized\"}"));
            fail();
        } catch (VolleyError expected) {
            assertEquals(0, policy.getCurrentRetryCount());
        }

        VolleyError serverError = error(500, "Server error");
        // A body that is plain text, not JSON, comes back as the error message unchanged.
        assertEquals("Server error", VolleyErrors.getErrorMessage(serverError));
        try {
            policy.retry(serverError);
        } catch (VolleyError e) {
            fail();
        }
        assertEquals(1, policy.getCurrentRetryCount());
        // After one accepted retry the count is 1, and with multiplier 1f the test expects the
        // timeout to grow from 1000 to 2000 ms.
        assertEquals(2000, policy.getCurrentTimeout());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePictureShowsInitialsOnProfileColour() {
        UserProfile profile = new UserProfile("{\"data\":{\"id\":\"u1\",\"attributes\":{\"first_name\":\"Jane\","
                + "\"last_name\":null,\"email\":\"jane@example.com\",\"optin\":null}}}");
        // A null last_name in the JSON is read as an empty string.
        assertEquals("", profile.getLastName());

        // Passing null for the second argument still yields PNG bytes, which are decoded here to
        // inspect pixels.
        byte[] png = profile.picture(context, null);
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(196, picture.getWidth());
        assertEquals(196, picture.getHeight());
        // RGB_565 keeps 5-6 bits per channel.
        int background = context.getResources().getColor(R.color.profile_pic_color);
        // Pixel (2, 2) lies near the corner, away from the initials, so it shows the background
        // colour. Red and blue must each match within 8.
        assertEquals(Color.red(background), Color.red(picture.getPixel(2, 2)), 8);
        assertEquals(Color.blue(background), Color.blue(picture.getPixel(2, 2)), 8);
        int white = 0;
        // Scans the middle row, y 98 of 196, where the initials are expected. At least one pure
        // white pixel shows text was drawn over the background.
        for (int x = 0; x < 196; x++) {
            if (picture.getPixel(x, 98) == Color.WHITE) {
                white++;
            }
        }
        assertTrue(white > 0);
    }
}

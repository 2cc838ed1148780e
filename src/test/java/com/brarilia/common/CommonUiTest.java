/*
 * Checks the rate-me dialog and RoundToggleButton under Robolectric. The test instance subscribes
 * to the default EventBus through onEvent and collects each RatingUpdatedEvent the dialog posts
 * into events. showRateMe registers it and unregister removes it after each test, so every test
 * starts with an empty list and the bus keeps no stale subscriber. The rating tests touch or click
 * the dialog's views and compare the posted event with an expected one by equals, so the event
 * type must compare by its fields.
 */
package com.brarilia.common;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilia.common.ui.RoundToggleButton;
import com.brarilia.common.ui.dialogs.RateMeDialog;
import com.brarilia.common.ui.dialogs.utils.ScaleRatingBar;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rate-me dialog and the square toggle. */
@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    /**
     * A fresh list per test, because JUnit creates a new test instance for each test method.
     */
    private final List<RateMeDialog.Companion.RatingUpdatedEvent> events = new ArrayList<>();

    /**
     * The greenrobot EventBus calls methods named onEvent whose parameter type matches a posted
     * event, so this method receives the dialog's rating events.
     */
    public void onEvent(RateMeDialog.Companion.RatingUpdatedEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // roundToggleButtonInflatesSquare never registers, so the guard skips unregistering a
        // subscriber the bus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View showRateMe(String dontShowAgainText) {
        // A bare FragmentActivity hosts the dialog, giving it a support fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
        RateMeDialog.Companion.showRateMe(activity.getSupportFragmentManager(), "Enjoying it?", "Rate us",
                "Submit", "Not now", null, Color.WHITE, R.drawable.app_icon, dontShowAgainText);
        // Showing the dialog commits a fragment transaction on the main looper. Without idling,
        // findFragmentByTag returns nothing and getView has no view.
        shadowOf(Looper.getMainLooper()).idle();
        RateMeDialog dialog = (RateMeDialog) activity.getSupportFragmentManager().findFragmentByTag("rateMe");
        return dialog.getView();
    }

    @Test
    public void touchedStarsAreSubmitted() {
        View view = showRateMe(null);
        assertEquals("Enjoying it?", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.icon).getVisibility());

        ScaleRatingBar bar = view.findViewById(R.id.scaleRatingBar);
        // The bar has no parent to lay it out, so it is given 500 by 100 pixels for touch
        // positions to map onto its stars.
        bar.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        // A down and up at x 280, y 50. The test expects this touch to produce a rating of 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 280, 50, 0));

        view.findViewById(R.id.submitBtn).performClick();
        assertEquals(1, events.size());
        // A single submit posts exactly one event, with rating 3 and both flags false.
        assertEquals(new RateMeDialog.Companion.RatingUpdatedEvent(3, false, false), events.get(0));
    }

    @Test
    public void notNowSendsDontShowAgainChoice() {
        View view = showRateMe("Don't ask again");
        // The checkbox appears only because a "don't show again" text was passed. showRateMe(null)
        // in the other test leaves that text out.
        assertEquals(View.VISIBLE, view.findViewById(R.id.dontShowCheckbox).getVisibility());
        view.findViewById(R.id.dontShowCheckbox).performClick();

        view.findViewById(R.id.notnowBtn).performClick();
        // No star was touched, so the rating is 0. Checking the box and pressing "not now" sets
        // both flags true.
        assertEquals(new RateMeDialog.Companion.RatingUpdatedEvent(0, true, true), events.get(0));
    }

    @Test
    public void roundToggleButtonInflatesSquare() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As a layout's <com.brarilia.common.ui.RoundToggleButton> tag is inflated.
        View button = LayoutInflater.from(activity).createView(RoundToggleButton.class.getName(), null,
                Robolectric.buildAttributeSet().build());
        button.setLayoutParams(new ViewGroup.LayoutParams(80, 48));
        button.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        // Given an exact width of 80 and an exact height of 48, the button still measures 80 high,
        // so its height follows its width and it stays square.
        assertEquals(80, button.getMeasuredHeight());
    }
}

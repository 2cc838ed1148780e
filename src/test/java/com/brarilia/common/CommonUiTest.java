package com.brarilia.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilia.common.ui.DrawerMenu;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Rate-me dialog (job 17, dialog part) and the navigation drawer (job 22). */
@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    private final List<RateMeDialog.Companion.RatingUpdatedEvent> events = new ArrayList<>();

    public void onEvent(RateMeDialog.Companion.RatingUpdatedEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View showRateMe(String dontShowAgainText) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
        RateMeDialog.Companion.showRateMe(activity.getSupportFragmentManager(), "Enjoying it?", "Rate us",
                "Submit", "Not now", null, Color.WHITE, R.drawable.app_icon, dontShowAgainText);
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
        bar.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 280, 50, 0));

        view.findViewById(R.id.submitBtn).performClick();
        assertEquals(1, events.size());
        assertEquals(new RateMeDialog.Companion.RatingUpdatedEvent(3, false, false), events.get(0));
    }

    @Test
    public void notNowSendsDontShowAgainChoice() {
        View view = showRateMe("Don't ask again");
        assertEquals(View.VISIBLE, view.findViewById(R.id.dontShowCheckbox).getVisibility());
        view.findViewById(R.id.dontShowCheckbox).performClick();

        view.findViewById(R.id.notnowBtn).performClick();
        assertEquals(new RateMeDialog.Companion.RatingUpdatedEvent(0, true, true), events.get(0));
    }

    /** The main screen's layout, hosting the drawer as MainActivity does. */
    public static class DrawerHost extends FragmentActivity implements DrawerMenu.OnItemSelectedListener {
        int selected = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
        }

        @Override
        public void onDrawerItemSelected(View view, int position) {
            selected = position;
        }
    }

    @Test
    public void drawerShowsHeaderAndReportsItemPositions() {
        DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
        DrawerMenu menu = new DrawerMenu(host).setHeaderIcon(R.drawable.app_icon)
                .addItem(R.drawable.app_icon, R.string.app_name).addItem(R.drawable.app_icon, R.string.app_name)
                .setDividerVisible(false).setTitleVisible(true).setTitle("Scanner");
        menu.attach((ViewGroup) host.findViewById(R.id.drawer));
        menu.setLocked(true);
        menu.setProfileVisible(true);
        menu.setUpgradeVisible(false);

        DrawerLayout drawerLayout = host.findViewById(R.id.DrawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(Gravity.LEFT));
        assertEquals("Scanner", ((TextView) host.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.app_name_header).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.drawer_divider_layout_top).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.auth_button).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.upgrade_button).getVisibility());

        ((ViewGroup) host.findViewById(R.id.drawer_content)).getChildAt(1).performClick();
        assertEquals(1, host.selected);
        host.findViewById(R.id.upgrade_button).performClick();
        assertEquals(R.id.upgrade_button, host.selected);
    }

    @Test
    public void drawerNeedsAListeningActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            new DrawerMenu(activity);
            fail();
        } catch (ClassCastException e) {
            assertTrue(e.getMessage().endsWith("must implement OnItemSelectedListener"));
        }
    }
}

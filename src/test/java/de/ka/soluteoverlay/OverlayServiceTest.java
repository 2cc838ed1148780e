/*
 * Tests drive OverlayService the way its engine would, under Robolectric's paused main looper.
 * Each test starts the service in startService(), stores offers through SoluteApi.putOffers,
 * broadcasts the returned ids with a source key, and advances the fake clock with idle() so posted
 * and delayed UI work runs. Results are read from the windows recorded by Robolectric's window
 * manager and from shared statics such as SoluteEngine's clickout count and OverlayPrefs. Offers
 * must be stored before the broadcast that names their ids. The widget field is captured once, so
 * it stops being the live widget after a rebuild.
 */
package de.ka.soluteoverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import api.soluten.client.SoluteApi;
import api.soluten.model.SoluteNOffer;

import de.ka.solutecore.engine.ServiceStatus;
import de.ka.solutecore.engine.SoluteEngine;
import de.ka.soluteoverlay.ui.OverlayEvent;
import de.ka.soluteoverlay.ui.OverlayRemoveWidget;
import de.ka.soluteoverlay.ui.OverlayService;
import de.ka.soluteoverlay.ui.ScreenMetrics;
import de.ka.soluteoverlay.ui.SoluteContainerView;
import de.ka.soluteoverlay.ui.SoluteOverlayWidget;
import de.ka.soluteoverlay.ui.settings.SoluteSettingsActivity;
import de.ka.soluteoverlay.ui.settings.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The price overlay. The tests play the engine: they store offers through the model
 * and send the engine's broadcasts to a service started with a real intent.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    private Application app;
    private SoluteApi api;
    private OverlayService service;
    /**
     * Taken from the service right after start; onConfigurationChanged replaces
     * service.overlayWidget, so rotationRebuildsWindows reads the new one from the service rather
     * than this field.
     */
    private SoluteOverlayWidget widget;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        api = SoluteApi.init(app);
        // create() then startCommand(flags 0, startId 1) runs onCreate and onStartCommand in that
        // order, as a real start would.
        service = Robolectric.buildService(OverlayService.class, new Intent(app, OverlayService.class))
                .create().startCommand(0, 1).get();
        widget = service.overlayWidget;
        // Lets the work the service posted while starting run before a test looks at any window.
        idle(1000);
    }

    // The engine's part: store the offers of one product, then broadcast their ids.
    private long[] storeOffers(String productId, float... totals) {
        List<SoluteNOffer> offers = new ArrayList<>();
        for (float total : totals) {
            SoluteNOffer offer = new SoluteNOffer();
            offer.product_id = productId;
            // The id joins product and total, e.g. "p1" and 18.99f give "p1-18.99", which the
            // click-out URL reuses.
            offer.offer_id = productId + "-" + total;
            offer.price_total = total;
            offer.price_amount = total;
            offer.price_total_formatted = total + " EUR";
            offer.shop_name = "Shop " + total;
            offer.clickout_url = "https://shop.example/" + offer.offer_id;
            offers.add(offer);
        }
        // The tests index the returned ids in the order of the totals, e.g. ids[1] is the 18.99
        // offer in tapOpensDrawerAndOfferOpensClickout.
        return api.putOffers(offers);
    }

    private void broadcast(String action, long[] ids, String sourceKey) {
        // ids and sourceKey may be null; the hide, close and recent tests send them that way.
        app.sendBroadcast(new Intent(action).putExtra(OverlayEvent.EXTRA_OFFER_IDS, ids)
                .putExtra(OverlayEvent.EXTRA_SOURCE_KEY, sourceKey));
        // Only 100 ms, so delayed steps such as the switch from offer card to badge have not run
        // yet; callers idle longer when they need them.
        idle(100);
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the span and moves the fake clock forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<View> windows() {
        // Robolectric keeps the views added through this window manager; the tests expect three,
        // with the remove target first.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private <T extends View> T window(Class<T> type) {
        // Returns the first window of that type, or null; drawer() and the remove-target lookups
        // assume the window exists.
        for (View view : windows()) if (type.isInstance(view)) return type.cast(view);
        return null;
    }

    private View drawer() {
        return window(SoluteContainerView.class);
    }

    private View find(View root, int id) {
        return root.findViewById(id);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are 0 and the meta state is 0; recycle() returns the event to the
        // pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private void tapWidget() {
        WindowManager.LayoutParams p = params(widget);
        // DOWN and UP at the same point, 5 px inside the window's position, with no MOVE in
        // between, so the tests expect a tap rather than a drag.
        touch(widget, MotionEvent.ACTION_DOWN, p.x + 5, p.y + 5);
        touch(widget, MotionEvent.ACTION_UP, p.x + 5, p.y + 5);
        idle(1000);
    }

    /** Drags the widget so that its top left corner ends at (x, y) and drops it there. */
    private void dragWidgetTo(float x, float y) {
        WindowManager.LayoutParams p = params(widget);
        // DOWN starts at the window's own x and y, so the MOVE delta is the target minus the
        // current position; a widget at (0, 300) sent to (180, 200) moves by (+180, -100).
        touch(widget, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(widget, MotionEvent.ACTION_MOVE, x, y);
        touch(widget, MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    private static RecyclerView preferenceRows(SoluteSettingsActivity settings) {
        // The preference fragment's list holds one row per preference; the tests use row 0 as the
        // pause switch and row 1 as the privacy link.
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment_container)).getListView();
    }

    private RecyclerView offerList() {
        return (RecyclerView) find(drawer(), R.id.recycler_main_offers);
    }

    @Test
    public void updateShowsBestOfferThenBadge() {
        // Remove target, drawer and widget; the drawer starts hidden.
        assertEquals(3, windows().size());
        assertTrue(windows().get(0) instanceof OverlayRemoveWidget);
        assertEquals(View.GONE, drawer().getVisibility());

        long[] ids = storeOffers("p1", 24.5f, 18.99f);
        broadcast(OverlayEvent.ACTION_UPDATE, ids, "page-1");
        idle(1000);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals(1f, widget.getAlpha(), 0f);
        assertEquals(View.VISIBLE, find(widget, R.id.overlaywidget_offer_container).getVisibility());
        // The best offer is the lower total; the expected "18,99 €" differs from
        // price_total_formatted ("18.99 EUR").
        assertEquals("18,99 €", ((TextView) find(widget, R.id.overlaywidget_price)).getText().toString());

        // Five seconds later the offer card gives way to a badge that counts both offers.
        idle(5000);
        assertEquals(View.GONE, find(widget, R.id.overlaywidget_offer_container).getVisibility());
        assertEquals(View.VISIBLE, find(widget, R.id.overlaywidget_badge).getVisibility());
        assertEquals(2, widget.getBadgeCount());
    }

    // Error paths: ids with no stored offers, a recent event for an unknown source
    @Test
    public void noOffersShowNothingAndUnknownSourceHidesWidget() {
        // 404 names no stored offer, so the widget stays visible but shows no offer card.
        broadcast(OverlayEvent.ACTION_UPDATE, new long[]{404}, "page-1");
        idle(1000);
        assertEquals(View.GONE, find(widget, R.id.overlaywidget_offer_container).getVisibility());
        assertEquals(View.VISIBLE, widget.getVisibility());

        // A recent event for a source key no update ever used hides the widget.
        broadcast(OverlayEvent.ACTION_UPDATE_RECENT, null, "never-seen");
        idle(1000);
        assertEquals(View.GONE, widget.getVisibility());
    }

    // The other broadcasts: hide, show and teaser named in the "event" extra, close (a click-out)
    @Test
    public void hideShowTeaserAndCloseBroadcasts() {
        // The clickout count is static and may carry over between tests, so only its change is
        // checked.
        int clickouts = SoluteEngine.getClickoutCount();
        broadcast(OverlayEvent.ACTION_HIDE, null, null);
        idle(1000);
        assertEquals(View.GONE, widget.getVisibility());

        // Two event broadcasts before one idle: show-drawer and then init-complete, which leads to
        // the welcome teaser.
        app.sendBroadcast(new Intent(OverlayEvent.ACTION_UPDATE).putExtra(OverlayEvent.EXTRA_EVENT, "_showDrawer_"));
        app.sendBroadcast(new Intent(OverlayEvent.ACTION_UPDATE).putExtra(OverlayEvent.EXTRA_EVENT, "_initcomplete_"));
        idle(1000);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals(app.getString(R.string.teaser_welcome_title),
                ((TextView) find(widget, R.id.overlaywidget_message_title)).getText().toString());
        idle(5000);
        assertEquals(View.GONE, find(widget, R.id.overlaywidget_message_container).getVisibility());
        // The teaser timing out counts no clickout; the close broadcast below counts exactly one.
        assertEquals(clickouts, SoluteEngine.getClickoutCount());

        broadcast(OverlayEvent.ACTION_CLOSE, null, null);
        idle(1000);
        assertEquals(View.GONE, widget.getVisibility());
        assertEquals(clickouts + 1, SoluteEngine.getClickoutCount());
    }

    // A recent event brings back the offers of its source, in the widget and the drawer
    @Test
    public void recentEventShowsCachedOffersOfItsSource() {
        long[] first = storeOffers("p1", 10f, 11f, 12f);
        broadcast(OverlayEvent.ACTION_UPDATE, first, "page-1");
        // page-2's single offer replaces page-1's; the idle takes the widget past its card into
        // badge mode.
        broadcast(OverlayEvent.ACTION_UPDATE, storeOffers("p2", 30f), "page-2");
        idle(6000);
        broadcast(OverlayEvent.ACTION_UPDATE_RECENT, null, "page-1");
        idle(6000);
        // The recent event for page-1 restores its three offers, not page-2's one.
        assertEquals(3, widget.getBadgeCount());

        tapWidget();
        assertEquals(3, offerList().getAdapter().getItemCount());
    }

    // The widget's own hides and badge
    @Test
    public void widgetHidesAndBadgeKeepTheirEffect() {
        widget.hideImmediately();
        assertEquals(View.GONE, widget.getVisibility());

        widget.show();
        idle(1000);
        boolean[] ran = {false};
        // The callback only runs once a hide completes; hide(false) triggers it.
        widget.hideThen(() -> ran[0] = true);
        widget.hide(false);
        idle(1000);
        assertTrue(ran[0]);

        widget.clearBadge();
        // A count set right after clearBadge survives the idle and appears as the badge text.
        widget.setBadgeCount(3);
        idle(1000);
        assertEquals(3, widget.getBadgeCount());
        assertEquals("3", ((TextView) find(widget, R.id.overlaywidget_badge)).getText().toString());
    }

    @Test
    public void tapOpensDrawerAndOfferOpensClickout() {
        long[] ids = storeOffers("p1", 24.5f, 18.99f);
        broadcast(OverlayEvent.ACTION_UPDATE, ids, "page-1");
        // Six seconds moves the widget into badge mode before the tap.
        idle(6000);
        int clickouts = SoluteEngine.getClickoutCount();

        tapWidget();
        assertEquals(View.VISIBLE, drawer().getVisibility());
        // Opening the drawer hides the widget.
        assertEquals(View.GONE, widget.getVisibility());
        RecyclerView list = offerList();
        assertEquals(2, list.getChildCount());
        View best = list.getChildAt(0);
        // Rows are ordered by total, so the cheapest shop comes first.
        assertEquals("Shop 18.99", ((TextView) find(best, R.id.overlayoffer_shop_name)).getText().toString());

        best.performClick();
        idle(1000);
        Intent clickout = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, clickout.getAction());
        assertEquals("https://shop.example/p1-18.99", clickout.getDataString());
        // The click-out stamps click_date on the stored offer (ids[1] is the 18.99 one) and closes
        // the drawer.
        assertNotNull(api.getOffersByIds(new long[]{ids[1]}).get(0).click_date);
        assertEquals(View.GONE, drawer().getVisibility());
        assertEquals(clickouts + 1, SoluteEngine.getClickoutCount());
    }

    // The drawer's ways out: close button, back key, tap outside (open: closes it; closed: ends the service)
    @Test
    public void drawerClosesByButtonBackKeyAndOutsideTap() {
        tapWidget();
        // With nothing stored, the drawer shows its no-offers text.
        assertEquals(View.VISIBLE, find(drawer(), R.id.text_main_nooffersyet).getVisibility());
        find(drawer(), R.id.offers_close).performClick();
        idle(1000);
        assertEquals(View.GONE, drawer().getVisibility());

        widget.show();
        tapWidget();
        // The back key is consumed while the drawer is open and not consumed once it is closed.
        assertTrue(drawer().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(1000);
        assertEquals(View.GONE, drawer().getVisibility());
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertFalse(drawer().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        tapWidget();
        // A click on the container outside the list closes an open drawer; a second click, with
        // the drawer closed, stops the service.
        drawer().performClick();
        idle(1000);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertFalse(shadowOf(service).isStoppedBySelf());
        drawer().performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Robolectric's stopSelf only sets a flag, so onDestroy is called by hand to check that it
        // removes every window.
        service.onDestroy();
        assertTrue(windows().isEmpty());
    }

    /** Drops the widget with its centre dy below the remove target's centre. */
    private void dropAtRemoveTarget(int dy) {
        View target = window(OverlayRemoveWidget.class);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Centres the widget on the target: a target at x 400 and 100 wide, with a 60-wide widget,
        // gives 400 + 20 = 420, so both centres sit at 450; dy then shifts it down.
        dragWidgetTo(location[0] + (target.getWidth() - widget.getWidth()) / 2f,
                location[1] + (target.getHeight() - widget.getHeight()) / 2f + dy);
    }

    // A drop beside the target (here just above its middle) docks the widget at the nearer edge
    @Test
    public void dragSnapsToNearerEdgeAndStoresPlace() {
        // Ten px above the centre is not a removal; the widget docks at the left edge.
        dropAtRemoveTarget(-10);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals(0, params(widget).x);
        assertEquals(SoluteOverlayWidget.Alignment.LEFT, OverlayPrefs.getAlignment(app));
        // The stored vertical place is the window's y as a fraction of the screen height.
        assertEquals(params(widget).y / (float) ScreenMetrics.getScreenHeight(app), OverlayPrefs.getVerticalRatio(app), 0.001f);

        dragWidgetTo(180, 200);
        // Docked right, x leaves exactly the collapsed width before the screen's right edge.
        assertEquals((int) (ScreenMetrics.getScreenWidth(app) - widget.getCollapsedWidth()), params(widget).x);
        assertEquals(SoluteOverlayWidget.Alignment.RIGHT, OverlayPrefs.getAlignment(app));
    }

    // A drop on the remove target closes the product for today
    @Test
    public void dropOnRemoveTargetClosesProductForToday() {
        long[] other = storeOffers("p0", 30f), best = storeOffers("p1", 24.5f, 18.99f);
        // One broadcast mixes two products; the cheapest offer, 18.99, belongs to p1, and the drop
        // applies to that product.
        broadcast(OverlayEvent.ACTION_UPDATE, new long[]{other[0], best[0], best[1]}, "page-1");
        idle(6000);
        dropAtRemoveTarget(10);
        assertEquals(View.GONE, widget.getVisibility());
        // After the drop the remove target goes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, window(OverlayRemoveWidget.class).getVisibility());

        // A later, cheaper p1 offer stays hidden, while another product (p2) is still shown.
        broadcast(OverlayEvent.ACTION_UPDATE, storeOffers("p1", 17f), "page-2");
        idle(1000);
        assertEquals(View.GONE, widget.getVisibility());

        broadcast(OverlayEvent.ACTION_UPDATE, storeOffers("p2", 5f), "page-3");
        idle(1000);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals(1f, widget.getAlpha(), 0f);

        broadcast(OverlayEvent.ACTION_UPDATE, storeOffers("p1", 16f), "page-4");
        idle(1000);
        assertEquals(View.GONE, widget.getVisibility());
    }

    // Settings from the drawer; pausing stops updates; leaving settings reopens the drawer
    @Test
    public void settingsPauseOverlayAndReopenDrawerOnLeave() {
        tapWidget();
        find(drawer(), R.id.offers_settings).performClick();
        idle(1000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SoluteSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Opening settings hides the drawer.
        assertEquals(View.GONE, drawer().getVisibility());

        ActivityController<SoluteSettingsActivity> settings = Robolectric.buildActivity(SoluteSettingsActivity.class, intent).setup();
        idle(500);
        RecyclerView rows = preferenceRows(settings.get());
        ViewGroup pauseRow = (ViewGroup) rows.getChildAt(0);
        pauseRow.performClick();
        idle(500);
        assertTrue(ServiceStatus.isPaused(app));
        // Fetched again because the click rebinds the row; child 2 of the row is its widget frame,
        // which holds the switch.
        pauseRow = (ViewGroup) rows.getChildAt(0);
        assertTrue(((CompoundButton) ((ViewGroup) pauseRow.getChildAt(2)).getChildAt(0)).isChecked());

        broadcast(OverlayEvent.ACTION_UPDATE, storeOffers("p1", 9f), "page-1");
        idle(1000);
        // While paused, an update does not bring the widget back.
        assertEquals(View.GONE, widget.getVisibility());

        // Toolbar and back key end in finish(); Robolectric's onBackPressed only marks the activity finishing.
        settings.get().finish();
        idle(1000);
        assertEquals(View.VISIBLE, drawer().getVisibility());
    }

    // The privacy row opens the web view screen with its address
    @Test
    public void privacyRowOpensWebView() {
        Intent intent = new Intent(app, SoluteSettingsActivity.class);
        SoluteSettingsActivity settings = Robolectric.buildActivity(SoluteSettingsActivity.class, intent).setup().get();
        idle(500);
        RecyclerView rows = preferenceRows(settings);
        // Row 1 is the privacy preference.
        rows.getChildAt(1).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView webView = (WebView) webActivity.findViewById(R.id.web_view);
        assertEquals(app.getString(R.string.solute_settings_privacy_url), shadowOf(webView).getLastLoadedUrl());
    }

    // Dialogs closed, screen off, unlock: widget and drawer come back
    @Test
    public void unlockRestoresDrawerClosedBySystemDialogs() {
        tapWidget();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle(100);
        // System dialogs closing and then the screen going off leave the drawer hidden.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1000);
        assertEquals(View.GONE, drawer().getVisibility());

        // Unlocking reopens the drawer that was open before.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(1000);
        assertEquals(View.VISIBLE, drawer().getVisibility());
    }

    // Rotation rebuilds the three windows with a landscape drawer
    @Test
    public void rotationRebuildsWindows() {
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric applies the new qualifier but does not call the service itself, so the test
        // calls onConfigurationChanged.
        service.onConfigurationChanged(app.getResources().getConfiguration());
        idle(1000);
        assertEquals(3, windows().size());
        assertNotSame(widget, service.overlayWidget);
        assertEquals(View.VISIBLE, service.overlayWidget.getVisibility());
        View offers = ((ViewGroup) drawer()).getChildAt(0);
        // In landscape, the drawer's offer panel takes 80 % of the screen width.
        assertEquals((int) (ScreenMetrics.getScreenWidth(app) * 0.8f), offers.getLayoutParams().width);
    }
}

/*
 * Runs the overlay once as a printed walk-through rather than a check: it has no assertions, so it
 * passes unless a step throws. Offers are stored before the service starts because the update
 * broadcast carries the ids putOffers returns. Views are printed through StartApp.print, and the
 * main looper is advanced by hand between steps.
 */
package de.ka.soluteoverlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import api.soluten.client.SoluteApi;
import api.soluten.model.SoluteNOffer;
import com.brarilia.qrcodescanner.StartApp;
import de.ka.soluteoverlay.ui.OverlayEvent;
import de.ka.soluteoverlay.ui.OverlayService;
import de.ka.soluteoverlay.ui.SoluteContainerView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Plays the overlay's host (the engine that finds offers): opens the offer store, stores three offers
 * of one product, starts OverlayService and sends the update broadcast, then prints what the widget
 * shows, taps it and prints the drawer's rows. Not part of the test run; start it with:
 * mvn -B -q test -Dtest=StartOverlay -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartOverlay {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The ids come back from the store and are the only link between the broadcast and these
        // offers.
        long[] ids = SoluteApi.init(app).putOffers(Arrays.asList(
                offer("Penfield Shop", 24.5f, 3.95f), offer("Paper Corner", 18.99f, 0f), offer("Office Lantern", 21f, 4.9f)));
        app.startService(new Intent(app, OverlayService.class));
        // startService only records the intent under Robolectric; buildService with that recorded
        // intent actually creates and starts the service.
        OverlayService service = Robolectric.buildService(OverlayService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        app.sendBroadcast(new Intent(OverlayEvent.ACTION_UPDATE).putExtra(OverlayEvent.EXTRA_OFFER_IDS, ids)
                .putExtra(OverlayEvent.EXTRA_SOURCE_KEY, "https://shop.example/headphones"));
        idle(1000);
        System.out.println("== Widget shows the best offer");
        StartApp.print(service.overlayWidget, "  ");
        idle(5000);
        System.out.println("== Widget 5 s later (badge: number of offers)");
        StartApp.print(service.overlayWidget, "  ");

        // performClick here, where OverlayServiceTest uses touch events.
        service.overlayWidget.performClick();
        idle(1000);
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Of the overlay windows, only the drawer, a SoluteContainerView, holds the offer rows.
        for (View window : windows.getViews()) {
            if (window instanceof SoluteContainerView) {
                RecyclerView rows = (RecyclerView) window.findViewById(R.id.recycler_main_offers);
                System.out.println("== Drawer after a tap on the widget: " + rows.getChildCount() + " rows");
                for (int i = 0; i < rows.getChildCount(); i++) {
                    System.out.println("  row " + (i + 1));
                    StartApp.print(rows.getChildAt(i), "    ");
                }
            }
        }
    }

    /** An offer of the product the user is looking at for 29,99 € (the host's source price). */
    private static SoluteNOffer offer(String shop, float price, float shipping) {
        SoluteNOffer offer = new SoluteNOffer();
        offer.product_id = "headphones";
        offer.offer_id = shop;
        offer.shop_name = shop;
        offer.price_amount = price;
        // The total includes shipping: 24.5 + 3.95 = 28.45 for Penfield Shop, so Paper Corner at
        // 18.99 with no shipping is the cheapest.
        offer.price_total = price + shipping;
        offer.price_total_formatted = OfferFormatter.formatPrice(price + shipping, true).toString();
        offer.price_shipping_formatted = "+ " + OfferFormatter.formatPrice(shipping, true) + " shipping";
        // The saving compares the item price, without shipping, with 29.99: 18.99 gives 100 -
        // 63.32 = 36.68, rounded to "-37 %".
        offer.saving = "-" + Math.round(100 - price * 100 / 29.99f) + " %";
        // "Paper Corner" becomes ".../Paper-Corner".
        offer.clickout_url = "https://shop.example/" + shop.replace(' ', '-');
        return offer;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

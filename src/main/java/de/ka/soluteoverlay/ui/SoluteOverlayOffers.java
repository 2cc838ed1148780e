/*
 * Offer list panel of the overlay. Each constructor inflates the layout, and setup() must run next
 * to find the views, store the OverlayService and wire the close and settings buttons.
 * loadOffers() then swaps the spinner for a RecyclerView backed by a fresh OffersAdapter, filled
 * from SoluteApi by offer ID. It reports shown and clicked offers to the optional offer callback
 * and opens a clicked offer's clickout URL. showProgress() resets the panel, and each way out
 * (close, settings, offer click) asks the service to hide the drawer.
 */
package de.ka.soluteoverlay.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.soluten.client.SoluteApi;
import api.soluten.model.SoluteNOffer;

import de.ka.soluteoverlay.OverlayUtils;
import de.ka.soluteoverlay.R;
import de.ka.soluteoverlay.ui.settings.SoluteSettingsActivity;

/**
 * View holding the overlay's offers list. It loads the offers for the given IDs into its list.
 * The overlay's layout will be loaded from resources automatically.
 */
public class SoluteOverlayOffers extends RelativeLayout {
    private RecyclerView offersList;
    private TextView noOffersText;
    public Toolbar toolbar;
    private ProgressBar progressBar;
    private OverlayService overlayService;

    public SoluteOverlayOffers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.solute_overlayoffers_layout, this);
    }

    public SoluteOverlayOffers(Context context) {
        super(context);
        inflate(getContext(), R.layout.solute_overlayoffers_layout, this);
    }

    /**
     * The receiver is only handed on to the settings activity; the views found here are what
     * loadOffers() and showProgress() test for null.
     */
    public void setup(OverlayService overlayService, final ResultReceiver receiver) {
        setLayoutTransition(new LayoutTransition());
        this.overlayService = overlayService;
        toolbar = findViewById(R.id.toolbar_main);
        noOffersText = findViewById(R.id.text_main_nooffersyet);
        offersList = findViewById(R.id.recycler_main_offers);
        progressBar = findViewById(R.id.progress_main_progress);

        // Start in the loading state; the spinner stays until loadOffers() is called.
        showProgress();

        findViewById(R.id.offers_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting before hiding means the next opening starts with the spinner, not the
                // old list.
                showProgress();
                SoluteOverlayOffers.this.overlayService.hideDrawer();
            }
        });

        findViewById(R.id.offers_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SoluteSettingsActivity.class);
                // NEW_TASK is required to start an activity from a context that is not an
                // Activity; CLEAR_TASK replaces any task already holding the settings screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // SoluteSettingsActivity.finish() sends RESULT_OK to this receiver when the
                // settings close.
                intent.putExtra("SOLUTE_OVERLAY_RECEIVER", receiver);
                getContext().startActivity(intent);
                showProgress();
                SoluteOverlayOffers.this.overlayService.hideDrawer();
                // false fades the widget without calling SoluteEngine.onClickout(), unlike an
                // offer click.
                SoluteOverlayOffers.this.overlayService.overlayWidget.hide(false);
            }
        });
    }

    /**
     * Hides the progress and fills the offers list with the offers for the given IDs.
     * Without IDs the "no offers" text is shown instead.
     */
    public void loadOffers(long[] offerIds) {
        // progressBar is only set in setup(), so a call made before setup() does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            // A new adapter on each call replaces whatever list was shown before.
            final OffersAdapter adapter = new OffersAdapter();
            offersList.setAdapter(adapter);
            offersList.setHasFixedSize(true);
            offersList.setLayoutManager(new LinearLayoutManager(getContext()));
            // A null or empty array shows the "no offers" text.
            if (offerIds != null && offerIds.length > 0) {
                // Offers are looked up by ID through the SoluteApi singleton, then the
                // onOffersChanged() hook runs.
                adapter.setOffers(SoluteApi.getInstance().getOffers(offerIds));
                onOffersChanged();
                // The callback is optional and is looked up again each time it is used.
                if (OverlayUtils.getOfferCallback(getContext()) != null) {
                    OverlayUtils.getOfferCallback(getContext()).onOffersShown(adapter.getOffers());
                }
                adapter.setOfferClickListener(new OffersAdapter.OfferClickListener() {
                    @Override
                    public void onOfferClicked(SoluteNOffer offer) {
                        String clickoutUrl = offer.clickout_url;
                        if (OverlayUtils.getOfferCallback(getContext()) != null) {
                            OverlayUtils.getOfferCallback(getContext()).onOfferClicked(offer);
                        }
                        // The click is recorded both in the API and in a flag kept by OverlayUtils
                        // before the URL is opened.
                        SoluteApi.getInstance().markOfferClicked(offer.id.longValue());
                        OverlayUtils.setOfferClicked(getContext(), true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(clickoutUrl));
                        getContext().startActivity(intent);
                        overlayService.hideDrawer();
                        // true makes the widget call SoluteEngine.onClickout() once its fade-out
                        // ends.
                        overlayService.overlayWidget.hide(true);

                    }
                });
            } else {
                if (noOffersText != null)
                    noOffersText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showProgress() {
        if (noOffersText != null) {
            noOffersText.setVisibility(View.GONE);
            // The adapter is only cleared once setup() has found the views; noOffersText being
            // non-null marks that.
            offersList.setAdapter(null);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after the offers were put into the list.
     */
    public void onOffersChanged() {

    }
}

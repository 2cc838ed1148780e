/*
 * Floating card of the overlay that shows either a message or one offer, with a counter badge.
 * showMessage() and showOffer() each hide the other area, and isIdle() is true when both are gone.
 * The card starts transparent and is faded by show(), hide() and hideThen(), while the dismissing
 * flag turns show() into a no-op for as long as a fade-out runs. The constructor registers a
 * receiver on the owning Service for close-system-dialogs, user-present and screen-off broadcasts
 * and forwards them to the SystemButtonsListener; removeReceiver() must be called to unregister
 * it.
 */
package de.ka.soluteoverlay.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.soluten.model.SoluteNOffer;

import com.squareup.picasso.Picasso;

import de.ka.solutecore.engine.SoluteEngine;
import de.ka.soluteoverlay.OfferFormatter;
import de.ka.soluteoverlay.R;

/**
 * Small overlay widget showing either a message or a single offer, plus a badge counter.
 * The overlay's layout will be loaded from resources automatically.
 */
public class SoluteOverlayWidget extends RelativeLayout {
    /**
     * setPressed() recolours this card's background rather than relying on a pressed state
     * drawable.
     */
    public CardView card;
    public ImageView logo;
    private LinearLayout offerContainer;
    private TextView savingText;
    private ImageView productImage;
    private TextView priceText;
    private ImageView shopLogo;
    private LinearLayout messageContainer;
    private TextView messageTitle;
    private TextView messageDescription;
    private ImageView messageIcon;
    private TextView badgeText;
    /**
     * Set later through setSystemButtonsListener(); broadcasts arriving while it is null are
     * dropped.
     */
    private SystemButtonsListener systemButtonsListener;
    private BroadcastReceiver systemReceiver;
    /**
     * The view's own ViewPropertyAnimator, shared by show() and hide() so either can cancel the
     * other's fade.
     */
    private ViewPropertyAnimator animator;
    /**
     * Set only by hideThen(); kept so hideImmediately() can finish that fade early.
     */
    private ObjectAnimator hideThenAnimator;
    private Service service;
    /**
     * True from the start of hide() or hideThen() until its fade ends or hideImmediately() runs.
     */
    private boolean dismissing;

    @SuppressWarnings("ResourceType")
    public SoluteOverlayWidget(Service context) {
        super(context);
        inflate(context, R.layout.solute_overlaywidget, this);
        setLayoutTransition(new LayoutTransition());

        card = findViewById(R.id.overlaywidget_cardview);
        logo = findViewById(R.id.overlaywidget_logo);
        offerContainer = findViewById(R.id.overlaywidget_offer_container);
        savingText = findViewById(R.id.overlaywidget_saving);
        productImage = findViewById(R.id.overlaywidget_product_image);
        priceText = findViewById(R.id.overlaywidget_price);
        shopLogo = findViewById(R.id.overlaywidget_shop_logo);
        messageContainer = findViewById(R.id.overlaywidget_message_container);
        messageIcon = findViewById(R.id.overlaywidget_message_icon);
        messageTitle = findViewById(R.id.overlaywidget_message_title);
        messageDescription = findViewById(R.id.overlaywidget_message_description);
        badgeText = findViewById(R.id.overlaywidget_badge);

        // All content starts gone, so isIdle() is true and the badge hidden until something is
        // shown.
        messageContainer.setVisibility(GONE);
        offerContainer.setVisibility(GONE);
        badgeText.setVisibility(GONE);

        // Fully transparent until show() fades it in.
        setAlpha(0);
        // Applies the card's normal background colour through the override below.
        setPressed(false);

        // Hide the product image if the screen is too small
        if (ScreenMetrics.isLowResolution(context)) {
            productImage.setVisibility(GONE);
            // getDimension returns pixels and the cast truncates; the margin takes the place of
            // the hidden image before the price, and the cast assumes the price container sits in
            // a LinearLayout.
            int margin = (int) getResources().getDimension(R.dimen.overlaywidget_lowresolution_default_margin);
            ((LinearLayout.LayoutParams) findViewById(R.id.overlaywidget_newprice_container).getLayoutParams()).leftMargin = margin;
        }

        // Receivers must be unregistered on the context they were registered with, so the Service
        // is kept for removeReceiver().
        service = context;

        // Forward system dialog, unlock and screen-off events to the listener
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (systemButtonsListener != null) {
                    // Only the three registered actions can arrive, so each maps to one listener
                    // method.
                    if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        systemButtonsListener.onCloseSystemDialogs();
                    } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                        systemButtonsListener.onUserPresent();
                    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                        systemButtonsListener.onScreenOff();
                    }
                }
            }
        };
        service.registerReceiver(systemReceiver, filter);

        // animate() returns the same animator on every call, so one stored object serves all show
        // and hide fades.
        animator = animate();
    }

    public void setSystemButtonsListener(SystemButtonsListener listener) {
        this.systemButtonsListener = listener;
    }

    public void setBadgeCount(int count) {
        // The count is written even when zero so getBadgeCount() can read it back:
        // setBadgeCount(3) shows "3", setBadgeCount(0) stores "0" and hides the badge.
        badgeText.setText(String.valueOf(count));
        if (count > 0) {
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    public int getBadgeCount() {
        // Parses the displayed text, so it relies on that text being a number as set by
        // setBadgeCount() or clearBadge(); Integer.valueOf throws otherwise.
        return Integer.valueOf(badgeText.getText().toString());
    }

    /**
     * The text is reset after 350 ms, while hiding happens at once, so the old count is not
     * visible during the layout transition. A count shown again in the meantime is kept.
     */
    public void clearBadge() {
        // The Handler uses the calling thread's looper, so this must run on a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (badgeText.getVisibility() != VISIBLE) badgeText.setText("0");
            }
        }, 350);
        badgeText.setVisibility(GONE);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressed)
            card.setCardBackgroundColor(getResources().getColor(R.color.overlaywidgetBackgroundColorPressed));
        else
            card.setCardBackgroundColor(getResources().getColor(R.color.overlaywidgetBackgroundColor));
    }

    public boolean isIdle() {
        // True when neither content area is visible, for example after hideMessages() or right
        // after construction.
        return messageContainer.getVisibility() != VISIBLE && offerContainer.getVisibility() != VISIBLE;
    }

    public void hideMessages() {
        messageContainer.setVisibility(GONE);
        offerContainer.setVisibility(GONE);
    }

    public void showMessage(String title, String description, int icon) {
        // Switching to a message also hides any offer and clears the badge.
        hideOffer();
        messageIcon.setImageResource(icon);
        messageTitle.setText(title);
        messageDescription.setText(description);
        offerContainer.setVisibility(GONE);
        messageContainer.setVisibility(VISIBLE);
        clearBadge();
    }

    public void hideMessage() {
        messageContainer.setVisibility(GONE);
    }

    public void showOffer(SoluteNOffer offer) {
        // The offer area replaces a message; the badge is left as it is.
        hideMessage();
        // A missing price is shown as 0.
        priceText.setText(OfferFormatter.formatPrice(offer.price_amount == null ? 0.0f : offer.price_amount.floatValue(), true));
        savingText.setText(offer.saving);
        // Picasso loads asynchronously; the transparent fallback keeps the image of a previous
        // offer from staying on screen.
        if (offer.image_url != null) {
            Picasso.with(getContext()).load(OfferFormatter.getImageUrl(offer)).into(productImage);
        } else {
            productImage.setImageResource(android.R.color.transparent);
        }
        if (offer.shop_image != null) {
            Picasso.with(getContext()).load(offer.shop_image).into(shopLogo);
        } else {
            shopLogo.setImageResource(android.R.color.transparent);
        }
        offerContainer.setVisibility(VISIBLE);
    }

    public void hideOffer() {
        offerContainer.setVisibility(GONE);
    }

    public void show() {
        // A show() during a fade-out is dropped, so the fade is not reversed halfway.
        if (dismissing) {
            return;
        }
        // Stops any running fade, then fades to full opacity over 300 ms from the current alpha.
        animator.cancel();
        animator.alpha(1).setDuration(300).start();
        // Visibility is restored because a finished fade-out leaves the view GONE.
        setVisibility(View.VISIBLE);
    }

    public void hide(final boolean notifyEngine) {
        // Set first so show() calls during the 500 ms fade are ignored.
        dismissing = true;
        animator.cancel();
        animator.alpha(0).setDuration(500).withEndAction(new Runnable() {
            public void run() {
                setVisibility(GONE);
                dismissing = false;
                // The offers view passes true after an offer click and false when the settings are
                // opened.
                if (notifyEngine) {
                    SoluteEngine.onClickout();
                }
            }
        }).start();
    }

    public void hideImmediately() {
        animator.cancel();
        // The widget is hidden in every case; a hideThen() fade is ended at once, so its runnable
        // still runs.
        if (hideThenAnimator != null && hideThenAnimator.isStarted()) hideThenAnimator.end();
        // Reset here because the cancelled hide() fade never reaches its end action.
        dismissing = false;
        setVisibility(GONE);
    }

    /**
     * Uses an animator of its own rather than the stored one (animate() returns that same one), so
     * this one is not cancelled by show() or hide().
     */
    public void hideThen(final Runnable runnable) {
        dismissing = true;
        hideThenAnimator = ObjectAnimator.ofFloat(this, ALPHA, 0).setDuration(500);
        hideThenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                // The runnable runs while dismissing is still true, so a show() called from inside
                // it is ignored.
                runnable.run();
                dismissing = false;
            }
        });
        hideThenAnimator.start();
    }

    public float getCollapsedWidth() {
        // Sum in pixels of the logo width, the shop logo's right margin, the logo margin on both
        // sides and the widget margin; with 48, 8, 4 and 8 px that is 48 + 8 + 2 × 4 + 8 = 72.
        return getResources().getDimension(R.dimen.overlaywidget_logo_width)
                + getResources().getDimension(R.dimen.overlaywidget_shoplogo_marginright)
                + 2 * getResources().getDimension(R.dimen.overlaywidget_logo_margin)
                + getResources().getDimension(R.dimen.overlaywidget_margin);
    }

    public boolean isDismissing() {
        return dismissing;
    }

    public boolean isFullyVisible() {
        // A view that is still visible but fading out does not count.
        return getVisibility() == View.VISIBLE && !isDismissing();
    }

    /**
     * Unregisters the receiver of system events if it is still registered.
     */
    public void removeReceiver() {
        // Clearing the field makes a second call do nothing instead of unregistering a receiver
        // that is no longer registered, which would throw.
        if (systemReceiver != null) {
            service.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
    }

    public enum Alignment {
        LEFT,
        RIGHT
    }

    /**
     * Each method matches one of the three actions registered in the constructor and is called on
     * the main thread.
     */
    public interface SystemButtonsListener {
        public void onCloseSystemDialogs();
        public void onUserPresent();
        public void onScreenOff();
    }
}

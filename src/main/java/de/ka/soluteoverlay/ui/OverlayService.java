/*
 * Runs a sticky background service that floats an offer bubble over other apps and slides an offer
 * drawer up from the bottom of the screen. onCreate registers an OverlayReceiver for the overlay
 * actions, then setupViews builds three windows through the WindowManager: a remove target
 * anchored at the bottom, the draggable widget, and a full-screen container that dims the screen
 * and holds the offer list. Offer updates reach onOverlayEvent, which keeps the current ids in
 * offerIds, caches them by source key and passes them to showOffers. showOffers picks the best
 * offer, skips products closed today, and plays an intro animation when the product changes.
 * Tapping the widget opens the drawer, and dropping it on the remove target records its product as
 * closed. widgetParams, drawerOpen, offerIds and removeRequested are shared by the listeners, the
 * animators and the event handler, and setupViews runs again on every configuration change.
 */
package de.ka.soluteoverlay.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import api.soluten.client.SoluteApi;
import api.soluten.model.SoluteNOffer;

import de.ka.soluteapipersistence.comparator.OfferComparator;
import de.ka.solutecore.engine.ServiceStatus;
import de.ka.solutecore.engine.utils.Logger;
import de.ka.soluteoverlay.OverlayPrefs;
import de.ka.soluteoverlay.OverlayUtils;
import de.ka.soluteoverlay.R;
import de.ka.soluteoverlay.receiver.OverlayReceiver;
import de.ka.soluteoverlay.util.ClosedOffersStore;
import de.ka.soluteoverlay.util.MaxSizeHashMap;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OverlayService extends Service {
    /**
     * Handles taps on the dimmed area around the drawer. When the drawer is open, it closes the
     * drawer and brings the bubble back. Otherwise it cancels any running widget animation and
     * stops the whole service through hideContainer.
     */
    private class ContainerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(drawerOpen){
                hideDrawer();
                overlayWidget.show();
            }
            else{
                cancelAnimation(overlayWidget);
                hideContainer();
            }
        }
    }

    /**
     * Reached through performClick when a touch ends almost where it started. It hides the bubble
     * and slides the drawer in.
     */
    private class WidgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            overlayWidget.hide(false);
            showDrawer();
        }
    }

    /**
     * Drags the widget window by rewriting widgetParams.x and widgetParams.y. The fields hold the
     * touch-down state, which the move and up branches compare against.
     */
    private class WidgetTouchListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private float grabOffsetX;
        private float grabOffsetY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // The pressed state is cleared at the start of every event and set again only for down
            // and move, so a finished gesture leaves the widget unpressed.
            overlayWidget.setPressed(false);
            if (overlayWidget.isDismissing() || overlayWidget.getVisibility() == View.GONE)
                return false;
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    overlayWidget.setPressed(true);
                    startX = widgetParams.x;
                    startY = widgetParams.y;
                    downRawX = e.getRawX();
                    downRawY = e.getRawY();
                    // The offset keeps the finger at the same spot on the widget. With the window
                    // at x=0 and the finger at rawX=30, the offset is -30, so moving the finger to
                    // 130 puts the window at x=100.
                    grabOffsetX = widgetParams.x - downRawX;
                    grabOffsetY = widgetParams.y - downRawY;
                    // The remove target appears as soon as a drag starts, not only once the widget
                    // moves.
                    updateRemoveState();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Every release hides the remove target, whatever happens to the widget next.
                    removeWidget.setState(OverlayRemoveWidget.State.HIDDEN);
                    float upRawX = e.getRawX();
                    float upRawY = e.getRawY();
                    float upDX = upRawX - downRawX;
                    float upDY = upRawY - downRawY;
                    // Movement under 10 px on both axes counts as a tap. For example, dx=6 and
                    // dy=-4 fires the click listener, while dx=12 is treated as a drag.
                    if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10){
                        return v.performClick();
                    } else if (overlayWidget.isIdle() && isOverRemoveZone()) {
                        // Drop on the remove zone: the best offer's product is recorded as closed
                        // with the current time, so showOffers suppresses that product for the
                        // rest of the day.
                        removeRequested = true;
                        if(offerIds != null && offerIds.length > 0){
                            // The offers are sorted with the same comparator that showOffers uses,
                            // so index 0 is the same product that showOffers checks against the
                            // closed store.
                            List<SoluteNOffer> offers = SoluteApi.getInstance().getOffersByIds(offerIds);
                            Collections.sort(offers, new OfferComparator());
                            if(!offers.isEmpty()) {
                                String productId = offers.get(0).product_id;
                                if (productId != null) {
                                    getOfferStore().markClosed(productId, (new Date()).getTime());
                                }
                            }
                        }

                        // After the hide finishes, the window goes back to where the drag began,
                        // so it does not reappear on top of the remove target.
                        overlayWidget.hideThen(new Runnable() {
                            @Override
                            public void run() {
                                widgetParams.x = startX;
                                widgetParams.y = startY;
                                updateWidgetLayout();
                            }});
                    } else {
                        snapToEdge(true);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    overlayWidget.setPressed(true);
                    // The widget moves only while idle. It is clamped inside the screen, and the
                    // nav bar height is added to its height, so the lowest allowed y sits that far
                    // above the bottom. Example: screen 1920, widget 200, nav bar 100 gives a
                    // maximum y of 1620.
                    if (overlayWidget.isIdle()) {
                        int widgetWidth = v.getWidth();
                        int widgetHeight = v.getHeight() + ScreenMetrics.getNavBarHeight(getApplicationContext());
                        float newX = Math.max(0.0F, e.getRawX() + grabOffsetX);
                        newX = Math.min(ScreenMetrics.getScreenWidth(getApplicationContext()) - widgetWidth, newX);
                        float newY = Math.max(0.0F, e.getRawY() + grabOffsetY);
                        newY = Math.min(ScreenMetrics.getScreenHeight(getApplicationContext()) - widgetHeight, newY);
                        widgetParams.x = (int) newX;
                        widgetParams.y = (int) newY;
                        updateWidgetLayout();
                    }
                    updateRemoveState();
                    return true;
            }
            return false;
        }

        /**
         * Zooms the remove target while the widget's centre is over it, and shows it plainly
         * otherwise. Nothing changes while the widget is not idle.
         */
        private void updateRemoveState() {
            if (overlayWidget.isIdle()) {
                if (isOverRemoveZone()) {
                    removeWidget.setState(OverlayRemoveWidget.State.ZOOMED);
                } else {
                    removeWidget.setState(OverlayRemoveWidget.State.VISIBLE);
                }
            }
        }

        /**
         * Picks the edge by testing whether the collapsed widget's centre is past the middle of
         * the screen. With screenWidth 1080 and a collapsed width of 120, the threshold is 480, so
         * x=500 snaps right to 960. It stores the alignment and y divided by the screen height in
         * OverlayPrefs, and setupViews reads both back. The non-animated branch only writes
         * widgetParams.x, so the window moves at the next updateWidgetLayout call.
         */
        void snapToEdge(boolean animate) {
            SoluteOverlayWidget.Alignment alignment;
            final int newX;
        	float collapsedWidth = overlayWidget.getCollapsedWidth();
        	if (widgetParams.x > screenWidth / 2f - collapsedWidth / 2f) {
        		newX = (int)(screenWidth - collapsedWidth);
                alignment = SoluteOverlayWidget.Alignment.RIGHT;    		
        	} else {
        		newX = 0;
                alignment = SoluteOverlayWidget.Alignment.LEFT;    		
        	}
        	float ratio = widgetParams.y / (float)ScreenMetrics.getScreenHeight(getApplicationContext());
            OverlayPrefs.setVerticalRatio(getApplicationContext(), ratio);
            OverlayPrefs.setAlignment(getApplicationContext(), alignment);
            if(animate) {
                ValueAnimator animator = ValueAnimator.ofInt(widgetParams.x, newX);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        widgetParams.x = (Integer) animation.getAnimatedValue();
                        updateWidgetLayout();
                    }});
                animator.start();
            }else{
                widgetParams.x = newX;
            }
        }
    }

    /**
     * Passed to the offers view in setupViews. Any result, whatever its code, hides the bubble and
     * reopens the drawer. Because the handler is null, onReceiveResult runs on the thread that
     * sends the result.
     */
    private class SoluteSettingsActivityReceiver extends ResultReceiver {
        SoluteSettingsActivityReceiver() {
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            overlayWidget.hide(true);
            showDrawer();
        }
    }

    private OverlayReceiver receiver;
    private WindowManager windowManager;
    private SoluteContainerView containerView;
    private WindowManager.LayoutParams containerParams;
    private SoluteOverlayOffers overlayOffers;
    private OverlayRemoveWidget removeWidget;
    public SoluteOverlayWidget overlayWidget;
    private WindowManager.LayoutParams widgetParams;
	private WidgetTouchListener touchListener;
	private int screenWidth;
	/**
	 * Ids of the offers currently on show. The drawer uses them for loading and sizing, and the
	 * drop-on-remove logic reads them.
	 */
	private long[] offerIds;
	private ClosedOffersStore offerStore;
	/**
	 * Product id of the best offer last introduced. A different id triggers the intro animation
	 * again.
	 */
	private String lastProductId;
	/**
	 * Maps an event source key to its offer ids, so that _updateListRecent_ can replay them. It is
	 * created lazily by ensureOfferCache.
	 */
	private Map<String, long[]> offerCache;
	/**
	 * Screen height minus the nav bar. It sets the container's height and the drawer's slide
	 * range, where y=usableHeight is fully hidden.
	 */
	private int usableHeight;

    /**
     * Set when the widget is dropped on the remove target. While it is set, a repeat of the same
     * product does not show the widget. A new product, a product closed today, or _showDrawer_
     * clears it.
     */
    private boolean removeRequested = false;

    private boolean drawerOpen = false;

    /**
     * The touch listener is created once and reused across setupViews rebuilds, so showOffers can
     * call its snapToEdge at any time.
     */
    public OverlayService() {
        touchListener = new WidgetTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // On the first setup there is no widget yet, so wasExpanded is true and the new widget is
        // shown. On later rebuilds, the visibility and badge count of the old widget carry over.
        boolean wasExpanded = overlayWidget == null || overlayWidget.isFullyVisible() || drawerOpen;
        int badgeCount = overlayWidget != null ? overlayWidget.getBadgeCount() : 0;

        // The old windows are detached before new ones are built. Otherwise each rebuild would
        // stack more overlay windows on the screen.
        if(containerView != null && ViewCompat.isAttachedToWindow(containerView))
            windowManager.removeView(containerView);
        if(overlayWidget != null && ViewCompat.isAttachedToWindow(overlayWidget))
            windowManager.removeView(overlayWidget);
        if(overlayWidget != null)
            overlayWidget.removeReceiver();
        if(removeWidget != null && ViewCompat.isAttachedToWindow(removeWidget))
            windowManager.removeView(removeWidget);

        usableHeight = ScreenMetrics.getScreenHeight(this) - ScreenMetrics.getNavBarHeight(this);
        screenWidth = ScreenMetrics.getScreenWidth(this);

        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE.
        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Layout params for remove-widget
        removeWidget = new OverlayRemoveWidget(this);
        WindowManager.LayoutParams removeLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        removeLayoutParams.gravity = Gravity.BOTTOM;
        windowManager.addView(removeWidget, removeLayoutParams);

        // Layout params for Offer-widget
        overlayWidget = new SoluteOverlayWidget(this);
        overlayWidget.setOnTouchListener(touchListener);
        overlayWidget.setOnClickListener(new WidgetClickListener());

        widgetParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSPARENT);
        widgetParams.gravity = Gravity.TOP | Gravity.START;
        // The saved alignment decides the starting edge. For the right edge, x is the screen width
        // minus the collapsed width.
        if(OverlayPrefs.getAlignment(getApplicationContext()) == SoluteOverlayWidget.Alignment.LEFT)
            widgetParams.x = 0;
        else
            widgetParams.x = (int) (this.screenWidth - overlayWidget.getCollapsedWidth());

        // The saved ratio scales the screen height minus 100dp. For example, ratio 0.5, height
        // 1920 and 100dp = 300 px give y = 810.
        widgetParams.y = (int)(OverlayPrefs.getVerticalRatio(getApplicationContext())
                * (ScreenMetrics.getScreenHeight(getApplicationContext()) - ScreenMetrics.dpToPx(getApplicationContext(), 100)));

        // The widget is added hidden and appears only when show() is called.
        overlayWidget.setVisibility(View.GONE);
        windowManager.addView(overlayWidget, widgetParams);

        containerView = new SoluteContainerView(this);
        containerView.enableTransitions(this);
        containerView.setSystemButtonsListener(new SoluteContainerView.SystemButtonsListener() {
            @Override
            public boolean onBackKey() {
                return closeDrawerIfOpen(true);
            }
        });
        // Restores the bubble and drawer after the screen locks. onCloseSystemDialogs records the
        // state and hides everything, and for 1000 ms afterwards onScreenOff keeps that recorded
        // state instead of the already hidden one. onUserPresent then reapplies whatever was
        // saved.
        overlayWidget.setSystemButtonsListener(new SoluteOverlayWidget.SystemButtonsListener() {
            boolean restoring = false;
            boolean shownBefore = false;
            boolean drawerOpenBefore = false;
            boolean restoreShown = false;
            boolean restoreDrawer = false;

            @Override
            public void onCloseSystemDialogs() {
                shownBefore = overlayWidget.isFullyVisible();
                drawerOpenBefore = isDrawerOpen();
                restoring = true;
                new Handler().postDelayed(new Runnable(){@Override public void run(){restoring = false;}}, 1000);
                closeDrawerIfOpen(false);
                overlayWidget.hide(true);
            }

            @Override
            public void onUserPresent() {
                if(restoreShown) overlayWidget.show();
                if(restoreDrawer) showDrawer();
                restoreShown = false;
                restoreDrawer = false;
                restoring = false;
            }

            @Override
            public void onScreenOff() {
                if(restoring){
                    restoreShown = shownBefore;
                    restoreDrawer = drawerOpenBefore;
                }
                else{
                    restoreShown = overlayWidget.isFullyVisible();
                    restoreDrawer = isDrawerOpen();
                }
            }

            private boolean isDrawerOpen() {
                return drawerOpen;
            }
        });


        // The container covers the usable screen with a dim layer that starts at 0. prepareOffers
        // raises it to 0.8 while the drawer is open. Unlike the widget, this window lacks
        // FLAG_NOT_FOCUSABLE, so it can take focus and receive the back key.
        containerParams = new WindowManager.LayoutParams(
                screenWidth,
                usableHeight,
                windowType,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSPARENT);
        containerParams.dimAmount = 0;
        containerParams.gravity = Gravity.TOP | Gravity.START;
        containerParams.x = 0;
        containerParams.y = 0;
        windowManager.addView(containerView, containerParams);

        overlayOffers = new SoluteOverlayOffers(this);
        overlayOffers.setup(this, new SoluteSettingsActivityReceiver());

        // The drawer is at most 440dp wide. In landscape it is 80% of the screen width, capped at
        // 440dp. In portrait it is 440dp, or the screen width if that is smaller. Example:
        // landscape width 1920 with 440dp = 1320 px gives 1536, capped to 1320.
        int offerWidth = ScreenMetrics.dpToPx(getApplicationContext(), 440);
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            offerWidth = (int)(screenWidth * 0.8f);
            if(offerWidth > ScreenMetrics.dpToPx(getApplicationContext(), 440)) {
                offerWidth = ScreenMetrics.dpToPx(getApplicationContext(), 440);
            }
            overlayOffers.setLayoutParams(new RelativeLayout.LayoutParams(
                    offerWidth, usableHeight));
        }
        else{
            offerWidth = offerWidth <= screenWidth ? offerWidth : screenWidth;
            overlayOffers.setLayoutParams(new RelativeLayout.LayoutParams(
                    offerWidth, usableHeight));

            overlayOffers.setX(0);
        }
        // The drawer is then centred horizontally in both orientations. The 1320 px drawer on a
        // 1920 px screen gets x = 300.
        overlayOffers.setX((int)(screenWidth/2d - overlayOffers.getLayoutParams().width/2d));
        overlayOffers.setY(0);
        containerView.addView(overlayOffers);
        containerView.setOnClickListener(new ContainerClickListener());

        // Resetting puts the rebuilt views into the closed-drawer state: progress shown, no dim
        // and drawerOpen false.
        hideOffers();
        if(wasExpanded) {
            overlayWidget.show();
            overlayWidget.setBadgeCount(badgeCount);
        }
        containerView.setVisibility(View.GONE);
    }

    /**
     * Returns whether a drawer was closed. The back-key listener uses this to decide whether to
     * consume the key.
     */
    private boolean closeDrawerIfOpen(boolean show){
        if(drawerOpen){
            if(show) overlayWidget.show();
            hideDrawer();
            return true;
        }
        return false;
    }

    /**
     * Stopping the service leads to onDestroy, which removes all three windows.
     */
    private void hideContainer(){
        containerView.setVisibility(View.GONE);
        stopSelf();
    }

    /**
     * Offers load only when the drawer goes from closed to open. The height is the list height,
     * capped at main_special_size, plus the toolbar, and never more than usableHeight. With no
     * offers, a fixed empty-state height is used instead. Example: 3 items of 72 px plus a 56 px
     * toolbar give 272, so the drawer slides from usableHeight up to usableHeight - 272.
     */
    private void showDrawer() {
        containerView.setVisibility(View.VISIBLE);
        if(!drawerOpen) {
            prepareOffers();
            drawerOpen = true;
        }
        float singleItemHeight = getResources().getDimension(R.dimen.listitem_offer_item_height);
        int numOffers = offerIds != null ? offerIds.length : 0;
        int maxHeight = (int)getResources().getDimension(R.dimen.main_special_size);
        int contentHeight = Math.min((int)(singleItemHeight * numOffers), maxHeight);
        contentHeight += overlayOffers.toolbar.getHeight();
        int minHeight = Math.min(usableHeight, contentHeight);
        if(numOffers == 0)
            minHeight = (int) getResources().getDimension(R.dimen.listitem_nooffers_height);

        overlayOffers.setY(usableHeight);
        overlayOffers.animate().y(usableHeight - minHeight)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Slides the drawer below the screen and hides the container when the slide ends. hideOffers
     * runs at once, so the dim is removed while the slide is still running.
     */
    public void hideDrawer() {
        overlayOffers.animate()
                .y(usableHeight)
                .setDuration(350)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() { @Override public void run() {
                    containerView.setVisibility(View.GONE);
                } });
        if(drawerOpen) {
            hideOffers();
        }
    }

    private void cancelAnimation(View view){
        if(view != null) view.animate().cancel();
    }

    private void prepareOffers() {
        overlayOffers.loadOffers(offerIds);
        // The dim is raised only when it is below 0.8, which avoids a window relayout on every
        // reopen.
        if(containerParams.dimAmount < 0.8f){
            containerParams.dimAmount = 0.8f;
            updateContainerLayout();
        }
    }

    private void hideOffers() {
        overlayOffers.showProgress();
        if(containerParams.dimAmount >= 0.8f){
            containerParams.dimAmount = 0f;
            updateContainerLayout();
        }
        drawerOpen = false;
    }

    /**
     * updateViewLayout throws for a view that is not attached, so both update helpers check
     * attachment first.
     */
    private void updateContainerLayout() {
        if(ViewCompat.isAttachedToWindow(containerView)) windowManager.updateViewLayout(containerView, containerParams);
    }

    private void updateWidgetLayout() {
        if(ViewCompat.isAttachedToWindow(overlayWidget)) windowManager.updateViewLayout(overlayWidget, widgetParams);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 33 and higher the receiver is registered as not exported, so other apps cannot
        // send these actions to it.
        receiver = new OverlayReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(OverlayEvent.ACTION_UPDATE);
        filter.addAction(OverlayEvent.ACTION_UPDATE_RECENT);
        filter.addAction(OverlayEvent.ACTION_CLOSE);
        filter.addAction(OverlayEvent.ACTION_HIDE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);

        // The WindowManager must be set before setupViews, which adds every window through it.
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        setupViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it. The start intent
        // itself is not read.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A full rebuild recomputes the screen size, the saved position and the width that depends
        // on orientation.
        setupViews();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the event's action string. The list and recent updates are ignored while
     * ServiceStatus reports the service as paused. Recent updates replay the ids cached for their
     * source key, or hide the widget when none are cached.
     */
    public void onOverlayEvent(OverlayEvent event){
        switch (event.getAction()){
            case "_initcomplete_":
                showTeaser(getString(R.string.teaser_welcome_title),
                        getApplicationContext().getString(R.string.teaser_welcome_desc),
                        R.drawable.ic_done_all_white_24dp);
                break;
            case "_updateListScr_":
            case "_updateListUrl_":
                if(!ServiceStatus.isPaused(getApplicationContext())) {
                    offerIds = event.getOfferIds();

                    String sourceKey = event.getSourceKey();

                    ensureOfferCache();
                    if (sourceKey != null) {
                        synchronized (offerCache) {
                            offerCache.put(sourceKey, offerIds);
                        }
                    }

                    showOffers(offerIds);
                }
                break;
            case "_updateListRecent_":
                if(!ServiceStatus.isPaused(getApplicationContext())) {
                    String sourceKey = event.getSourceKey();
                    long[] cachedIds = null;

                    ensureOfferCache();
                    synchronized (offerCache) {
                        if (sourceKey != null && offerCache.containsKey(sourceKey)) {
                            cachedIds = offerCache.get(sourceKey);
                        }
                    }
                    if (cachedIds != null) {
                        offerIds = cachedIds;
                        showOffers(cachedIds);
                    } else {
                        overlayWidget.hide(false);
                    }
                }
                break;
            case "_showDrawer_":
                removeRequested = false;
                overlayWidget.show();
                break;
            case "_closeDrawer_":
                overlayWidget.hide(true);
                removeWidget.setState(OverlayRemoveWidget.State.HIDDEN);
                break;
            case "_hideDrawer_":
                overlayWidget.hide(false);
                removeWidget.setState(OverlayRemoveWidget.State.HIDDEN);
                break;
            default:
                break;
        }
    }

    private void ensureOfferCache() {
        if(offerCache == null){
            // The map receives twice the configured cache size, for example 100 for a setting of
            // 50.
            int cacheSize = 2 * ServiceStatus.getCacheSize(this);
            offerCache = new MaxSizeHashMap<>(cacheSize);
        }
    }

    /**
     * Does nothing for empty ids or when no offer comes back, and hides the widget if the best
     * product was closed today. A new product resets the badge, snaps the widget to its edge and
     * plays the intro. The widget slides toward x=0 but no further than screenWidth minus its
     * width, and it only ever moves left. After 5000 ms it collapses, shows the id count as its
     * badge and slides back. Example: a screen of 1080 and a widget of 700 stop the slide at 380.
     */
    private void showOffers(final long[] offerIds) {
        if(offerIds == null || offerIds.length == 0) return;
        List<SoluteNOffer> offers = SoluteApi.getInstance().getOffersByIds(offerIds);
        Collections.sort(offers, new OfferComparator());
        if(offers.isEmpty()) return;
        String pid = offers.get(0).product_id;
        if(getOfferStore().isClosedToday(pid)){
            removeRequested = false;
            Logger.logImportant("Product was closed today and will not be shown until tomorrow");
            overlayWidget.hide(false);
            return;
        }
        // A null product id counts as new every time, so it replays the intro.
        if(pid == null || !pid.equals(lastProductId)){
            removeRequested = false;
            lastProductId = pid;
            overlayWidget.clearBadge();
            overlayWidget.hideImmediately();
            overlayWidget.show();
            touchListener.snapToEdge(false);
            overlayWidget.showOffer(offers.get(0));
            if(OverlayUtils.getTracker(this) != null)
                OverlayUtils.getTracker(this).trackOffer(offers.get(0));

            final Handler handler = new Handler();
            final int startX = widgetParams.x;
            ValueAnimator animator = ValueAnimator.ofInt(widgetParams.x, 0);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int targetX = (Integer) animation.getAnimatedValue();
                    targetX = Math.max(targetX, screenWidth - overlayWidget.getWidth());
                    widgetParams.x = Math.min(widgetParams.x, targetX);
                    widgetParams.width = Math.min(screenWidth, (int)getResources().getDimension(R.dimen.overlaywidget_expanded_width));
                    updateWidgetLayout();
                }});
            animator.start();
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    overlayWidget.hideOffer();
                    overlayWidget.setBadgeCount(offerIds.length);
                    ValueAnimator animator = ValueAnimator.ofInt(widgetParams.x, startX);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            widgetParams.x = (Integer) animation.getAnimatedValue();
                            if(animation.getAnimatedFraction() == 1)
                                widgetParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            updateWidgetLayout();
                        }});
                    animator.start();
                }}, 5000);
        }
        else if(!removeRequested){
            overlayWidget.show();
        }
    }

    /**
     * Shows a message card for 5000 ms, sliding in the same way as an offer, then restores the
     * earlier badge count and position. For left alignment, the card's minimum width first grows
     * to 250dp over 100 ms, and the message waits 200 ms instead of 100.
     */
    public void showTeaser(final String title, final String text, final int icon){
        overlayWidget.hideMessages();
        overlayWidget.show();
        final Handler handler = new Handler();
        int startDelay = 100;
        if(OverlayPrefs.getAlignment(getApplicationContext()) == SoluteOverlayWidget.Alignment.LEFT){
            handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    ValueAnimator animator = ValueAnimator.ofInt(overlayWidget.getWidth(), ScreenMetrics.dpToPx(getApplicationContext(), 250));
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(100);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            overlayWidget.card.setMinimumWidth((Integer) animation.getAnimatedValue());
                            updateWidgetLayout();
                        }});
                    animator.start();
                }}, 100);
            startDelay += 100;
        }
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                final int badgeCount = overlayWidget.getBadgeCount();
                overlayWidget.showMessage(title, text, icon);
                final int startX = widgetParams.x;
                ValueAnimator animator = ValueAnimator.ofInt(widgetParams.x, 0);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setDuration(400);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int targetX = (Integer) animation.getAnimatedValue();
                        targetX = Math.max(targetX, screenWidth - overlayWidget.getWidth());
                        widgetParams.x = Math.min(widgetParams.x, targetX);
                        updateWidgetLayout();
                    }});
                animator.start();
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        overlayWidget.hideMessage();
                        overlayWidget.setBadgeCount(badgeCount);
                        overlayWidget.card.setMinimumWidth(0);
                        ValueAnimator animator = ValueAnimator.ofInt(widgetParams.x, startX);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.setDuration(400);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                widgetParams.x = (Integer) animation.getAnimatedValue();
                                updateWidgetLayout();
                            }});
                        animator.start();
                    }}, 5000);
            }}, startDelay);
    }

    /**
     * Unregisters the receiver and detaches whichever windows are still attached.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        overlayWidget.removeReceiver();
        if(ViewCompat.isAttachedToWindow(containerView)) windowManager.removeView(containerView);
        if(ViewCompat.isAttachedToWindow(overlayWidget)) windowManager.removeView(overlayWidget);
        if(ViewCompat.isAttachedToWindow(removeWidget)) windowManager.removeView(removeWidget);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * True when the widget's centre is below the vertical middle of the remove target and inside a
     * band 1.2 times its width. Example: a target 200 px wide at screen x 440 has its centre at
     * 540, giving a band from 420 to 660. widgetParams works as screen coordinates because the
     * gravity is TOP|START.
     */
    private boolean isOverRemoveZone() {
        float centerX = (float)(widgetParams.x + overlayWidget.getWidth() / 2d);
        float centerY = (float)(widgetParams.y + overlayWidget.getHeight() / 2d);
        int maxWidth = (int)(removeWidget.getWidth() * 1.2d);

        int[] location = new int[2];
        removeWidget.getLocationOnScreen(location);

        location[0] += (int)(removeWidget.getWidth() / 2d);
        float removeCenterX = location[0];

        float leftPos = removeCenterX - maxWidth / 2f;
        float rightPos = removeCenterX + maxWidth / 2f;

        float removeCenterY = location[1];
        removeCenterY += (int)(removeWidget.getHeight() / 2d);

        return centerY > removeCenterY && centerX > leftPos && centerX < rightPos;
    }

    /**
     * The store is created lazily on first use and then reused.
     */
    private ClosedOffersStore getOfferStore() {
        if(offerStore == null){
            offerStore = new ClosedOffersStore(getApplicationContext());
        }
        return offerStore;
    }
}

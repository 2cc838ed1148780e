package com.brarilia.common.ui.ux;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This is the base class to add a parallax effect for an Overscrollable scroll view.
 * <p/>
 * The toolbar and the notification bar are hidden once the scroll position passes their height,
 * unless they are set sticky.
 */
public abstract class ParallaxDashboard extends RelativeLayout implements ScrollListener {

    // This view has the overscrolling effect
    protected Overscrollable overscrollView;
    protected View toolbar;
    protected View notificationBar;
    // This view gets the parallax effect
    protected View parallaxView;
    protected float parallaxBaseY = 0;
    // Additional view which is visible only when overscrolling on top
    protected View bottomOverscrollView;
    protected int screenHeight;
    protected int scrollY;

    private boolean toolbarSticky;
    private boolean notificationBarSticky;

    protected abstract void findViews();

    public ParallaxDashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getParallaxMultiplier() {
        return 0.5f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subclasses must set overscrollView and bottomOverscrollView here; onOverScrolled
        // dereferences bottomOverscrollView without a null check.
        findViews();
        // Get screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
        // Moves opposite to the scroll at getParallaxMultiplier's speed, e.g. t 200 lifts the
        // view 100 px at the default 0.5.
        applyTranslationY(parallaxView, parallaxBaseY - t * getParallaxMultiplier());
        if (!notificationBarSticky) {
            updateVisibility(notificationBar, t, true);
        }
        if (!toolbarSticky) {
            updateVisibility(toolbar, t, false);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Visible only when both the stored and the new position are positive.
        boolean scrolledToTop = (this.scrollY > 0 && scrollY > 0);

        // Show bottomOverscrollView when overscrolling on top
        bottomOverscrollView.setVisibility(scrolledToTop ? VISIBLE : INVISIBLE);
    }

    @SuppressLint("NewApi")
    protected void applyTranslationY(View view, float translationY) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setTranslationY(translationY);
        }
    }

    protected void updateVisibility(View view, int pos, boolean hideAsGone) {
        if (view == null) {
            return;
        }
        // Hides a bar once scrolled past its own height; the notification bar collapses (GONE),
        // the toolbar keeps its space.
        if (pos > view.getHeight()) {
            setVisibilityAndTag(view, hideAsGone ? GONE : INVISIBLE);
        } else if (isHiddenByParallax(view)) {
            setVisibilityAndTag(view, VISIBLE);
        }
    }

    private void setVisibilityAndTag(View view, int state) {
        if (view.getVisibility() != state) {
            view.setVisibility(state);
            // The tag records the state this class set; it overwrites any other tag on the view.
            view.setTag(state);
        }
    }

    private boolean isHiddenByParallax(View view) {
        Integer viewVisibilityState = (Integer) view.getTag();
        if (viewVisibilityState != null) {
            return viewVisibilityState == View.INVISIBLE || viewVisibilityState == View.GONE;
        }
        return false;
    }

    public void setToolbarStickiness(boolean sticky) {
        toolbarSticky = sticky;
    }

	public void setNotificationBarStickiness(boolean sticky) {
        notificationBarSticky = sticky;
    }
	
    public int getMaxOverscrollDistance() {
        return overscrollView.getMaxOverscrollDistance();
    }
}

/*
 * Lets a ScrollView scroll past its ends by the maxOverscrollDistance attribute and forwards
 * scroll callbacks to one ScrollListener. On API 21+ it also eases back to the nearest edge after
 * overscrolling. onTouchEvent keeps the touching flag current, and onOverScrolled picks
 * snapTargetY and schedules scrollBackRunnable. The runnable scrolls only if no finger is down
 * when it fires. Attribute loading and the overscroll limit work as in ElasticListView.
 */
package com.brarilia.common.ui.ux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.brarilia.common.R;

/**
 * A {@link ScrollView} implementation that provides overscroll.
 */
public class ElasticScrollView extends ScrollView implements Overscrollable {

    private ScrollListener scrollListener;
    private int maxOverscrollDistance = 0;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and read by scrollBackRunnable so
     * that a snap does not fight a finger that is still dragging.
     */
    private boolean touching = false;
    /**
     * Offset to return to: 0 for the top edge, or content height minus view height for the bottom
     * edge.
     */
    private int snapTargetY = 0;
    /**
     * Runs on the view's message queue, keeps the current horizontal offset and moves only
     * vertically.
     */
    private Runnable scrollBackRunnable = new Runnable() {
        public void run() {
            if (!touching)
                smoothScrollTo(getScrollX(), snapTargetY);
        }
    };

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ElasticScrollView);
            maxOverscrollDistance = typedArray.getDimensionPixelSize(R.styleable.ElasticScrollView_maxOverscrollDistance, 0);
            typedArray.recycle();
        }
    }

    @Override
    public int getMaxOverscrollDistance() {
        return maxOverscrollDistance;
    }

    @Override
    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // permit overscrolling
            setOverScrollMode(OVER_SCROLL_ALWAYS);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // a configured distance replaces the default vertical overscroll limit
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverscrollDistance > 0 ? maxOverscrollDistance : maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollListener != null) {
            scrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
        // on API 21+ snap back to the nearest edge after overscrolling past it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any offset at or above the top edge snaps back to 0.
            if (scrollY <= 0) {
                snapTargetY = 0;
                // Cancelling the pending run before posting makes a burst of overscroll callbacks
                // settle into a single snap, 50 ms after the last one.
                removeCallbacks(scrollBackRunnable);
                postDelayed(scrollBackRunnable, 50);
            } else {
                int screenHeight = getHeight();
                int contentHeight = getChildAt(0).getHeight();

                // A negative remainder means the view has passed the bottom, e.g. content 1500,
                // view 1000 and scrollY 600 give -100, so the target becomes 500.
                if (contentHeight - screenHeight - scrollY < 0) {
                    snapTargetY = contentHeight - screenHeight;
                    removeCallbacks(scrollBackRunnable);
                    postDelayed(scrollBackRunnable, 50);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the touch flag is recorded here, and the event still reaches ScrollView unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports that it can scroll in both directions at every position.
        return true;
    }
}

/*
 * Lets a ListView scroll past its ends by a distance read from the maxOverscrollDistance
 * attribute, and passes scroll and overscroll callbacks on to one ScrollListener. The constructors
 * read the attribute and onFinishInflate turns overscroll on for API 11+. When the configured
 * distance is positive, overScrollBy uses it as the vertical limit. The framework then reports the
 * result through onOverScrolled and onScrollChanged, which call the framework first and the
 * listener second.
 */
package com.brarilia.common.ui.ux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brarilia.common.R;

/**
 * A list view implementation that provides overscrolling.
 */
public class ElasticListView extends ListView implements Overscrollable {

    private ScrollListener scrollListener;

    /**
     * Vertical overscroll limit in pixels. It stays 0 when the attribute is absent or the API
     * level is below 11, and the framework's own limit then applies.
     */
    private int maxOverscrollDistance = 0;

    public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ElasticListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Below API 11 the attribute is never read, so the distance stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ElasticScrollView);
            // getDimensionPixelSize converts the dimension to whole pixels, e.g. 40dp at density
            // 2.0 gives 80.
            maxOverscrollDistance = typedArray.getDimensionPixelSize(R.styleable.ElasticScrollView_maxOverscrollDistance, 0);
            // The TypedArray is handed back for reuse and must not be read after this call.
            typedArray.recycle();
        }
    }

    @Override
    public int getMaxOverscrollDistance() {
        return maxOverscrollDistance;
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
        // The listener is optional, and setOnScrollListener keeps just one, replacing any earlier
        // one.
        if (scrollListener != null) {
            scrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports that it can scroll in both directions at every position, whether or not content
        // remains.
        return true;
    }
}

/*
 * Gives the single list header a parallax offset. When the header's top rises above the list, or
 * the list overscrolls, the header is translated by half that distance from the translation it had
 * when it was added. onScrollChanged also replaces the framework's scroll offset with an estimated
 * content position before the listener sees it.
 */
package com.brarilia.common.ui.ux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ParallaxListView extends ElasticListView {

    private View headerView;
    private float headerBaseY = 0;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        // The count is checked after super.addHeaderView, so it includes the header just added,
        // and a second header throws.
        if (getHeaderViewsCount() > 1) {
            throw new IllegalStateException("parallax list view has only one header");
        }
        headerView = v;

        // read base pos from the header
        headerBaseY = readTranslationY(headerView);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        if (getHeaderViewsCount() > 1) {
            throw new IllegalStateException("parallax list view has only one header");
        }
        headerView = v;

        // read base pos from the header
        headerBaseY = readTranslationY(headerView);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(0);
        // Estimated content offset, assuming each row is as tall as the first visible one, e.g.
        // header translation 0, top -30, first position 2 and height 100 give 230. With no
        // children the framework value t is kept.
        int topChildPosY = view != null ? (int) readTranslationY(headerView) - view.getTop() + getFirstVisiblePosition() * view.getHeight() : t;
        super.onScrollChanged(l, topChildPosY, oldl, oldt);

        // A header whose top is 40 px above the list yields 40 here and is moved down 20 px, so it
        // scrolls at half speed.
        int headerOverscrollY = headerView != null ? - headerView.getTop() : 0;
        if (headerOverscrollY > 0) {
            applyParallax(headerOverscrollY);
        }
    }

    @SuppressLint("NewApi")
    private float readTranslationY(View view) {
        float y = 0;
        if (view != null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            y = view.getTranslationY();
        }
        return y;
    }

    @SuppressLint("NewApi")
    private void applyTranslationY(View view, float translationY) {
        if (view != null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            view.setTranslationY(translationY);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A negative scrollY from pulling past the top, e.g. -80, lifts the header 40 px from its
        // base.
        applyParallax(scrollY);
    }

    private void applyParallax(int diffY) {
        if (headerView != null) {
            float y = headerBaseY + diffY * 0.5f;
            applyTranslationY(headerView, y);
        }
    }
}

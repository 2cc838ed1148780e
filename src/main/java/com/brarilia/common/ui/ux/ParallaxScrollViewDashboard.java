package com.brarilia.common.ui.ux;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.brarilia.common.R;

/**
 * Dashboard for a scroll layout; headerView is never assigned here, so its translation call does
 * nothing.
 */
public class ParallaxScrollViewDashboard extends ParallaxDashboard {

    // Overscrollable view as a ScrollView
    private ScrollView scrollView;
    // Content of the scroll view
    private View scrollContent;
    // View translated with the scroll position
    private View headerView;
    // Base translation of the header view
    private float headerBaseY = 0;

    public ParallaxScrollViewDashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findViews() {
        // Find overscrollable view
        overscrollView = findViewById(R.id.pxscrollview_elastic_scrollview);
        overscrollView.setOnScrollListener(this);
        scrollView = (ScrollView) overscrollView;
        // The scroll view's single child is taken at inflate time and used for the overscroll
        // offset.
        scrollContent = scrollView.getChildAt(0);

        // Find the view shown when overscrolling
        bottomOverscrollView = findViewById(R.id.pxscrollview_bottom_overscsroll_bg_view);
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
        applyTranslationY(headerView, headerBaseY + t * 0.5f);
        super.onScrollChanged(view, l, t, oldl, oldt);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.scrollY = scrollY;

        // Offset the scroll position by the space between the content and the screen height
        if (scrollContent != null) {
            // Shifts the value by the gap between screen and content; e.g. screen 1920, content
            // 1500 adds 420, so short content still counts as scrolled past the top.
            super.scrollY += super.screenHeight - scrollContent.getHeight();
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

}

/*
 * Binds the dashboard to its elastic list and registers itself as the list's ScrollListener, so
 * list scrolling drives the inherited parallax and bar hiding.
 */
package com.brarilia.common.ui.ux;

import android.content.Context;
import android.util.AttributeSet;

import com.brarilia.common.R;

public class ParallaxListViewDashboard extends ParallaxDashboard {


    public ParallaxListViewDashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findViews() {
        // Find overscrollable view
        overscrollView = findViewById(R.id.pxlistview_elastic_listview);
        overscrollView.setOnScrollListener(this);

        // Find the view shown when overscrolling
        bottomOverscrollView = findViewById(R.id.pxlistview_bottom_overscroll_bg_view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Only records the offset in the shared scrollY, so the inherited switching of
        // bottomOverscrollView does not run here.
        super.scrollY = scrollY;
    }

}

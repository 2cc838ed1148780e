/*
 * When the first of exactly two children inside the scroll view's container measures shorter than
 * half the display height, it is stretched to that height so the second child starts at mid
 * screen. The container is then remeasured to fit both. The display height is read from the
 * hosting Activity on each measure pass.
 */
package com.brarilia.common.ui.ux;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ParallaxScrollView extends ElasticScrollView {
	
	DisplayMetrics displayMetrics = new DisplayMetrics();

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // E.g. a display 1920 px tall gives 960.
        int halfScreenHeight = displayMetrics.heightPixels / 2;
        ViewGroup container = (ViewGroup) getChildAt(0);

        if (container.getChildCount() != 2) {
            throw new IllegalStateException("ParrallaxScrollView takes exactly 2 child views in the container.");
        }
        int newHeight;

        ViewGroup spacer = (ViewGroup) container.getChildAt(0);

        // 1/2 screen
        if (spacer.getMeasuredHeight() < halfScreenHeight) {
            // Only a spacer shorter than half the display is stretched, and otherwise the first
            // measurement stands.
            measureChild(spacer, halfScreenHeight, widthMeasureSpec);
            ViewGroup content = (ViewGroup) container.getChildAt(1);

            // content keeps its measured height
            newHeight = content.getMeasuredHeight();
            measureChild(content, newHeight, widthMeasureSpec);

            // container spans both children
            newHeight += halfScreenHeight;
            // E.g. content 1500 plus 960 gives a container 2460 px tall.
            measureChild(container, newHeight, widthMeasureSpec);
        }
    }

    private void measureChild(ViewGroup child, int height, int widthMeasureSpec) {
        // Width comes from the parent spec and the child's layout width with no padding, and the
        // height is forced exactly.
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        child.measure(childWidthSpec, childHeightSpec);
    }
}

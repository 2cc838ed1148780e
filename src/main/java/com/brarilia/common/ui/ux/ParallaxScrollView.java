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

        int H = displayMetrics.heightPixels / 2;
        ViewGroup rl = (ViewGroup) getChildAt(0);

        // The child container must hold exactly two views: a spacer first, then the content.
        if (rl.getChildCount() != 2) {
            throw new IllegalStateException("ParrallaxScrollView takes exactly 2 child views in the container.");
        }
        int newHeight;

        ViewGroup dummy = (ViewGroup) rl.getChildAt(0);

        // 1/2 screen
        if (dummy.getMeasuredHeight() < H) {
            measureChild(dummy, H, widthMeasureSpec);
            ViewGroup content = (ViewGroup) rl.getChildAt(1);

            // content keeps its measured height
            newHeight = content.getMeasuredHeight() + (H - H);
            measureChild(content, newHeight, widthMeasureSpec);

            // container spans both children
            newHeight += H;
            measureChild(rl, newHeight, widthMeasureSpec);
        }
    }

    private void measureChild(ViewGroup dummy, int H, int widthMeasureSpec) {
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, dummy.getLayoutParams().width);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY);
        dummy.measure(childWidthSpec, childHeightSpec);
    }
}

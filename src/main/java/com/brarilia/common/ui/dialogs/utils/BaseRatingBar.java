/*
 * Draws a row of stars sized from a fixed 40 dp per star and maps touches to a rating.
 * onTouchEvent turns the touch x into half steps and calls setRating, which clamps the value to
 * 0..5, redraws and notifies the listener. onDraw draws each star empty, then overlays the filled
 * paint clipped to that star's share of the rating. buildStar rebuilds the one shared Path before
 * each star is drawn.
 */
package com.brarilia.common.ui.dialogs.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; a touch sets the rating in half-star steps and tells the listener.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp in pixels; for example, at density 2.0 a star is 80 px, so the wanted width is 400
        // px plus padding.
        starSize = (int) (40 * getResources().getDisplayMetrics().density);
        filledPaint.setColor(Color.rgb(255, 193, 7));
        emptyPaint.setColor(Color.LTGRAY);
    }

    public void setRating(float rating) {
        // The listener is called on every call, including ratings set from code, not only on
        // touches.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, this.rating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
            // Counts the half-stars up to the touch, rounding up; for example, with 100 px per
            // star and x = 130 past the padding, 130 / 100 * 2 = 2.6 rounds up to 3 halves, a
            // rating of 1.5.
            float halves = (float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth * 2);
            // A touch at or left of the padding gives 0 or fewer halves and is raised to half a
            // star, so a touch never sets 0; a touch past the right edge is clamped to 5 by
            // setRating.
            float newRating = Math.max(0.5f, halves / 2);
            // Repeated ACTION_MOVE events that land on the same rating do not notify the listener
            // again.
            if (newRating != rating) {
                setRating(newRating);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        // Stars are square, sized by the smaller of the slot width and the inner height, and
        // centred in their slot.
        float size = Math.min(starWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * starWidth + (starWidth - size) / 2;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(star, emptyPaint);
            // Fill share of star i; for example, a rating of 2.5 gives 1 for stars 0 and 1, 0.5
            // for star 2 and 0 for the rest.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping the filled star to the left fraction of its square draws a half star
                // when the share is 0.5.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    /** Five-pointed star inside the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        // The one Path is reused for every star, so the previous star's outline is cleared first.
        star.reset();
        float cx = left + size / 2, cy = top + size / 2;
        for (int p = 0; p < 10; p++) {
            // Ten points at 36-degree steps, starting straight up because of the minus pi/2; even
            // points are the outer tips at half the side, odd points the inner corners at a fifth
            // of it.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = (p % 2 == 0 ? size / 2 : size / 5);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

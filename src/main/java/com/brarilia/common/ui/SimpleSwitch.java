/*
 * Draws a switch at the right edge of a CompoundButton: a track drawable, and a thumb whose place
 * along the track is thumbPosition, a fraction from 0 (unchecked) to 1 (checked). onMeasure sizes
 * the switch and onLayout pins the track rectangle; draw turns thumbPosition into bounds for both
 * drawables before onDraw paints them, and getCompoundPaddingRight keeps the caption clear of the
 * switch. A touch on the thumb becomes a drag that moves thumbPosition directly, and on release
 * completeDrag picks the new state from fling velocity or thumb position. setChecked recolors the
 * drawables and animates or snaps the thumb to the matching end.
 */
package com.brarilia.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;

import com.brarilia.common.R2;
import com.brarilia.common.utils.TintUtils;

/**
 * A switch drawn from a thumb and a track drawable, tinted by its checked
 * and enabled state.
 */
public class SimpleSwitch extends CompoundButton {
    /**
     * Merged into the drawable state in onCreateDrawableState whenever the switch is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int switchMinWidth;
    private int switchPadding;
    private int touchSlop;
    private int minFlingVelocity;
    /**
     * Place of the thumb as a fraction of getThumbScrollRange: 0 is the left end shown when
     * unchecked, 1 the right end shown when checked, and drags and animations set values in
     * between.
     */
    private float thumbPosition;
    /**
     * Size of the switch area computed in onMeasure; switchWidth is also the room reserved right
     * of the caption.
     */
    private int switchWidth;
    private int switchHeight;
    /**
     * The thumb drawable's intrinsic width minus its own left and right padding, cached in
     * onMeasure.
     */
    private int thumbWidth;
    /**
     * Track rectangle in view coordinates, set in onLayout and read by hitTestThumb and draw.
     */
    private int trackLeft;
    private int trackTop;
    private int trackRight;
    private int trackBottom;
    /**
     * Where the gesture started; while dragging, initialTouchX moves to the last x that shifted
     * the thumb, so each move adds only the new distance.
     */
    private float initialTouchX;
    private float initialTouchY;
    /**
     * 0 when no thumb gesture is tracked, 1 after a down on the thumb that has not yet moved past
     * the touch slop, 2 while the thumb is being dragged.
     */
    private int dragState;
    /**
     * Obtained once and fed every event; cleared when a gesture ends without a drag.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    // Colors
    private int colorOn;
    private int colorOff;
    private int colorOnDisabled;
    private int colorOffDisabled;

    /**
     * Scratch rectangle shared by every getPadding call in this class, so each caller reads it
     * right after filling it.
     */
    private final Rect paddingRect = new Rect();
    /**
     * Position animation in flight, kept so it can be cleared when the thumb must jump.
     */
    private Animation positionAnimation;

    public SimpleSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources res = context.getResources();

        thumbDrawable = res.getDrawable(R2.drawable.switch_thumb_material);
        if (thumbDrawable != null) {
            // The callback lets the drawable invalidate this view; verifyDrawable accepts both
            // drawables for that.
            thumbDrawable.setCallback(this);
        }

        trackDrawable = res.getDrawable(R2.drawable.switch_track_material);
        if (trackDrawable != null) {
            trackDrawable.setCallback(this);
        }

        switchMinWidth = (int) res.getDimension(R2.dimen.switch_min_width);
        switchPadding = (int) res.getDimension(R2.dimen.margin_small);

        colorOn = res.getColor(R2.color.switch_on);
        colorOff = res.getColor(R2.color.switch_off);
        colorOnDisabled = res.getColor(R2.color.switch_on_disabled);
        colorOffDisabled = res.getColor(R2.color.switch_off_disabled);

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Syncs drawable state, tint and thumb position with the initial checked state; with no
        // window yet, setChecked places the thumb at its end without animating.
        refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * Sets the amount of padding in pixels between the switch and caption
     * text.
     *
     * @param switchPadding amount of padding in pixels
     */
    public void setSwitchPadding(int switchPadding) {
        this.switchPadding = switchPadding;
        requestLayout();
    }

    /**
     * Returns the amount of padding in pixels between the switch and caption
     * text.
     *
     * @return amount of padding in pixels
     * @see #setSwitchPadding(int)
     */
    public int getSwitchPadding() {
        return switchPadding;
    }

    /**
     * Sets the minimum width for the switch in pixels.
     *
     * @param pixels minimum width for the switch
     */
    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    /**
     * Returns the minimum width for the switch in pixels.
     *
     * @return minimum width for the switch
     * @see #setSwitchMinWidth(int)
     */
    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    /**
     * Sets the drawable used for the switch "track" - the horizontal
     * bar that the switch "thumb" moves within.
     *
     * @param track Drawable for the switch "track"
     */
    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    /**
     * Gets the drawable used for the switch "track" - the horizontal
     * bar that the switch "thumb" moves within.
     *
     * @return The drawable used for the track
     */
    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    /**
     * Sets the drawable used for the switch "thumb" - the piece that users
     * can drag or swipe to change the checked state.
     *
     * @param thumb Drawable for the switch "thumb"
     */
    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();
    }

    /**
     * Gets the drawable used for the switch "thumb" - the piece that users
     * can drag or swipe to change the checked state.
     *
     * @return The drawable used for the thumb
     */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbWidth = 0;
        int thumbHeight = 0;
        final Rect padding = paddingRect;
        if (thumbDrawable != null) {
            // Cached thumb width does not include padding.
            thumbDrawable.getPadding(padding);
            thumbWidth = thumbDrawable.getIntrinsicWidth() - padding.left - padding.right;
            thumbHeight = thumbDrawable.getIntrinsicHeight();
        }
        this.thumbWidth = thumbWidth;

        int trackHeight = 0;

        // With a track the padding rect now holds the track's padding, otherwise zeros, and that
        // padding widens the switch below.
        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);
            trackHeight = trackDrawable.getIntrinsicHeight();
        } else {
            padding.setEmpty();
        }

        int paddingLeft = padding.left;
        int paddingRight = padding.right;

        // Room for two thumb widths plus track padding, at least switchMinWidth: a thumb width of
        // 40 with track padding 2 and 2 gives 84, which beats a minimum of 60.
        final int switchWidth = Math.max(switchMinWidth, 2 * thumbWidth + paddingLeft + paddingRight);
        final int switchHeight = Math.max(trackHeight, thumbHeight);

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The superclass measures the caption using getCompoundPaddingRight, so switchWidth has to
        // be stored before this call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredHeight = getMeasuredHeight();
        // Only the height is raised to fit the switch; the width and its measured state stay as
        // the superclass computed them.
        if (measuredHeight < switchHeight) {
            setMeasuredDimension(ViewCompat.getMeasuredWidthAndState(this), switchHeight);
        }
    }

    /**
     * Whether the point lies on the thumb, widened by the touch slop.
     */
    private boolean hitTestThumb(float x, float y) {
        if (thumbDrawable == null) {
            return false;
        }

        // The thumb's left edge is the track left plus the rounded offset along the scroll range;
        // vertically the box spans the track, extended by the slop above and below.
        final int thumbOffset = getThumbOffset();

        thumbDrawable.getPadding(paddingRect);
        final int thumbTop = trackTop - touchSlop;
        final int thumbLeft = trackLeft + thumbOffset - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
        final int thumbBottom = trackBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes into the velocity tracker, which completeDrag reads for fling speed.
        velocityTracker.addMovement(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                // Only a down on the thumb of an enabled switch arms a drag; other downs go to the
                // superclass as a normal press.
                if (isEnabled() && hitTestThumb(x, y)) {
                    dragState = 1;
                    initialTouchX = x;
                    initialTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                switch (dragState) {
                    case 1: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        // Moving past the slop on either axis turns the press into a drag; the
                        // parent is told not to intercept, and the origin restarts here so the
                        // slop distance is not applied to the thumb.
                        if (Math.abs(x - initialTouchX) > touchSlop || Math.abs(y - initialTouchY) > touchSlop) {
                            dragState = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            initialTouchX = x;
                            initialTouchY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        final float x = ev.getX();
                        final int thumbScrollRange = getThumbScrollRange();
                        final float thumbScrollOffset = x - initialTouchX;
                        float thumbDragOffset;
                        // Pixels moved become a fraction of the scroll range: with a range of 40,
                        // moving 10 pixels right adds 0.25. With a zero range a rightward move
                        // sends the thumb to the right end and any other move to the left end.
                        if (thumbScrollRange != 0) {
                            thumbDragOffset = thumbScrollOffset / thumbScrollRange;
                        } else {
                            thumbDragOffset = thumbScrollOffset > 0 ? 1 : -1;
                        }
                        final float offset = clamp(thumbPosition + thumbDragOffset, 0, 1);
                        // The origin moves only when the thumb does, so once clamped at an end the
                        // thumb stays there until the finger comes back past the point where it
                        // reached that end.
                        if (offset != thumbPosition) {
                            initialTouchX = x;
                            setThumbPosition(offset);
                        }
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A finished drag decides the state itself; the superclass still receives this
                // event after completeDrag has sent it a cancel.
                if (dragState == 2) {
                    completeDrag(ev);
                    super.onTouchEvent(ev);
                    return true;
                } else {
                    // Without a drag the superclass handles the release, so a tap still clicks and
                    // toggles.
                    dragState = 0;
                    velocityTracker.clear();
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hands the superclass a copy of the event marked ACTION_CANCEL, ending its press tracking for
     * this gesture; the copy is recycled afterwards.
     */
    private void cancelTouch(MotionEvent ev) {
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void completeDrag(MotionEvent ev) {
        dragState = 0;

        // Only a release on an enabled switch may change the state; a cancel keeps the old one.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        final boolean oldState = isChecked();
        boolean newState;
        if (commitChange) {
            // Velocity is in pixels per second; a fling faster than the minimum picks by direction
            // (rightward checks), a slower release picks by the half the thumb is in.
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }
        } else {
            newState = oldState;
        }

        if (newState != oldState) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        // Also for an unchanged state, so the thumb moves back from mid-track to its end.
        setChecked(newState);
        cancelTouch(ev);
    }

    /**
     * Animates thumbPosition from wherever it is to the end for the state over 250 ms: from 0.3
     * towards checked the delta is 0.7, so an interpolated time of 0.5 puts the thumb at 0.65, and
     * each step redraws through setThumbPosition.
     */
    private void animateThumbTo(boolean checked) {
        final float start = thumbPosition;
        final float end = checked ? 1 : 0;
        final float delta = end - start;
        positionAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                final float position = start + (interpolatedTime * delta);
                setThumbPosition(position);
            }
        };
        positionAnimation.setDuration(250L);
        startAnimation(positionAnimation);
    }

    /**
     * Clears the position animation if one was started; the caller then sets the position
     * directly.
     */
    private void cancelAnimation() {
        if (positionAnimation != null) {
            clearAnimation();
            positionAnimation = null;
        }
    }

    /**
     * A thumb exactly at 0.5 counts as unchecked.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition > 0.5f;
    }

    private void setThumbPosition(float position) {
        // Only stores and redraws; draw reads thumbPosition to place the thumb, and nothing here
        // clamps it.
        thumbPosition = position;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    private void updateColors() {
        // The thumb color comes from the checked and enabled pair; the track uses that color
        // passed through TintUtils.adjustAlpha with 0.5, so both follow the same state.
        int thumbColor;

        if (isChecked()) {
            thumbColor = isEnabled() ? colorOn : colorOnDisabled;
        } else {
            thumbColor = isEnabled() ? colorOff : colorOffDisabled;
        }

        int trackColor = TintUtils.adjustAlpha(thumbColor, 0.5f);

        TintUtils.tint(thumbDrawable, thumbColor);
        TintUtils.tint(trackDrawable, trackColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Colors depend on the enabled flag, so they are reapplied after it changes.
        super.setEnabled(enabled);

        updateColors();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Reads the state back from the superclass rather than using the argument.
        checked = isChecked();

        updateColors();
        // Animates only when attached to a window and laid out with a size; otherwise the thumb is
        // placed at its end at once.
        if (getWindowToken() != null && hasSize()) {
            animateThumbTo(checked);
        } else {
            // Immediately move the thumb to the new position.
            cancelAnimation();
            setThumbPosition(checked ? 1 : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (thumbDrawable != null) {
            final Rect padding = paddingRect;
            if (trackDrawable != null) {
                trackDrawable.getPadding(padding);
            } else {
                padding.setEmpty();
            }
        }

        // The track's right edge sits at the view's right padding and it extends switchWidth to
        // the left; its vertical place follows the gravity, with unlisted values treated as top.
        final int width = getWidth();
        final int height = getHeight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingRight = getPaddingRight();

        int switchTop = 0;
        int switchBottom = 0;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = paddingTop;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // Centered within the padded height: height 100, padding 10 and 10 and
                // switchHeight 40 give top 30 and bottom 70.
                switchTop = (paddingTop + height - paddingBottom) / 2 - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = height - paddingBottom;
                switchTop = switchBottom - switchHeight;
                break;
        }

        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = width - paddingRight;
        trackLeft = trackRight - switchWidth;
    }

    @Override
    public void draw(Canvas c) {
        // Bounds are set here, before super.draw runs onDraw, so the drawables are painted where
        // the current thumbPosition puts them.
        final Rect padding = paddingRect;
        final int switchLeft = trackLeft;
        final int switchTop = trackTop;
        final int switchRight = trackRight;
        final int switchBottom = trackBottom;

        int thumbInitialLeft = switchLeft + getThumbOffset();

        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);
            // The thumb's content starts after the track's left padding.
            thumbInitialLeft += padding.left;
            trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        }

        if (thumbDrawable != null) {
            // Cached thumb width does not include padding.
            thumbDrawable.getPadding(padding);

            // Adjust thumb position for drawing thumb and background padding.
            final int thumbLeft = thumbInitialLeft - padding.left;
            // Thumb bounds extend past the cached width by the thumb's own padding: track left
            // 200, offset 20, track padding 2 and thumb padding 4 give left 218 and, for width 40,
            // right 266.
            final int thumbRight = thumbInitialLeft + thumbWidth + padding.right;
            thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
            final Drawable background = getBackground();
            // The background's hotspot bounds follow the thumb rather than the whole view.
            if (background != null) {
                DrawableCompat.setHotspotBounds(background, thumbLeft, switchTop, thumbRight, switchBottom);
            }
        }

        super.draw(c);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The caption is drawn by the superclass first, then the track, then the thumb over it.
        super.onDraw(c);

        final Rect padding = paddingRect;
        final Drawable trackDrawable = this.trackDrawable;
        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);
        } else {
            padding.setEmpty();
        }

        final Drawable thumbDrawable = this.thumbDrawable;

        if (trackDrawable != null) {
            trackDrawable.draw(c);
        }

        final int saveCount = c.save();

        if (thumbDrawable != null) {
            thumbDrawable.draw(c);
        }

        c.restoreToCount(saveCount);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The switch sits at the right edge, so only the right side makes room for it.
        return super.getCompoundPaddingLeft();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves switchWidth right of the caption, plus switchPadding only when there is text:
        // with a superclass value of 8, width 84 and padding 8 that is 100, or 92 without text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    private int getThumbOffset() {
        // Rounds half up to whole pixels: position 0.5 over a range of 40 gives 20, and 0.52 gives
        // (int) 21.3 = 21.
        return (int) ((thumbPosition * getThumbScrollRange()) + 0.5f);
    }

    /**
     * Free travel of the thumb, switch width minus thumb width and the track's horizontal padding,
     * e.g. 84 - 40 - 2 - 2 = 40; zero without a track, which keeps the offset at 0.
     */
    private int getThumbScrollRange() {
        if (trackDrawable != null) {
            final Rect padding = paddingRect;
            trackDrawable.getPadding(padding);
            return switchWidth - thumbWidth - padding.left - padding.right;
        } else {
            return 0;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested for state_checked, which is merged in only when checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the view's state, including checked, into both drawables so their state-dependent
        // images switch, then redraws.
        super.drawableStateChanged();

        final int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        // View.drawableHotspotChanged exists only from Lollipop, so older versions just forward
        // the hotspot to the two drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.drawableHotspotChanged(x, y);
        }

        if (thumbDrawable != null) {
            DrawableCompat.setHotspot(thumbDrawable, x, y);
        }

        if (trackDrawable != null) {
            DrawableCompat.setHotspot(trackDrawable, x, y);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting both drawables lets their callbacks invalidate and schedule on this view.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        // The View and Drawable methods used here exist from Honeycomb, so earlier versions skip
        // the whole step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.jumpDrawablesToCurrentState();
            if (thumbDrawable != null) {
                thumbDrawable.jumpToCurrentState();
            }

            if (trackDrawable != null) {
                trackDrawable.jumpToCurrentState();
            }

            // A running position animation is cleared; thumbPosition keeps the last value it set.
            if (positionAnimation != null && !positionAnimation.hasEnded()) {
                clearAnimation();
                positionAnimation = null;
            }
        }
    }

    private boolean hasSize() {
        // A zero width or height means no layout with room yet, so setChecked snaps instead of
        // animating.
        return getWidth() > 0 && getHeight() > 0;
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }
}

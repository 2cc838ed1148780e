package de.ka.soluteoverlay.ui;

import android.content.Context;
import android.widget.FrameLayout;

import de.ka.soluteoverlay.R;

/**
 * The remove target at the bottom of the screen: shown while the widget is dragged, enlarged while
 * the widget is over it. Hidden it stays laid out (invisible), so its place can be measured.
 */
public class OverlayRemoveWidget extends FrameLayout {
    private static final float ZOOM = 1.3f;

    public enum State {
        HIDDEN,
        VISIBLE,
        ZOOMED
    }

    public OverlayRemoveWidget(Context context) {
        super(context);
        inflate(context, R.layout.solute_overlayremovewidget, this);
        setState(State.HIDDEN);
    }

    public void setState(State state) {
        // INVISIBLE rather than GONE keeps the view measured and placed while hidden.
        setVisibility(state == State.HIDDEN ? INVISIBLE : VISIBLE);
        float scale = state == State.ZOOMED ? ZOOM : 1f;
        // Each call restarts the 150 ms scale animation. ZOOMED grows the target to 130%; the
        // other states return it to 100%.
        findViewById(R.id.overlayremove_target).animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}

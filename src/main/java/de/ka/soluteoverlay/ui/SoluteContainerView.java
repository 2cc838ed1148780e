/*
 * Hosts the offer drawer as a frame that animates changes to its children and passes back-key
 * presses to a listener, which lets the service close the drawer when the user presses back.
 */
package de.ka.soluteoverlay.ui;

import android.animation.LayoutTransition;
import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class SoluteContainerView extends FrameLayout{

    /**
     * Return true when the back press closed something. The key-down is then consumed.
     */
    public interface SystemButtonsListener{
        boolean onBackKey();
    }

    private SystemButtonsListener systemButtonsListener;

    public SoluteContainerView(Context context) {
        super(context);
    }

    public SoluteContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSystemButtonsListener(SystemButtonsListener listener){
        systemButtonsListener = listener;
    }

    /**
     * Sets a default LayoutTransition, so children that are added or removed are animated.
     */
    public void enableTransitions(Service service) {
        setLayoutTransition(new LayoutTransition());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key's press (not its release) is swallowed only when the listener reports that
        // it closed something; otherwise normal dispatch continues.
        if (systemButtonsListener != null
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && systemButtonsListener.onBackKey()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Connects MainActivity to its layout. The constructor looks up each bound view by id under the
 * source view, casts it to the field's type and stores it on the target. It also routes taps on
 * the menu and flash buttons to handleClick through debouncing listeners. unbind undoes this by
 * nulling the target's fields and removing both listeners, and it may run only once.
 */
package com.brarilia.qrcodescanner.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilia.qrcodescanner.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the bindings as released.
     */
    private MainActivity target;
    /**
     * Kept so unbind can detach the click listener again.
     */
    private View menuView;
    /**
     * Kept for the same reason as menuView, for the flash button.
     */
    private View flashView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when no view with that id
        // exists or it has the wrong type.
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", ViewGroup.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.DrawerLayout, "field 'drawerLayout'", DrawerLayout.class);

        View menuButton = Utils.findRequiredView(source, R.id.menuButton, "field 'hamburgerMenu' and method 'handleClick'");
        target.hamburgerMenu = Utils.castView(menuButton, R.id.menuButton, "field 'hamburgerMenu'", ImageView.class);
        menuView = menuButton;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls handleClick once.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.handleClick(view);
                }
            });

        View flashButton = Utils.findRequiredView(source, R.id.flashButton, "field 'mBtn_flashLight' and method 'handleClick'");
        target.mBtn_flashLight = Utils.castView(flashButton, R.id.flashButton, "field 'mBtn_flashLight'", ImageButton.class);
        flashView = flashButton;
        flashView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.handleClick(view);
                }
            });

        target.mTv_scanTips = Utils.findRequiredViewAsType(source, R.id.scan_tip, "field 'mTv_scanTips'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
        target.mTv_permissionInfo = Utils.findRequiredViewAsType(source, R.id.reverseAlwaysDenyPermissionAdvice_label, "field 'mTv_permissionInfo'", TextView.class);
        target.cameraAreaImageView = Utils.findRequiredViewAsType(source, R.id.camera_overlay, "field 'cameraAreaImageView'", ImageView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'surfaceView'", SurfaceView.class);
        // Stored as a plain View, so this lookup needs no cast.
        target.barcodeScanningCard = Utils.findRequiredView(source, R.id.priceComparisonPromo, "field 'barcodeScanningCard'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarContainer = null;
        target.drawerLayout = null;
        target.hamburgerMenu = null;
        target.mBtn_flashLight = null;
        target.mTv_scanTips = null;
        target.adContainer = null;
        target.mTv_permissionInfo = null;
        target.cameraAreaImageView = null;
        target.surfaceView = null;
        target.barcodeScanningCard = null;

        menuView.setOnClickListener(null);
        menuView = null;
        flashView.setOnClickListener(null);
        flashView = null;
    }
}

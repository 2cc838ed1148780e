/*
 * Looks up AboutActivity's toolbar container by id in the given view and assigns it to the
 * activity's field, and unbind sets that field back to null. unbind clears its own target
 * reference first, so it can succeed only once and any second call throws.
 */
package com.brarilia.qrcodescanner.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilia.qrcodescanner.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.toolbarCointainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarCointainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarCointainer = null;
    }
}

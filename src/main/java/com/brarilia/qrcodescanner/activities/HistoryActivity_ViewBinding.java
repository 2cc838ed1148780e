/*
 * Looks up HistoryActivity's toolbar container and list view by id in the given root view and
 * assigns them to the activity's fields, and unbind sets both back to null. Because the target
 * reference is cleared on the first unbind, a second call throws instead of touching the activity
 * again.
 */
package com.brarilia.qrcodescanner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarilia.qrcodescanner.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarContainer = null;
        target.listView = null;
    }
}

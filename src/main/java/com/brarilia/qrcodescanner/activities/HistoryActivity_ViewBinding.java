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

        // Binds both views by id; ButterKnife.bind(this) must run after setContentView so these
        // ids exist.
        target.toolbarContainer = Utils.a(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
        target.listView = Utils.a(source, R.id.list, "field 'listView'", ListView.class);
    }
}

/*
 * Lists past scan results grouped under date separators, reloading them from the history database
 * on every resume. The toolbar button opens a confirmation dialog that clears the adapter and
 * deletes all stored rows, and it is hidden whenever there is nothing to clear. Taps on entries
 * come back from the adapter through ItemClickListener with the entry's stored columns, which are
 * forwarded as extras to ScanResultActivity.
 */
package com.brarilia.qrcodescanner.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.adapters.HistoryAdapter;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;

import java.util.ArrayList;

/**
 * History Activity class extends an Activity.
 * <p>
 * It provides a list of all historic scan results.
 */
public class HistoryActivity extends BaseToolbarActivity implements
        HistoryAdapter.ItemClickListener {

    /**
     * Created by the first load that finds rows and reused by later loads, so it stays null while
     * the history has always been empty.
     */
    private HistoryAdapter adapter;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;

    /**
     * Initialize the activity.
     * 
     * @param savedInstanceState A Bundle object containing the activity's previous state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setupToolbar(toolbarContainer, R.string.history_headline, true);
        setToolbar(toolbar);
        setToolbarButtonImage(R.drawable.clear_history);
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);
        setToolbarButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory(v);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // make sure the history is up to date
        loadHistory();
    }

    /**
     * Load history entries to adapter for view.
     */
    private void loadHistory() {
        // get database and cursor

        Cursor cursor = HistoryDbHelper.getInstance(this).queryAll();

        // check if database is empty
        if (cursor.getCount() == 0) {
            // The cursor is closed here as well because this branch returns before the loop that
            // closes it in the other branch.
            cursor.close();
            findViewById(R.id.emptyStateHolder).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setToolbarButtonVisible(false);
        } else {
            findViewById(R.id.emptyStateHolder).setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new HistoryAdapter(this);
            }
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            setToolbarButtonVisible(true);

            // The adapter is reused across resumes, so emptying it first keeps entries from being
            // added twice.
            adapter.clear();
            // A separator is added only when the date column changes from the row before, so rows
            // must arrive grouped by date; dates A, A, B give separator A, item, item, separator
            // B, item.
            String previousDate = null;
            while (!cursor.isAfterLast()) {
                // date added colum = 1, history item = 4
                if (!cursor.getString(1).equals(previousDate)) {

                    adapter.addSeparator(cursor.getString(1));
                }
                adapter.addItem(cursor.getString(4));
                previousDate = cursor.getString(1);
                cursor.moveToNext();
            }
            cursor.close();
            // One change notification after the whole loop redraws the list once instead of once
            // per added row.
            adapter.notifyDataSetChanged();
        }
    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Both dialog buttons share this listener; only the positive button changes anything, and the
     * negative button simply lets the dialog close.
     */
    DialogInterface.OnClickListener clearConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // call empty adapter and delete db
                adapter.clear();
                // The database rows go too, so the next loadHistory finds an empty cursor and
                // shows the empty state.
                HistoryDbHelper.getInstance(HistoryActivity.this).deleteAll();
                findViewById(R.id.noScans_label).setVisibility(View.VISIBLE);
                setToolbarButtonVisible(false);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
            default:
                break;
            }
        }
    };

    /**
     * Clear History permanently.
     * 
     * @param view
     */
    public void clearHistory(View view) {
        // alert dialog
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setMessage(R.string.clearHistory_dialog)
                .setPositiveButton(R.string.dialog_yes, clearConfirmListener)
                .setNegativeButton(R.string.dialog_no, clearConfirmListener).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_right_out);
    }

    @Override
    public void onItemClick(ArrayList<String> content) {
        // Start scan result activity with content
        Intent intent = new Intent(this, ScanResultActivity.class);

        // for type "8" entries with data at index 5, also pass indexes 3 to 5 as AUC extras
        if (content.get(1).equals("8") && content.get(5) != null) {
            // The content list starts at cursor column 2 in the adapter, so index 1 is the type
            // column (the one the icon logic also checks for "8"), and indexes 3 to 5 are columns
            // 5 to 7.
            ArrayList<String> aucParams = new ArrayList<String>();
            for (int i = 3; i < 6; i++) {
                aucParams.add(content.get(i));
            }
            intent.putStringArrayListExtra("extra_auc", aucParams);

        }
        // The full parameter list is always sent, whether or not the AUC extra was added.
        intent.putStringArrayListExtra("extra_content", content);
        startActivity(intent);
    }
}

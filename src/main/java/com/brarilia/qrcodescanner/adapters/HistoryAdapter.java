package com.brarilia.qrcodescanner.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilia.qrcodescanner.QrScannerApplication;
import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.databases.HistoryDbHelper;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Custom adapter used to deliver history entries to the history ListView and to
 * display two different row types:
 * <ul>
 * <li>A row representing a history entry.</li>
 * <li>A separator row containing a text.</li>
 * </ul>
 */
public class HistoryAdapter extends BaseAdapter {
    private static final String TAG = "b";

    /**
     * Separators and entries share this one list, so adapter positions index it directly.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Positions in items that hold separator rows; a TreeSet gives lookups that do not depend on
     * list order.
     */
    private TreeSet<Integer> separatorPositions = new TreeSet<Integer>();
    private LayoutInflater inflater;
    /**
     * Set from the constructor's activity, so that activity must implement ItemClickListener or
     * construction fails with a ClassCastException.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(ArrayList<String> content);
    }

    private static class ViewHolder {
        private LinearLayout row;
        private ImageView icon;
        private TextView content;
    }

    /**
     * Constructor.
     * 
     * @param context Activity that executes the adapter
     */
    public HistoryAdapter(Activity context) {
        Log.d(TAG, "initialized!");
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The activity receives the item clicks
        this.listener = (ItemClickListener) context;
    }

    /**
     * Add an entry to the adapter.
     * 
     * @param value String value of content
     */
    public void addItem(final String value) {
        items.add(value);
    }

    /**
     * Add a separator to the adapter.
     * 
     * @param value String value of the separator
     */
    public void addSeparator(final String value) {
        items.add(value);
        // The separator was just appended, so its position is the last index of items.
        separatorPositions.add(items.size() - 1);
    }

    /**
     * Clear the adapter.
     */
    public void clear() {
        items.clear();
        separatorPositions.clear();
        // Only clear() notifies; after addItem or addSeparator the caller must call
        // notifyDataSetChanged itself.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, 0 for entries and 1 for separators, so the ListView recycles each row
        // only into a row of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return separatorPositions.contains(position) ? 1 : 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * get entry at specified position.
     * 
     * @param position row position
     * @return String value representing content
     */
    public String getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // A fresh holder is created every time but replaced by the tagged one when a row is
        // recycled.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            switch (itemType) {
            case 0: // HistoryEntry
                convertView = inflater.inflate(R.layout.activity_history_row, parent, false);
                holder.content = convertView.findViewById(R.id.history_content);

                holder.row = convertView.findViewById(R.id.history_row);
                // The click handler is attached once per inflated row and reads the row's current
                // text at click time, so it stays correct after recycling.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Load entry parameters from DB
                        HistoryDbHelper helper = HistoryDbHelper
                                .getInstance(QrScannerApplication.getInstance());
                        // Relies on the content TextView being the second child of the row layout;
                        // reordering the layout breaks this cast.
                        TextView content = (TextView) ((LinearLayout) v).getChildAt(1);
                        Log.d(TAG, "Item Clicked: " + content.getText().toString());

                        Cursor cursor = helper.queryByContent(content.getText().toString());


                        // Convert cursor string to arraylist
                        ArrayList<String> historyItemParameters = new ArrayList<String>();
                        // Columns from index 2 onward are passed on, so index 0 of the list is
                        // cursor column 2; HistoryActivity.onItemClick depends on this offset.
                        for (int i = 2; i < cursor.getColumnCount(); i++) {
                            historyItemParameters.add(cursor.getString(i));
                        }

                        // The cursor is closed before notifying the activity, since only copied
                        // strings are passed on.
                        cursor.close();

                        // Notify HistoryActivity
                        listener.onItemClick(historyItemParameters);
                    }
                });

                holder.icon = convertView.findViewById(R.id.history_row_icon);
                loadIcon(holder.icon, position);
                convertView.setTag(holder);
                break;
            case 1: // Separator
                convertView = inflater.inflate(R.layout.activity_history_separator, parent,
                        false);
                holder.content = convertView.findViewById(R.id.textSeparator);
                convertView.setTag(holder);
                break;
            }
        } else {
            // Recycled rows carry the holder set when they were inflated, so view lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();

            switch (itemType) {
            case 0:
                // reload icon for the recycled row
                loadIcon(holder.icon, position);
            }
        }

        // For separators AND entries set Text
        holder.content.setText(items.get(position));

        return convertView;
    }

    /**
     * Fetch and set the corresponding icon for each item
     * 
     * @param icon ImageView reference to the history item
     * @param position Position of the current item
     */
    private void loadIcon(ImageView icon, int position) {

        // Query the database
        HistoryDbHelper helper = HistoryDbHelper.getInstance(QrScannerApplication.getInstance());
        // One database query per entry row bound; rows with the same content get the same stored
        // values.
        Cursor cursor = helper.queryByContent(items.get(position));

        Log.d(TAG, "Type before while: " + cursor.getString(3));
        Log.d(TAG, "Type URL: " + cursor.getString(5));

        // Determine icon
        final String type = cursor.getString(3);
        Log.d(TAG, "No of columns: " + String.valueOf(cursor.getColumnCount()));
        Log.d(TAG, "EAN: " + cursor.getString(2));
        Log.d(TAG, "Type: " + cursor.getString(3));
        Log.d(TAG, "Product Name: " + cursor.getString(4));
        Log.d(TAG, "JSON: " + cursor.getString(5));
        // Column 3 selects the icon; any unknown value falls back to the general icon.
        switch (type) {
        case "5": // load barcode icon
            Log.d(TAG, "We have a product to retrieve");
            icon.setImageResource(R.drawable.history_general);
            break;
        case "8": // load web icon
            String urlResult = cursor.getString(5);
            // A null in column 5 for type "8" means no result is stored yet, shown as the
            // unchecked icon.
            if (urlResult == null) {
                icon.setImageResource(R.drawable.history_url_unchecked);
                break;
            }

            // Only the exact value "1" gets the good icon; every other non-null value gets the bad
            // icon.
            switch (cursor.getString(5)) {
            case "1":
                icon.setImageResource(R.drawable.history_url_good);
                break;

            default:
                icon.setImageResource(R.drawable.history_url_bad);
                break;
            }
            break;
        case "7": // load text icon
            icon.setImageResource(R.drawable.history_text);
            break;
        case "4": // load phone icon
            icon.setImageResource(R.drawable.history_phone);
            break;
        case "6": // load sms icon
            icon.setImageResource(R.drawable.history_sms);
            break;
        case "2": // load email icon
            icon.setImageResource(R.drawable.history_email);
            break;
        case "10": // load geo icon
            icon.setImageResource(R.drawable.history_geo);
            break;
        case "11": // load calendar icon
            icon.setImageResource(R.drawable.history_calendar);
            break;
        case "1": // load contact icon
            icon.setImageResource(R.drawable.history_contact);
            break;
        case "9": // load wifi icon
            icon.setImageResource(R.drawable.history_wifi);
            break;
        default:
            icon.setImageResource(R.drawable.history_general);
            break;
        }

        cursor.close();
    }
}

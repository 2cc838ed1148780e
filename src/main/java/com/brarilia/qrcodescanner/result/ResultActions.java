/*
 * Turns one extracted barcode list into an Android intent and starts it from the held activity.
 * The intent can add a contact, compose an email or SMS, dial, open a web page, show a map point
 * or draft a calendar event. Each method reads fixed positions of the list, so it fits only lists
 * of its own content type as laid out by BarcodeExtractor; no method checks the type code at index
 * 1. Only openUrl catches a missing target activity; the others let ActivityNotFoundException
 * reach the caller.
 */
package com.brarilia.qrcodescanner.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.brarilia.qrcodescanner.R;

import java.util.ArrayList;

public class ResultActions {

    private static final String TAG = "c";

    private Activity activity;
    /**
     * Held by reference as passed, so later changes to the caller's list are seen by these
     * methods.
     */
    private ArrayList<String> dataList;

    public ResultActions(Activity activity, ArrayList<String> dataToUse){
        Log.d(TAG, "initialized!");
        this.activity = activity;
        this.dataList = dataToUse;
    }

    public void addContact(){

        // Create new Intent to add contact
        Intent intent = new Intent(Contacts.Intents.Insert.ACTION);
        // Indexes 3 to 13 follow the contact layout, with the URL at index 13 passed under DATA1.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        try {
            // Set data for every item
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, dataList.get(3));
            intent.putExtra(ContactsContract.Intents.Insert.NAME, dataList.get(4));
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, dataList.get(5));
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, dataList.get(6));
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, dataList.get(7));
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, dataList.get(8));
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, dataList.get(9));
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, dataList.get(10));
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, dataList.get(11));
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, dataList.get(12));
            intent.putExtra(ContactsContract.Data.DATA1, dataList.get(13));

        }catch(IndexOutOfBoundsException e){
            // Do nothing
        }

        activity.startActivity(intent);

    }


    public void sendEmail(){

        //Compose the Email
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL expects an array of recipients, so the single address at index 3 is wrapped
        // in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { dataList.get(3) });
        intent.putExtra(Intent.EXTRA_SUBJECT, dataList.get(4));
        intent.putExtra(Intent.EXTRA_TEXT, dataList.get(5));

        activity.startActivity(intent);
    }

    public void dialNumber(){

        //Dial the number
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // The raw barcode text at index 2 is used as the URI rather than the parsed number at
        // index 3, so the dialer gets whatever URI that text parses into.
        callIntent.setData(Uri.parse(dataList.get(2)));
        activity.startActivity(callIntent);
    }


    public void sendSms(){

        //Send SMS
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");

        // The address and sms_body extras carry the recipient from index 3 and the message from
        // index 4 to the messaging app.
        sendIntent.putExtra("address", this.dataList.get(3));
        sendIntent.putExtra("sms_body", this.dataList.get(4));

        activity.startActivity(sendIntent);
    }

    public void openUrl(){

        try {
            String url = dataList.get(2);
            Intent i = url.startsWith("http://") || url.startsWith("https://") ?
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)) :
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + url));
            activity.startActivity(i);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.browser_error), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Activity not found");
        }
    }


    public void showLocation(){

        // Launch map canvas
        Uri geoIntentUri = Uri.parse("geo:" + this.dataList.get(3) + "," + this.dataList.get(4));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoIntentUri);
        // setPackage restricts the intent to the Google Maps app; without that app installed,
        // startActivity throws ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps");
        activity.startActivity(mapIntent);
    }


    /**
     * Expects the begin and end milliseconds at indexes 6 and 7. On a list where the times failed
     * to parse (other fields or nothing there), the event opens without times.
     */
    public void addCalendarEvent(){

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.DESCRIPTION, dataList.get(3));
        intent.putExtra(CalendarContract.Events.TITLE, dataList.get(4));
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, dataList.get(5));
        try {
            // Long.valueOf throws NumberFormatException on null as well as on non-numeric text, so
            // a shifted or missing value lands in the catch below.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.valueOf(dataList.get(6)));
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.valueOf(dataList.get(7)));
            // Equal begin and end strings, meaning a zero-length event, mark the event as all-day.
            if(dataList.get(6).equals(dataList.get(7))){
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            }
        }catch(NumberFormatException e){
            // No times: the calendar app asks for them
        }

        activity.startActivity(intent);
    }


}

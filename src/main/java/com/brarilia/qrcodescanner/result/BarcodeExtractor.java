/*
 * Flattens a Mobile Vision Barcode into an ordered list of strings. Index 0 holds the numeric
 * format, index 1 a content type code ("1" to "11", or "-1" for other value formats), and index 2
 * the raw value, followed by fields specific to that type. These positions match the ones read by
 * insertEntry in the history table and by ResultActions, so the order of adds is the contract
 * between them. The list is one static object cleared and refilled on each call, so a list
 * returned earlier changes when extractFields runs again.
 */
package com.brarilia.qrcodescanner.result;

import android.util.Log;

import com.google.android.gms.vision.barcode.Barcode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BarcodeExtractor {

    private static ArrayList<String> results = new ArrayList<>();

    public static ArrayList<String> extractFields(Barcode barcode){

        results.clear();

        // barcode.format is a single flag value, for example "32" for EAN-13, which
        // ResultLabels.getFormatName turns back into a name.
        results.add(String.valueOf(barcode.format));     // format type


        switch (barcode.valueFormat){

            case Barcode.CONTACT_INFO:

                // Contact layout: 3 title, 4 name, 5 organization, 6 address, 7 to 9 phones, 10 to
                // 12 emails, 13 URL, which is 14 entries, the indexes addContact reads.
                results.add("1");
                results.add(barcode.rawValue);
                results.add(barcode.contactInfo.title);

                // String concatenation turns a missing first or last name into the text "null", so
                // a null first name with last name Smith gives "null Smith".
                results.add(barcode.contactInfo.name.first + " " + barcode.contactInfo.name.last); // Name
                results.add(barcode.contactInfo.organization); // Company


                if(barcode.contactInfo.addresses.length > 0){ // Postal Address
                    // Only the first line of the first address is kept.
                    results.add(barcode.contactInfo.addresses[0].addressLines[0]);
                }else{
                    results.add(null);
                }

                // Missing slots are padded with null so positions stay fixed: with one phone,
                // indexes 7, 8 and 9 hold that number, null and null.
                for(int i = 0; i < 3; i++){
                    if(barcode.contactInfo.phones.length > i){ // Phone Numbers
                        results.add(barcode.contactInfo.phones[i].number);
                    }else{
                        results.add(null);
                    }
                }

                for(int i = 0; i < 3; i++){
                    if(barcode.contactInfo.emails.length > i){ // Email Addresses
                        results.add(barcode.contactInfo.emails[i].address);
                    }else{
                        results.add(null);
                    }
                }


                if(barcode.contactInfo.urls.length > 0){ // URLs
                    results.add(barcode.contactInfo.urls[0]);
                }else{
                    results.add(null);
                }

                break;

            case Barcode.EMAIL:

                results.add("2");
                results.add(barcode.rawValue);
                results.add(barcode.email.address);   // Address
                results.add(barcode.email.subject);   // Subject
                results.add(barcode.email.body);   // Body
                break;

            case Barcode.ISBN:

                results.add("3");
                results.add(barcode.rawValue);
                // The raw value fills both index 2 and index 3, so the row gets a detail1 entry as
                // well as content.
                results.add(barcode.rawValue);
                break;

            case Barcode.PHONE:

                results.add("4");
                results.add(barcode.rawValue);
                results.add(barcode.phone.number);
                break;

            case Barcode.PRODUCT:

                results.add("5");
                results.add(barcode.rawValue);
                results.add(barcode.rawValue);
                break;

            case Barcode.SMS:

                results.add("6");
                results.add(barcode.rawValue);
                results.add(barcode.sms.phoneNumber);   // Recipient
                results.add(barcode.sms.message);   // Message
                break;

            case Barcode.TEXT:

                results.add("7");
                results.add(barcode.rawValue);
                results.add(barcode.rawValue);
                break;

            case Barcode.URL:

                // URL lists stop at three entries; openUrl reads index 2.
                results.add("8");
                results.add(barcode.rawValue);
                break;

            case Barcode.WIFI:
                results.add("9");
                results.add(barcode.rawValue);
                results.add(barcode.wifi.ssid);
                results.add(barcode.wifi.password);
                // The encryption type is stored as its string form, for example "2".
                results.add(String.valueOf(barcode.wifi.encryptionType));

                break;

            case Barcode.GEO:
                // Latitude goes to index 3 and longitude to index 4, the order showLocation uses
                // to build the geo URI.
                results.add("10");
                results.add(barcode.rawValue);
                //latitude
                results.add(String.valueOf(barcode.geoPoint.lat));
                //longitude
                results.add(String.valueOf(barcode.geoPoint.lng));
                break;


            case Barcode.CALENDAR_EVENT:
                results.add("11");
                results.add(barcode.rawValue);
                results.add(barcode.calendarEvent.description);   // Description
                results.add(barcode.calendarEvent.summary);   // Title
                results.add(barcode.calendarEvent.location);   // Location

                // Start and end time
                Date start = null;
                Date end = null;
                // The pattern uses the default time zone and locale; fields are joined without
                // zero padding, and single digits such as 5 for the day still parse.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                String startDate = barcode.calendarEvent.start.day + "/" + barcode.calendarEvent.start.month + "/" + barcode.calendarEvent.start.year +
                        " " + barcode.calendarEvent.start.hours + ":" + barcode.calendarEvent.start.minutes + ":" + barcode.calendarEvent.start.seconds;
                String endDate = barcode.calendarEvent.end.day + "/" + barcode.calendarEvent.end.month + "/" + barcode.calendarEvent.end.year +
                        " " + barcode.calendarEvent.end.hours + ":" + barcode.calendarEvent.end.minutes + ":" + barcode.calendarEvent.end.seconds;

                try {
                    start = format.parse(startDate);
                    end = format.parse(endDate);

                }catch(Exception e){}

                // If either time fails, both are left out, so status and organizer shift from
                // indexes 8 and 9 to 6 and 7, and addCalendarEvent then opens the event without
                // times.
                if(start != null && end != null) {
                    results.add(String.valueOf(start.getTime()));
                    results.add(String.valueOf(end.getTime()));
                }
                results.add(barcode.calendarEvent.status);
                results.add(barcode.calendarEvent.organizer);

                Log.d("start: ", String.valueOf(barcode.calendarEvent.start.year));
                Log.d("end: ", endDate);

                break;

            default:
                // Value formats not listed above get "-1", which getContentTypeLabel shows as the
                // unknown-content label.
                results.add("-1");
                results.add(barcode.rawValue);
                results.add(barcode.rawValue);
                break;
        }


        return results;
    }

}

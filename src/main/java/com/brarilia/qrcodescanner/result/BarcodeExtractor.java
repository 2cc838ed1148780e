package com.brarilia.qrcodescanner.result;

import android.util.Log;

import com.google.android.gms.vision.barcode.Barcode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns a scanned barcode into a flat list of strings: index 0 format, 1 content-type code, 2 raw
 * value, then fields that depend on the type.
 */
public class BarcodeExtractor {

    /**
     * One shared list is cleared and reused on every call, so a caller that keeps the returned
     * list sees it overwritten by the next scan.
     */
    private static ArrayList<String> results = new ArrayList<>();

    /**
     * The list layout per type is positional and is read by fixed index in ResultActions and
     * stored in HistoryDbHelper, so the order must not change.
     */
    public static ArrayList<String> extractFields(Barcode barcode){

        results.clear();

        results.add(String.valueOf(barcode.a));     // format type


        switch (barcode.d){

            case 1: //Contact

                results.add("1");
                results.add(barcode.b);
                // This value lands at index 3, which addContact passes on as the job title.
                results.add(barcode.m.c);

                results.add(barcode.m.a.d + " " + barcode.m.a.f); // Name
                results.add(barcode.m.b); // Company


                // Only the first postal address is kept; null holds its slot so the later indexes
                // stay fixed.
                if(barcode.m.g.length > 0){ // Postal Address
                    results.add(barcode.m.g[0].b[0]);
                }else{
                    results.add(null);
                }

                // Exactly three phone slots are always added, padded with null, so emails always
                // start at index 10.
                for(int i = 0; i < 3; i++){
                    if(barcode.m.d.length > i){ // Phone Numbers
                        results.add(barcode.m.d[i].b);
                    }else{
                        results.add(null);
                    }
                }

                // Exactly three email slots are always added, padded with null, so the URL always
                // lands at index 13.
                for(int i = 0; i < 3; i++){
                    if(barcode.m.e.length > i){ // Email Addresses
                        results.add(barcode.m.e[i].b);
                    }else{
                        results.add(null);
                    }
                }


                if(barcode.m.f.length > 0){ // URLs
                    results.add(barcode.m.f[0]);
                }else{
                    results.add(null);
                }

                break;

            case 2: // Email

                results.add("2");
                results.add(barcode.b);
                results.add(barcode.f.b);   // Address
                results.add(barcode.f.c);   // Subject
                results.add(barcode.f.d);   // Body
                break;

            case 3: // ISBN

                results.add("3");
                results.add(barcode.b);
                // The raw value is added twice so index 2 and index 3 both hold it, matching the
                // default layout.
                results.add(barcode.b);
                break;

            case 4: // Phone

                results.add("4");
                results.add(barcode.b);
                results.add(barcode.g.b);
                break;

            case 5: // Product

                results.add("5");
                results.add(barcode.b);
                results.add(barcode.b);
                break;

            case 6: // SMS

                results.add("6");
                results.add(barcode.b);
                results.add(barcode.h.b);   // Recipient
                results.add(barcode.h.a);   // Message
                break;

            case 7: // Text

                results.add("7");
                results.add(barcode.b);
                results.add(barcode.b);
                break;

            case 8: // URL

                // URL holds only three entries; openUrl reads index 2.
                results.add("8");
                results.add(barcode.b);
                break;

            case 9: // Wifi
                results.add("9");
                results.add(barcode.b);
                results.add(barcode.i.a);
                results.add(barcode.i.b);
                // The Wifi field from c is stored as its string form, for example "2".
                results.add(String.valueOf(barcode.i.c));

                break;

            case 10: // Location
                results.add("10");
                results.add(barcode.b);
                //latitude
                results.add(String.valueOf(barcode.k.a));
                //longitude
                results.add(String.valueOf(barcode.k.b));
                break;


            case 11: // Calendar Event
                results.add("11");
                results.add(barcode.b);
                results.add(barcode.l.a);   // Description
                results.add(barcode.l.b);   // Title
                results.add(barcode.l.c);   // Location

                // Start and end time
                Date start = null;
                Date end = null;
                // hh is the 12-hour field, so an hour of 13 or above does not parse in strict
                // mode, and lenient parsing rolls it forward instead.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");

                // Builds day/month/year h:m:s from the date parts, for example 5/3/2024 9:7:0;
                // single digits still parse with this pattern.
                String startDate = String.valueOf(barcode.l.f.c + "/" + barcode.l.f.b + "/" + barcode.l.f.a +
                        " " + barcode.l.f.d + ":" + barcode.l.f.e + ":" + barcode.l.f.f);
                String endDate = String.valueOf(barcode.l.g.c + "/" + barcode.l.g.b + "/" + barcode.l.g.a +
                        " " + barcode.l.g.d + ":" + barcode.l.g.e + ":" + barcode.l.g.f);

                // Any parse failure is swallowed and leaves start or end null.
                try {
                    start = format.parse(startDate);
                    end = format.parse(endDate);

                }catch(Exception e){}

                // When either time fails to parse, both millisecond entries are left out, so the
                // last two fields move up to indexes 6 and 7, where addCalendarEvent expects the
                // times.
                if(start != null && end != null) {
                    results.add(String.valueOf(start.getTime()));
                    results.add(String.valueOf(end.getTime()));
                }
                results.add(barcode.l.e);
                results.add(barcode.l.d);

                Log.d("start: ", String.valueOf(barcode.l.f.a));
                Log.d("end: ", String.valueOf(endDate));

                break;

            // Unknown types are tagged "-1" and keep the raw value at index 2 and index 3.
            default:
                results.add("-1");
                results.add(barcode.b);
                results.add(barcode.b);
                break;
        }


        return results;
    }

}

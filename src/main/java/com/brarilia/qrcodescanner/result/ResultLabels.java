/*
 * Maps codes kept in an extracted or saved result to display text. getFormatName turns a barcode
 * format flag into a fixed symbology name, and getContentTypeLabel turns a content type code into
 * a localized string from the app's resources. Unknown codes fall to a default label rather than
 * failing, but a null code throws NullPointerException from the string switch.
 */
package com.brarilia.qrcodescanner.result;

import android.app.Activity;

import com.brarilia.qrcodescanner.R;

public class ResultLabels {

    /**
     * Each code is a single bit flag, doubling from 1 to 2048, as written by
     * String.valueOf(barcode.format); a combination such as "3" or any unlisted value gives
     * FORMAT_ERROR.
     */
    public static String getFormatName(String format){

        String toReturn;

        switch (format){
            case "1":
                toReturn = "CODE_128";
                break;
            case "2":
                toReturn = "CODE_39";
                break;
            case "4":
                toReturn = "CODE_93";
                break;
            case "8":
                toReturn = "CODABAR";
                break;
            case "16":
                toReturn = "DATA_MATRIX";
                break;
            case "32":
                toReturn = "EAN_13";
                break;
            case "64":
                toReturn = "EAN_8";
                break;
            case "128":
                toReturn = "ITF";
                break;
            case "256":
                toReturn = "QR_CODE";
                break;
            case "512":
                toReturn = "UPC_A";
                break;
            case "1024":
                toReturn = "UPC_E";
                break;
            case "2048":
                toReturn = "PDF417";
                break;
            default:
                toReturn = "FORMAT_ERROR";
        }

        return toReturn;
    }

    /**
     * Codes "1" to "11" match the ones BarcodeExtractor writes at index 1; "-1" and any other text
     * fall to the unknownContent string.
     */
    public static String getContentTypeLabel(Activity activity, String contentType){

        String toReturn;

        switch (contentType){
            case "1":
                // Each label is looked up through the activity's resources on every call, so it
                // follows the locale the activity is using at that moment.
                toReturn = activity.getResources().getString(R.string.contactInfo);
                break;
            case "2":
                toReturn = activity.getResources().getString(R.string.email);
                break;
            case "3":
                toReturn = activity.getResources().getString(R.string.isbn);
                break;
            case "4":
                toReturn = activity.getResources().getString(R.string.phoneNumber);
                break;
            case "5":
                toReturn = activity.getResources().getString(R.string.product);
                break;
            case "6":
                toReturn = activity.getResources().getString(R.string.sms);
                break;
            case "7":
                toReturn = activity.getResources().getString(R.string.text);
                break;
            case "8":
                toReturn = activity.getResources().getString(R.string.productUrl);
                break;
            case "9":
                toReturn = activity.getResources().getString(R.string.wifi);
                break;
            case "10":
                toReturn = activity.getResources().getString(R.string.geo);
                break;
            case "11":
                toReturn = activity.getResources().getString(R.string.calendarEvent);
                break;
            case "12":
                toReturn = activity.getResources().getString(R.string.driversLicense);
                break;
            default:
                toReturn = activity.getResources().getString(R.string.unknownContent);
        }

        return toReturn;
    }
}

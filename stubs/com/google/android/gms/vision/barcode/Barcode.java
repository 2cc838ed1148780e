// Stand-in for Play Services vision's Barcode (detection runs in the Play services app), real field
// names. Value type and structured fields are parsed from the text by ZXing's ResultParser; a
// parcel carries format, raw value and corners, and the rest is parsed again from them.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Barcode implements Parcelable {

    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;

    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int ISBN = 3;
    public static final int PHONE = 4;
    public static final int PRODUCT = 5;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;
    public static final int CALENDAR_EVENT = 11;

    /** ZXing's format of each format flag: index i is flag 1 << i. */
    static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    public int format;
    /**
     * Only rawValue holds the text here, while Play services also fills displayValue, a readable
     * form of the same value.
     */
    public String rawValue;
    public int valueFormat;
    public Point[] cornerPoints;
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;

    public Barcode() {
    }

    Barcode(Result result) {
        List<Point> corners = new ArrayList<>();
        // The corners are ZXing's result points (for a QR code the finder pattern centres, for a
        // one-dimensional code the two ends of the scan line), not the four corners that Play
        // services gives clockwise from the top-left, so getBoundingBox may not enclose the whole
        // code.
        for (ResultPoint point : result.getResultPoints()) {
            if (point != null) {
                corners.add(new Point((int) point.getX(), (int) point.getY()));
            }
        }
        fill(1 << Arrays.asList(ZXING_FORMATS).indexOf(result.getBarcodeFormat()), result.getText(),
                corners.toArray(new Point[0]));
    }

    private void fill(int format, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
        BarcodeFormat zxingFormat = null;
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (format == 1 << i) {
                zxingFormat = ZXING_FORMATS[i];
            }
        }
        ParsedResult parsed = ResultParser.parseResult(new Result(rawValue, null, null, zxingFormat));
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                valueFormat = CONTACT_INFO;
                contactInfo = new ContactInfo((AddressBookParsedResult) parsed);
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                valueFormat = EMAIL;
                email = new Email(first(mail.getTos()), mail.getSubject(), mail.getBody());
                break;
            case ISBN:
                valueFormat = ISBN;
                break;
            case TEL:
                valueFormat = PHONE;
                phone = new Phone(((TelParsedResult) parsed).getNumber());
                break;
            case PRODUCT:
                valueFormat = PRODUCT;
                break;
            case SMS:
                SMSParsedResult message = (SMSParsedResult) parsed;
                valueFormat = SMS;
                sms = new Sms(message.getBody(), first(message.getNumbers()));
                break;
            // A URL sets only valueFormat here, while Play services also fills the url field with
            // the link and its title.
            case URI:
                valueFormat = URL;
                break;
            case WIFI:
                valueFormat = WIFI;
                wifi = new WiFi((WifiParsedResult) parsed);
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                valueFormat = GEO;
                geoPoint = new GeoPoint(geo.getLatitude(), geo.getLongitude());
                break;
            case CALENDAR:
                valueFormat = CALENDAR_EVENT;
                calendarEvent = new CalendarEvent((CalendarParsedResult) parsed, rawValue);
                break;
            default:
                valueFormat = TEXT;
        }
    }

    public Rect getBoundingBox() {
        Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Point corner : cornerPoints) {
            box.left = Math.min(box.left, corner.x);
            box.top = Math.min(box.top, corner.y);
            box.right = Math.max(box.right, corner.x);
            box.bottom = Math.max(box.bottom, corner.y);
        }
        return box;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static String[] orEmpty(String[] values) {
        return values == null ? new String[0] : values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(format);
        out.writeString(rawValue);
        out.writeTypedArray(cornerPoints, flags);
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            Barcode barcode = new Barcode();
            barcode.fill(in.readInt(), in.readString(), in.createTypedArray(Point.CREATOR));
            return barcode;
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };

    public static class Email {
        public String address;
        public String subject;
        public String body;

        public Email(String address, String subject, String body) {
            this.address = address;
            this.subject = subject;
            this.body = body;
        }
    }

    public static class Phone {
        public String number;

        public Phone(String number) {
            this.number = number;
        }
    }

    public static class Sms {
        public String message;
        public String phoneNumber;

        public Sms(String message, String phoneNumber) {
            this.message = message;
            this.phoneNumber = phoneNumber;
        }
    }

    public static class WiFi {
        public static final int OPEN = 1;
        public static final int WPA = 2;
        public static final int WEP = 3;

        public String ssid;
        public String password;
        public int encryptionType;

        WiFi(WifiParsedResult wifi) {
            String type = wifi.getNetworkEncryption();
            ssid = wifi.getSsid();
            password = wifi.getPassword();
            encryptionType = type == null ? OPEN : type.startsWith("WPA") ? WPA : type.equals("WEP") ? WEP : OPEN;
        }
    }

    public static class GeoPoint {
        public double lat;
        public double lng;

        public GeoPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class Address {
        public String[] addressLines;

        public Address(String[] addressLines) {
            this.addressLines = addressLines;
        }
    }

    /** ZXing gives one formatted name: first is its first word, last its last word ("" if none). */
    public static class PersonName {
        public String first;
        public String last;

        /**
         * The whole formatted name is not kept, unlike Play services, whose PersonName also holds
         * formattedName, middle, prefix and suffix.
         */
        public PersonName(String formattedName) {
            String[] words = formattedName.trim().split("\\s+");
            first = words[0];
            last = words.length > 1 ? words[words.length - 1] : "";
        }
    }

    public static class ContactInfo {
        public PersonName name;
        public String organization;
        public String title;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;

        ContactInfo(AddressBookParsedResult card) {
            String[] numbers = orEmpty(card.getPhoneNumbers());
            String[] mails = orEmpty(card.getEmails());
            String[] lines = orEmpty(card.getAddresses());
            String formattedName = first(card.getNames());
            name = new PersonName(formattedName == null ? "" : formattedName);
            organization = card.getOrg();
            title = card.getTitle();
            phones = new Phone[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                phones[i] = new Phone(numbers[i]);
            }
            emails = new Email[mails.length];
            for (int i = 0; i < mails.length; i++) {
                emails[i] = new Email(mails[i], null, null);
            }
            urls = orEmpty(card.getURLs());
            addresses = new Address[lines.length];
            for (int i = 0; i < lines.length; i++) {
                addresses[i] = new Address(new String[]{lines[i]});
            }
        }
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public String organizer;
        public String status;
        public CalendarDateTime start;
        public CalendarDateTime end;

        CalendarEvent(CalendarParsedResult event, String rawValue) {
            summary = event.getSummary();
            description = event.getDescription();
            location = event.getLocation();
            organizer = event.getOrganizer();
            status = property(rawValue, "STATUS");
            start = new CalendarDateTime(event.getStartTimestamp(), property(rawValue, "DTSTART"));
            // without an end (or duration) the event ends when it starts
            end = event.getEndTimestamp() < 0 ? start
                    : new CalendarDateTime(event.getEndTimestamp(), property(rawValue, "DTEND"));
        }

        /** The value of a vCalendar property line such as "DTSTART;TZID=...:20240305T090700". */
        private static String property(String rawValue, String name) {
            Matcher matcher = Pattern.compile("(?im)^" + name + "(?:;[^:\\r\\n]*)?:([^\\r\\n]*)").matcher(rawValue);
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    /** The time as written (UTC when it ends in Z, else local); month 1-12. */
    public static class CalendarDateTime {
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;

        CalendarDateTime(long millis, String rawValue) {
            boolean utc = rawValue != null && rawValue.endsWith("Z");
            Calendar time = Calendar.getInstance(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
            time.setTimeInMillis(millis);
            year = time.get(Calendar.YEAR);
            month = time.get(Calendar.MONTH) + 1;
            day = time.get(Calendar.DAY_OF_MONTH);
            hours = time.get(Calendar.HOUR_OF_DAY);
            minutes = time.get(Calendar.MINUTE);
            seconds = time.get(Calendar.SECOND);
        }
    }
}

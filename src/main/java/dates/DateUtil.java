/*
 * Builds and converts the app's date texts. Every method creates its own English-locale formatter,
 * so no formatter is ever shared. The three patterns are public so that other code, such as
 * ImageHelper's date picker, writes the same forms that these methods read.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


/**
 * Date texts for the screens and the requests. Search ranges (from and to dates, the date
 * pickers) use dd-MMM-yyyy, e.g. "05-Mar-2025": the statement screens turn that text back into a
 * Date with the Date(String) constructor, which reads this form. Request dates use yyyy-MM-dd;
 * dates of birth are shown as dd/MM/yyyy and sent as yyyy-MM-dd.
 */
public final class DateUtil {
    public static final String RANGE_FORMAT = "dd-MMM-yyyy";
    public static final String SERVER_FORMAT = "yyyy-MM-dd";
    public static final String DISPLAY_FORMAT = "dd/MM/yyyy";

    private DateUtil() {
    }

    /**
     * Today as dd-MMM-yyyy, the to-date of every search range.
     */
    public static String geCurrendDate() {
        // A new formatter per call, because SimpleDateFormat keeps parse state and is not
        // thread-safe; Locale.ENGLISH keeps month names such as "Mar" whatever the device
        // language.
        return new SimpleDateFormat(RANGE_FORMAT, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * Today as yyyy-MM-dd, the current date the requests carry.
     */
    public static String geCurrendDateNew() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * The date the given number of days before today, as dd-MMM-yyyy: 30 gives the from-date of
     * the last-month range, 7 that of the last week.
     */
    public static String getCommission_date(int days) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting days rolls back across month and year ends: 7 on the 3rd of a month gives
        // the 24th to 27th of the month before, depending on its length. A negative count gives a
        // future date.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(RANGE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Now as dd/MM/yyyy HH:mm:ss, the time a record is stored on the device.
     */
    public static String currentDateTime() {
        // Unlike the range dates, this text carries the time, on a 24-hour clock.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * currentDate, currentDateNew and dateDaysAgo return exactly what the methods they call
     * return.
     */
    public static String currentDate() {
        return geCurrendDate();
    }

    public static String currentDateNew() {
        return geCurrendDateNew();
    }

    public static String dateDaysAgo(int days) {
        return getCommission_date(days);
    }

    /**
     * A server date (yyyy-MM-dd) as dd/MM/yyyy. Text in any other form is returned unchanged.
     */
    public static String toDisplayDate(String serverDate) {
        return convert(serverDate, SERVER_FORMAT, DISPLAY_FORMAT);
    }

    /**
     * A date typed or picked as dd/MM/yyyy in server form (yyyy-MM-dd). Text in any other form is
     * returned unchanged.
     */
    public static String toServerDate(String displayDate) {
        return convert(displayDate, DISPLAY_FORMAT, SERVER_FORMAT);
    }

    /**
     * Same result as toDisplayDate.
     */
    public static String formatDate(String serverDate) {
        return toDisplayDate(serverDate);
    }

    /**
     * A null value gives the text "null".
     */
    public static String toDisplayString(Object value) {
        return String.valueOf(value);
    }

    /**
     * Parses with the source pattern and formats with the target pattern; text that does not parse
     * comes back as given, so "05-Mar-2025" passed to toDisplayDate is returned unchanged.
     */
    private static String convert(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}

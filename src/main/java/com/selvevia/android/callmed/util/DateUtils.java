package com.selvevia.android.callmed.util;

import com.evriza.platform.util.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date checks and server-time text for the picker and message screens; plain formatting and
 * parsing are CalendarUtils'.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";

    /**
     * Both texts are "yyyy-MM-dd" days; true when start is the same day as end or earlier, false
     * when either does not parse.
     */
    public static boolean isDateOnOrBefore(String start, String end) {
        Date startDate = CalendarUtils.parseDate(DAY, start);
        Date endDate = CalendarUtils.parseDate(DAY, end);
        return startDate != null && endDate != null && !startDate.after(endDate);
    }

    /**
     * A server time, either ISO "yyyy-MM-ddTHH:mm:ss" in UTC (fraction and zone suffix ignored) or
     * plain "yyyy-MM-dd HH:mm:ss" local time, as local "yyyy-MM-dd HH:mm". Throws when the text
     * is neither.
     */
    public static String formatIsoToLocal(String time) throws ParseException {
        SimpleDateFormat parser;
        if (time.indexOf('T') > 0) {
            parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return CalendarUtils.format(parser.parse(time).getTime(), "yyyy-MM-dd HH:mm");
    }
}

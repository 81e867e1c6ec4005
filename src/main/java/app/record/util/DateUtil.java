/*
 * Formats an epoch-millisecond time with a given SimpleDateFormat pattern in the default locale.
 */
package app.record.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static String format2(long dateInMillis, String pattern) {
		// A new formatter is created on each call, so no formatter instance is shared between
		// callers.
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
		return df.format(new Date(dateInMillis));
	}
}

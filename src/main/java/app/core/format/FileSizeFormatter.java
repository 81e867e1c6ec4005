/*
 * Formats a byte count by dividing by 1024 per unit and stopping at TB, so 1536 gives 1.5 and
 * "1.50KB"; anything below 1024, negatives too, stays in "B".
 */
package app.core.format;

import java.util.Locale;

/**
 * A byte count as text: "512B", "1.50KB", "2.00MB"…
 */
public class FileSizeFormatter {

	private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

	public static String format(long size) {
		if (size < 1024) {
			return size + "B";
		}
		double value = size / 1024.0;
		int unit = 0;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
	}
}

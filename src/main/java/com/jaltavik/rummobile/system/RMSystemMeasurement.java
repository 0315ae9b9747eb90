package com.jaltavik.rummobile.system;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times of the measurements.
 */
public class RMSystemMeasurement {

	/**
	 * Formats a time in milliseconds, e.g. 0 gives "1970-01-01 00:00:00.000" in UTC.
	 */
	public static String dateFormat(long millis) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
		// keeps the digits the same on any device locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
	}

	/**
	 * Writes an execution time in seconds as a plain decimal: "1.5E-4" gives "0.00015". A text
	 * that is no number is returned as given.
	 */
	public static String convertExecTime(String seconds) {
		try {
			return new BigDecimal(seconds).toPlainString();
		} catch (Exception e) {
			return seconds;
		}
	}
}

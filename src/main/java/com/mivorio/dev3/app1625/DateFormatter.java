package com.mivorio.dev3.app1625;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as UTC text in one sortable form, so ORDER BY on them is chronological. Feed
 * dates (RSS's RFC 822 and Atom's ISO 8601) are read into that form; stored dates are shown
 * relative to now.
 */
public final class DateFormatter {
	/**
	 * Fields run from year to second at fixed, zero-padded widths, so comparing the text compares
	 * the times.
	 */
	static final String STORED = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Tried in order. parse reads only as much of the text as the form needs, so a shorter form
	 * listed earlier would drop the time.
	 */
	private static final String[] FEED_FORMATS = {
			"EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm Z",
			"d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
			"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd", STORED };

	private DateFormatter() {
	}

	/**
	 * A new formatter for each call, because SimpleDateFormat is not thread-safe. US locale reads
	 * English day and month names in any device language. Non-lenient parsing rejects out-of-range
	 * fields.
	 */
	private static SimpleDateFormat formatter(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		return format;
	}

	/** Now, in the stored form. */
	static String currentDate() {
		return formatter(STORED).format(new Date());
	}

	/** A stored date, or null when the text is not one. */
	static Date parse(String stored) {
		if (stored == null) {
			return null;
		}
		try {
			return formatter(STORED).parse(stored.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** A feed's date in the stored form; a date that no known form reads becomes now. */
	static String format(String feedDate) {
		// Runs of spaces, tabs and line breaks become one space, to match the single spaces in the
		// patterns. A null date ends as now.
		String text = feedDate == null ? "" : feedDate.trim().replaceAll("\\s+", " ");
		// ISO 8601's "Z" for UTC is read by XXX as well
		for (String pattern : FEED_FORMATS) {
			try {
				return formatter(STORED).format(formatter(pattern).parse(text));
			} catch (ParseException e) {
				// try the next form
			}
		}
		return currentDate();
	}

	/** The date as people say it relative to now: "5 minutes ago", "Yesterday", a date further back. */
	static String formatDate(Date date, Date now) {
		// MINUTE_IN_MILLIS is the smallest unit shown.
		return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}
}

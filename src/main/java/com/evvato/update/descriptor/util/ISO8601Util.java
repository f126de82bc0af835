/*
 * Converts between java.util.Date and ISO-8601 text, reading strings that carry an offset and
 * writing UTC instants to whole seconds.
 */
package com.evvato.update.descriptor.util;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class ISO8601Util {

    public static Date parse(String date) {
        // OffsetDateTime.parse needs an offset or Z; text without one throws
        // DateTimeParseException.
        return Date.from(OffsetDateTime.parse(date).toInstant());
    }

    public static String format(Date date) {
        // Truncation drops milliseconds, so a time at 12.750 seconds is written ending in :12Z,
        // and a parse of that text does not give back the original Date.
        return DateTimeFormatter.ISO_INSTANT.format(date.toInstant().truncatedTo(ChronoUnit.SECONDS));
    }
}

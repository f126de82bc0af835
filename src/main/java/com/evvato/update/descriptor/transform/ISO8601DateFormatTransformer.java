package com.evvato.update.descriptor.transform;

import com.evvato.update.descriptor.util.ISO8601Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

/**
 * Transforms the date as read or written to the descriptor. The date is first parsed as ISO8601; 
 * if that fails, this transform will also attempt to parse the date against a number of common 
 * date formats.  Dates are always written back in the ISO8601 format.
 * 
 *
 */
public class ISO8601DateFormatTransformer implements Transform<Date> {
	
	@Override
	public Date read(String value) throws Exception {
		return getISO8601Date(value);
	}
	
	public static Date getISO8601Date(String value) throws ParseException {
		
		// first attempt to parse the value using the ISO8601 standard
		try {
			// ISO8601 is tried first. Any exception falls through to the fixed patterns below.
			return ISO8601Util.parse(value);
		} catch (Exception e) { }
		
		// second attempt, if the ISO8601 fails, cycle through many formats until we get a hit		
		String[] formats = {
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy/MM/dd'T'HH:mm:ss.SSSZ", "yyyy.MM.dd'T'HH:mm:ss.SSSZ", "yyyyMMdd'T'HHmmssSSSZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy/MM/dd'T'HH:mm:ss.SSSXXX", "yyyy.MM.dd'T'HH:mm:ss.SSSXXX", "yyyyMMdd'T'HHmmssSSSXXX", 
			"yyyy-MM-dd G 'at' HH:mm:ss z", "yyyy/MM/dd G 'at' HH:mm:ss z", "yyyy.MM.dd G 'at' HH:mm:ss z", "yyyyMMddHHmmssZ", 
			"yyyy.MMMMM.dd GGG hh:mm aaa", "EEE, dd MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm:ss Z", 
			"yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMdd", 
			"MM-dd/yyyy", "MM/dd/yyyy",
			"EEE, MMM d, yyyy", "EEE, MMM d, ''yy"
		}; 
		 
		// Patterns are tried in order and the first that parses wins, so earlier entries decide
		// ambiguous input. SimpleDateFormat.parse needs only a matching prefix, so a short pattern
		// can accept a longer string.
		for (int i=0; i<formats.length; i++) {
			try {
				return new SimpleDateFormat(formats[i]).parse(value);
			} catch (Exception ex) { }
		}
		// Reached only when every pattern fails. Offset 0 points at the whole value.
		throw new ParseException("Unable to parse date: " + value, 0);
	}

	@Override
	public String write(Date date) throws Exception {
		// Output is always ISO8601, so a date read in any other format is rewritten on save.
		return ISO8601Util.format(date);
	}
}

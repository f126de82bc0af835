/*
 * Builds and recognises the RETRY-ATTEMPTS property, with the value written by the number's own
 * toString, for example 3 becomes "3".
 */
package com.evvato.update.descriptor.property;

import com.evvato.update.descriptor.Property;

public class PropertyRetryAttempts {
	
	public static final String KEY = "RETRY-ATTEMPTS";
	
	public static Property create(Number numberOfRetryAttempts) {
		return new Property(KEY, numberOfRetryAttempts.toString());
	}
	
	public static boolean isProperty(Property property) {
		return (property != null && property.key().equalsIgnoreCase(KEY));
	}
}

/*
 * Builds and recognises the TSK-DELAY property, which stores a delay in seconds as a decimal
 * string; key matching ignores case.
 */
package com.evvato.update.descriptor.property;

import com.evvato.update.descriptor.Property;

public class PropertyTskDelay {

	public static final String KEY = "TSK-DELAY";
	
	public static Property create(int delaySeconds) {
		return new Property(KEY, Integer.toString(delaySeconds));
	}
	
	public static boolean isProperty(Property property) {
		return (property != null && property.key().equalsIgnoreCase(KEY));
	}
}

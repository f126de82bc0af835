/*
 * Builds and recognises the REBOOT-MASTER property, which stores its flag as "true" or "false";
 * key matching ignores case.
 */
package com.evvato.update.descriptor.property;

import com.evvato.update.descriptor.Property;

public class PropertyRebootMaster {
	
	public static final String KEY = "REBOOT-MASTER";
	
	public static Property create(boolean masterFlag) {
		return new Property(KEY, Boolean.toString(masterFlag));
	}
	
	public static boolean isProperty(Property property) {
		return (property != null && property.key().equalsIgnoreCase(KEY));
	}
}

package com.evvato.update.descriptor.exception;

/**
 * Exception that represents an XML descriptor that is using a model version incompatible with this version of
 * Marionette
 * 
 *
 */
public class UnsupportedModelVersionException extends Exception {
	
	/**
	 * Model version read from the descriptor, kept apart from the message so callers can report
	 * it.
	 */
	protected final String descriptorModelVersion;
		
	public UnsupportedModelVersionException(String message, String descriptorModelVersion) {		
		super(message);
		this.descriptorModelVersion = descriptorModelVersion;
	}
	
	public String getDescriptorModelVersion() {
		return this.descriptorModelVersion;
	}
}

package com.evvato.update.descriptor.exception;

/**
 * Base exception that represents an XML descriptor that failed to validate.  The reason for the failure is generally  
 * caused by incorrect XML formatting or XML variable replacement token which could not be resolved
 * 
 *
 */
public class DescriptorValidationException extends Exception {
	
	/**
	 * Checked base type: catching it also covers the serialization, deserialization and XML
	 * subclasses.
	 */
	public DescriptorValidationException() {
		super("Descriptor failed to validate");
	}
	
	public DescriptorValidationException(String message) {
		super(message);
	}
	
	public DescriptorValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}

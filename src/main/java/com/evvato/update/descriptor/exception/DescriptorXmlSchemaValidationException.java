package com.evvato.update.descriptor.exception;

/**
 * Exception that represents an XML descriptor that failed validation against the Marionette Model SCHEMA
 * 
 *
 */
public class DescriptorXmlSchemaValidationException extends DescriptorValidationException {
	
	/**
	 * Same message prefix as DescriptorXmlValidationException; only the type tells them apart.
	 */
	public DescriptorXmlSchemaValidationException(Throwable cause) {
		super("Descriptor contains invalid XML; " + cause.getMessage(), cause);
	}
}

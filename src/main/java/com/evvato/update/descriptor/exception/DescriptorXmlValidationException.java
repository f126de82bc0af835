package com.evvato.update.descriptor.exception;

/**
 * Exception that represents an XML descriptor that failed validation because the XML is not well-formatted and 
 * encountered an XML parsing/reading error
 * 
 *
 */
public class DescriptorXmlValidationException extends DescriptorValidationException {
	
	/**
	 * The cause's message is read while building the text, so a null cause throws.
	 */
	public DescriptorXmlValidationException(Throwable cause) {
		super("Descriptor contains invalid XML; " + cause.getMessage(), cause);
	}
}

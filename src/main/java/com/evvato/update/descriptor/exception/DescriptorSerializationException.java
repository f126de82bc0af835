package com.evvato.update.descriptor.exception;

/**
 * Exception that represents an XML descriptor that failed to be serialized from an object graph into XML
 *
 */
public class DescriptorSerializationException extends DescriptorValidationException {
	
	public DescriptorSerializationException() {
		super("Descriptor failed to serialize from object graph into XML");
	}
	
	/**
	 * The cause's message follows the fixed text; a null cause throws here.
	 */
	public DescriptorSerializationException(Throwable cause) {
		super("Descriptor failed to serialize from object graph into XML; " + cause.getMessage(), cause);
	}
}

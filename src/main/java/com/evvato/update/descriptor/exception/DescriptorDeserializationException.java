package com.evvato.update.descriptor.exception;

/**
 * Exception that represents an XML descriptors that failed to deserialize from XML into an object graph
 *
 */
public class DescriptorDeserializationException extends DescriptorValidationException {
		
	public DescriptorDeserializationException() {
		super("Descriptor failed to de-serialize from XML into object graph");
	}
	
	/**
	 * The cause's message follows the fixed text; a null cause throws here.
	 */
	public DescriptorDeserializationException(Throwable cause) {
		super("Descriptor failed to de-serialize from XML into object graph; " + cause.getMessage(), cause);
	}
}

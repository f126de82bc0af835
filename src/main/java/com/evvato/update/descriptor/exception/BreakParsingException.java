/*
 * An unchecked exception that carries an empty message and no cause.
 */
package com.evvato.update.descriptor.exception;

public class BreakParsingException extends RuntimeException {

	public BreakParsingException() {
		super("");
	}
}

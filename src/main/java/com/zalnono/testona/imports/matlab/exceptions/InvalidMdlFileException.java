/*
 * Checked error raised when parsing an mdl or slx file yields no model.
 */
package com.zalnono.testona.imports.matlab.exceptions;

public class InvalidMdlFileException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidMdlFileException(final String msg) {
		super(msg);
	}
}

/*
 * Unchecked error thrown by BlockEndpoint.connect when canConnectTo rejects a pair; the message
 * names both endpoints.
 */
package com.zalnono.testona.imports.matlab.exceptions;

import com.zalnono.testona.imports.matlab.model.BlockEndpoint;

public class CannotConnectException extends IllegalStateException {
	private static final long serialVersionUID = 1L;

	public CannotConnectException(BlockEndpoint a, BlockEndpoint b) {
		super(String.format("Cannot connect %s to %s.", a, b));
	}
}

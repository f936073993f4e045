package com.zalnono.testona.imports.idmm.transformation.idmm;

/**
 * Checked exception for a model file that cannot be loaded; it wraps the cause.
 */
public class InterfaceModelLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public InterfaceModelLoadException(Throwable cause) {
		super(cause);
	}
}

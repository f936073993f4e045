/*
 * Two-argument callback with no result, applied to pairs of elements by the pair-walking helpers.
 */
package com.zalnono.testona.imports.matlab.utils;

public interface BinaryFunction<A, B> {
	public void funcall(A a, B b);
}

/*
 * Boolean test on one item, used by the collecting visitors to filter.
 */
package com.zalnono.testona.imports.matlab.utils;

public interface Predicate<T> {
	public boolean funcall(T item);
}

/*
 * Which way a parameter flows through its port.
 */
package com.zalnono.shared.testing.iftest.model;

public enum Direction {
	IN, OUT;
}

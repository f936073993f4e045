/*
 * Kind of a BlockEndpoint, decided by which list of its block holds it.
 */
package com.zalnono.testona.imports.matlab.model;

public enum EndpointType {
	INPUT, OUTPUT;
}

/*
 * The shared eINSTANCE hands out model objects; each create call returns a new, empty instance.
 */
package com.zalnono.shared.testing.iftest.model;

/**
 * Creates the objects of the interface model.
 */
public class ModelFactory {
	public static final ModelFactory eINSTANCE = new ModelFactory();

	public Domain createDomain() {
		return new Domain();
	}

	public Component createComponent() {
		return new Component();
	}

	public Port createPort() {
		return new Port();
	}

	public Parameter createParameter() {
		return new Parameter();
	}
}

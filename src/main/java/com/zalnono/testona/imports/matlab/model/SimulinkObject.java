package com.zalnono.testona.imports.matlab.model;

/**
 * Base of everything in the block tree that has a name: blocks and their endpoints.
 */
public class SimulinkObject {
	private String name;

	public SimulinkObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Used by the model builders to name endpoints after the port blocks they stand for.
	 */
	public void setName(String name) {
		this.name = name;
	}
}

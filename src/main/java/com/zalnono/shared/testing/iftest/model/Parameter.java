package com.zalnono.shared.testing.iftest.model;

/**
 * A named value that flows into or out of a port.
 */
public class Parameter {
	private String name;
	private Direction direction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}
}

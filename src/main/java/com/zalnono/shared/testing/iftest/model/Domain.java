/*
 * Root of the interface model: a named list of components, each of which may nest further
 * components.
 */
package com.zalnono.shared.testing.iftest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the interface model.
 */
public class Domain implements ComponentContainer {
	private String name;
	private List<Component> components = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<Component> getComponents() {
		// Returns the held list itself, so adding to it adds to the domain.
		return components;
	}
}

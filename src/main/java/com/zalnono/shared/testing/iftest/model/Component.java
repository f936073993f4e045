package com.zalnono.shared.testing.iftest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of the system under test, with its ports and nested components.
 */
public class Component implements ComponentContainer {
	private String name;
	private List<Component> components = new ArrayList<>();
	private List<Port> ports = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<Component> getComponents() {
		return components;
	}

	public List<Port> getPorts() {
		return ports;
	}
}

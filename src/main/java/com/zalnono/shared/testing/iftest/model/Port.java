package com.zalnono.shared.testing.iftest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A port of a component, holding its parameters.
 */
public class Port {
	private List<Parameter> parameters = new ArrayList<>();

	public List<Parameter> getParameters() {
		return parameters;
	}
}

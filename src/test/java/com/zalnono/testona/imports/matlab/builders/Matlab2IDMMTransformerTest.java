/*
 * Transforms the sample model into a Domain and compares a one-line description of its components
 * with an expected string. The tests check nesting, deselection of blocks and endpoints, and the
 * rejection of a model without blocks.
 */
package com.zalnono.testona.imports.matlab.builders;

import static org.junit.Assert.assertEquals;

import com.zalnono.shared.testing.iftest.model.Component;
import com.zalnono.shared.testing.iftest.model.Domain;
import com.zalnono.shared.testing.iftest.model.Parameter;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.utils.Utils;

import java.util.List;

import org.junit.Test;

public class Matlab2IDMMTransformerTest {
	/**
	 * JUnit builds a new test instance for each test, so deselections made in one test never reach
	 * another.
	 */
	private Matlab2IDMMTransformer transformer = new Matlab2IDMMTransformer();

	/**
	 * Each component as name(parameters of its one port)[nested components].
	 */
	private static String describe(List<Component> components) {
		StringBuilder builder = new StringBuilder();
		for (Component component : components) {
			// Each component is expected to carry exactly one port, and all of its parameters are
			// read from that port.
			assertEquals(1, component.getPorts().size());
			builder.append(' ').append(component.getName()).append('(');
			for (Parameter parameter : component.getPorts().get(0).getParameters()) {
				builder.append(' ').append(parameter.getDirection()).append(' ').append(parameter.getName());
			}
			builder.append(")[").append(describe(component.getComponents())).append(']');
		}
		return builder.toString();
	}

	@Test
	public void turnsTheModelIntoNestedComponents() throws Exception {
		Domain domain = transformer.transform(new MatlabModelBuilder().load("src/example/sample.mdl"));

		assertEquals("cruise", domain.getName());
		// Filter's Inport blocks u and k become its IN parameters and y its OUT parameter. Its
		// Product block becomes a nested component with its own In1, In2 and Out1.
		assertEquals(" Gain( IN In1 OUT Out1)[] Filter( IN u IN k OUT y)[ Product( IN In1 IN In2 OUT Out1)[]]"
				+ " Controller( IN a IN Trigger OUT cmd)[ Hold( IN In1 OUT Out1)[]]", describe(domain.getComponents()));
	}

	@Test
	public void deselectedBlocksAndEndpointsAreLeftOut() throws Exception {
		SimulinkModel model = new MatlabModelBuilder().load("src/example/sample.mdl");
		// Deselecting Filter drops it and also Product nested in it, as the expected string shows.
		transformer.deselect(Utils.findUniqueBlockByName(model, "Filter"));
		// Input index 1 is Controller's second input, Trigger, so only a and cmd remain on
		// Controller's port.
		transformer.deselect(Utils.findUniqueBlockByName(model, "Controller").getInputs().get(1));

		assertEquals(" Gain( IN In1 OUT Out1)[] Controller( IN a OUT cmd)[ Hold( IN In1 OUT Out1)[]]",
				describe(transformer.transform(model).getComponents()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aModelWithoutBlocksIsRejected() {
		// A model given only a name has no blocks, so transform throws IllegalArgumentException.
		transformer.transform(new SimulinkModel("empty"));
	}
}

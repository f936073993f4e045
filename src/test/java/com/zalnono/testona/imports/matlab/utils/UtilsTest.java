/*
 * Builds a model holding sub, which holds gain, plus delay at the top level, then checks the
 * lookup, walk and pairing helpers of Utils. It also checks that the unique lookups throw
 * IllegalStateException on a shared or missing name.
 */
package com.zalnono.testona.imports.matlab.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilsTest {
	private SimulinkModel model = new SimulinkModel("m", 1, 0);
	private Subsystem sub = new Subsystem("sub", 1, 1);
	private Block gain = new Block("Gain", "gain", 1, 1);
	private Block delay = new Block("UnitDelay", "delay", 1, 0);

	public UtilsTest() {
		sub.add(gain);
		model.add(sub);
		model.add(delay);
	}

	@Test
	public void findsThingsInAModel() {
		// The model itself is found by name like any block.
		assertEquals(Arrays.asList(model), Utils.findBlocksByName(model, "m"));
		assertSame(gain, Utils.findUniqueBlockByName(model, "gain"));
		assertSame(sub, Utils.findUniqueBlockByNameOrException(model, "sub"));

		List<String> endpoints = new ArrayList<>();
		for (BlockEndpoint endpoint : Utils.findAllBlockEndpoints(model)) {
			endpoints.add(endpoint.getBlock().getName() + "." + endpoint.getName());
		}
		// delay has one input and no output. sub's input comes before gain's endpoints and its
		// output after them.
		assertEquals(Arrays.asList("m.In1", "delay.In1", "sub.In1", "gain.In1", "gain.Out1", "sub.Out1"), endpoints);

		// The model's parent is null, so the filter keeps only sub.
		DFSCollectIf<Subsystem> subsystems = new DFSCollectIf<>(Subsystem.class, item -> item.getParent() != null);
		model.accept(subsystems);
		assertEquals(Arrays.asList(sub), subsystems.getItems());

		final List<String> pairs = new ArrayList<>();
		BinaryFunction<String, String> record = (a, b) -> pairs.add(a + b);
		Utils.doNeighbours(Arrays.asList("x", "y", "z"), record);
		Utils.doPairs(Arrays.asList("x", "y", "z"), record);
		// doNeighbours gives the adjacent pairs xy and yz; doPairs gives every pair in order: xy,
		// xz, yz.
		assertEquals(Arrays.asList("xy", "yz", "xy", "xz", "yz"), pairs);
	}

	@Test(expected = IllegalStateException.class)
	public void aNameTwoBlocksShareIsNotUnique() {
		// A second block named delay inside sub makes the name ambiguous.
		sub.add(new Block("Gain", "delay", 1, 1));
		Utils.findUniqueBlockByName(model, "delay");
	}

	@Test(expected = IllegalStateException.class)
	public void aNameNoBlockHasIsNotFound() {
		// The plain lookup returns null for a missing name, while the OrException variant throws.
		assertNull(Utils.findUniqueBlockByName(model, "none"));
		Utils.findUniqueBlockByNameOrException(model, "none");
	}
}

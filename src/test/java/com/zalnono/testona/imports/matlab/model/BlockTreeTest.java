/*
 * Builds a small block tree by hand and checks parent rules, connection rules and the sets of
 * incoming, outgoing and peer endpoints. The fields are rebuilt for each test, so the blocks start
 * without parents or connections.
 */
package com.zalnono.testona.imports.matlab.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnono.testona.imports.matlab.exceptions.BlockHasParentException;
import com.zalnono.testona.imports.matlab.exceptions.BlockIsConnectedNotOnlyToSiblingsException;
import com.zalnono.testona.imports.matlab.exceptions.CannotConnectException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BlockTreeTest {
	private SimulinkModel model = new SimulinkModel("m", 1, 1);
	private Block gain = new Block("Gain", "gain", 1, 1);
	private Subsystem sub = new Subsystem("sub", 1, 1);
	private Block delay = new Block("UnitDelay", "delay", 1, 1);

	private static Set<BlockEndpoint> set(BlockEndpoint... endpoints) {
		return new HashSet<>(Arrays.asList(endpoints));
	}

	@Test
	public void buildsAndWiresAModelByHand() {
		sub.add(delay);
		model.add(gain);
		model.add(sub);
		// Adding sub a second time leaves one entry, as the list assert below shows.
		model.add(sub);
		model.getInputs().get(0).connect(gain.getInputs().get(0));
		gain.getOutputs().get(0).connect(sub.getInputs().get(0));
		sub.getInputs().get(0).connect(delay.getInputs().get(0));
		delay.getOutputs().get(0).connect(sub.getOutputs().get(0));
		sub.getOutputs().get(0).connect(model.getOutputs().get(0));
		// Connecting the same pair again in reverse order adds nothing, so gain still has exactly
		// one outgoing endpoint.
		sub.getInputs().get(0).connect(gain.getOutputs().get(0));

		assertEquals(Arrays.asList(gain, sub), model.getBlocks());
		// delay's root is the model, reached through sub.
		assertSame(model, delay.getRoot());
		assertEquals(set(model.getInputs().get(0)), gain.getIncoming());
		assertEquals(set(sub.getInputs().get(0)), gain.getOutgoing());
		assertEquals(set(model.getInputs().get(0), sub.getInputs().get(0)), gain.getPeers());
		// a subsystem's peers are those outside it: its siblings and its enclosing subsystem
		assertEquals(set(gain.getOutputs().get(0), model.getOutputs().get(0)), sub.getPeers());
		// Internal peers are those inside the subsystem: here only delay's input.
		assertEquals(set(delay.getInputs().get(0)), ((SubsystemEndpoint) sub.getInputs().get(0)).getInternalPeers());
		assertEquals("Subsystem:sub +/+", sub.toStringWithConnections());
	}

	@Test(expected = BlockHasParentException.class)
	public void aBlockWithAParentCannotBeAddedElsewhere() {
		model.add(gain);
		sub.add(gain);
	}

	@Test
	public void aBlockConnectedOutsideTheSubsystemIsNotAdded() {
		delay.getOutputs().get(0).connect(gain.getInputs().get(0));
		model.add(gain);
		try {
			// delay is wired to gain outside sub, so add throws. sub stays empty and delay keeps
			// no parent, so the failed add leaves nothing behind.
			sub.add(delay);
			fail();
		} catch (BlockIsConnectedNotOnlyToSiblingsException e) {
			assertSame(delay, e.getBlock());
		}
		assertTrue(sub.getBlocks().isEmpty());
		assertNull(delay.getParent());
	}

	@Test(expected = CannotConnectException.class)
	public void siblingsCannotConnectTwoOutputs() {
		model.add(gain);
		model.add(delay);
		// Two outputs cannot be joined, even between siblings.
		gain.getOutputs().get(0).connect(delay.getOutputs().get(0));
	}
}

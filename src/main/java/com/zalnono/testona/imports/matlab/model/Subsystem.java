/*
 * A Block that owns an ordered list of child blocks and creates SubsystemEndpoint ports, so each
 * port keeps links to its children apart from outside links. add makes this subsystem a block's
 * parent only after checking that the block has no other parent and that the parents of the blocks
 * it is already wired to, as gathered through Utils, include nothing but this subsystem. accept
 * visits the subsystem, its inputs, its children in name order (ties keep insertion order because
 * the sort is stable) and then its outputs.
 */
package com.zalnono.testona.imports.matlab.model;

import com.zalnono.testona.imports.matlab.exceptions.BlockHasParentException;
import com.zalnono.testona.imports.matlab.exceptions.BlockIsConnectedNotOnlyToSiblingsException;
import com.zalnono.testona.imports.matlab.utils.DFSVisitor;
import com.zalnono.testona.imports.matlab.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class Subsystem extends Block {
	private List<Block> blocks = new ArrayList<Block>();

	public Subsystem(String name) {
		this("Subsystem", name, 0, 0);
	}

	public Subsystem(String name, int numInputs, int numOutputs) {
		this("Subsystem", name, numInputs, numOutputs);
	}

	Subsystem(String blockType, String name, int numInputs, int numOutputs) {
		super(blockType, name, numInputs, numOutputs);				// package-scope constructor for use by SimulinkModel
	}

	public List<Block> getBlocks() {
		return blocks;
	}
	
	/**
	 * Sorts a copy so the stored insertion order stays unchanged; String.compareTo is
	 * case-sensitive, so "Zeta" sorts before "alpha".
	 */
	public List<Block> getBlocksSortedByName() {
		List<Block> copy = new ArrayList<>(getBlocks());

		Collections.sort(copy, new Comparator<Block>() {
			@Override
			public int compare(Block a, Block b) {
				return a.getName().compareTo(b.getName());
			}
		});

		return copy;
	}

	/**
	 * Adding an existing child again is a no-op.
	 */
	public void add(Block block) {
		if (block.getParent() == this) {
			if (!blocks.contains(block))
				throw new IllegalStateException();  // should never happen
			
			return;
		}

		if (block.getParent() != null)
			throw new BlockHasParentException(block);

		Set<Subsystem> blockParentSet = Utils.blocksToParents(Utils.endpointsToBlocks(block.getPeers()));
		blockParentSet.remove(this);
		if (!blockParentSet.isEmpty())
			throw new BlockIsConnectedNotOnlyToSiblingsException(block);

		// The list entry and parent link are set only after both checks pass, so a rejected block
		// is left untouched.
		blocks.add(block);
		block.setParent(this);
	}

	@Override
	protected String prefixForToString() {
		return getClass().getSimpleName();
	}
	
	@Override
	public void accept(DFSVisitor visitor) {
		visitor.visit(this);
		for (BlockEndpoint input : getInputs()) {
			input.accept(visitor);
		}
		for (Block block : getBlocksSortedByName()) {
			block.accept(visitor);
		}
		for (BlockEndpoint output : getOutputs()) {
			output.accept(visitor);
		}
		visitor.exit(this);
	}
	
	@Override
	protected BlockEndpoint createEndpoint(final String name) {
		return new SubsystemEndpoint(this, name);
	}
}

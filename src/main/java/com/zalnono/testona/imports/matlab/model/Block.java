/*
 * A typed, named node of the importer's block graph that owns ordered input and output endpoint
 * lists and may have a parent Subsystem, set only through package-scope setParent by
 * Subsystem.add. Links are stored in the endpoints, so the incoming, outgoing and peer sets are
 * rebuilt from them on every call. Endpoints come from the overridable createEndpoint, and accept
 * walks the block and then its endpoints for a DFSVisitor.
 */
package com.zalnono.testona.imports.matlab.model;

import com.zalnono.testona.imports.matlab.utils.DFSVisitor;
import com.zalnono.testona.imports.matlab.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Block extends SimulinkObject {
	private Subsystem parent;
	private String blockType;
	private List<BlockEndpoint> inputs;
	private List<BlockEndpoint> outputs;

	public Block(final String blockType, final String name) {
		this(blockType, name, 0, 0);
	}

	public Block(final String blockType, final String name, final int numInputs, final int numOutputs) {
		super(name);

		this.blockType = blockType;
		inputs = new ArrayList<>();
		outputs = new ArrayList<>();

		// Names are one-based while positions are zero-based: numInputs 2 gives In1 at index 0 and
		// In2 at index 1; a zero or negative count adds none.
		for (int i = 0; i < numInputs; ++i) {
			String inputName = String.format("In%d", i + 1);
			inputs.add(createEndpoint(inputName));
		}

		for (int i = 0; i < numOutputs; ++i) {
			String outputName = String.format("Out%d", i + 1);
			outputs.add(createEndpoint(outputName));
		}
	}

	/**
	 * Called from the constructor, so an override runs before the subclass's own field
	 * initializers.
	 */
	protected BlockEndpoint createEndpoint(final String name) {
		return new BlockEndpoint(this, name);
	}

	public String getBlockType() {
		return blockType;
	}

	public Subsystem getParent() {
		return parent;
	}

	/**
	 * Recurses up parent links, so a child of a subsystem inside model M returns M, and a block
	 * never added anywhere is its own root.
	 */
	public Block getRoot() {
		if (getParent() == null) {
			return this;
		} else {
			return getParent().getRoot();
		}
	}

	void setParent(Subsystem parent) {
		this.parent = parent;
	}

	public List<BlockEndpoint> getInputs() {
		return inputs;
	}

	public List<BlockEndpoint> getOutputs() {
		return outputs;
	}

	public Set<BlockEndpoint> getIncoming() {
		Set<BlockEndpoint> set = new HashSet<>();

		for (BlockEndpoint input : getInputs()) {
			set.addAll(input.getPeers());
		}

		return set;
	}

	public Set<BlockEndpoint> getOutgoing() {
		Set<BlockEndpoint> set = new HashSet<>();

		for (BlockEndpoint output : getOutputs()) {
			set.addAll(output.getPeers());
		}

		return set;
	}

	public Set<BlockEndpoint> getPeers() {
		Set<BlockEndpoint> set = new HashSet<>();

		for (BlockEndpoint input : getInputs()) {
			set.addAll(input.getPeers());
		}

		for (BlockEndpoint output : getOutputs()) {
			set.addAll(output.getPeers());
		}

		return set;
	}

	@Override
	public final String toString() {
		return toStringHelper(true);
	}

	public final String toStringWithConnections() {
		return toStringHelper(false);

	}

	private String toStringHelper(boolean ignoreConnectionStatus) {
		return String.format("%s:%s %s/%s", prefixForToString(), getName(),
				Utils.describeEndpoints(getInputs(), "no ins", ignoreConnectionStatus), Utils.describeEndpoints(
						getOutputs(), "no outs", ignoreConnectionStatus));

	}

	public void accept(DFSVisitor visitor) {
		visitor.visit(this);
		for (BlockEndpoint input : getInputs()) {
			input.accept(visitor);
		}
		for (BlockEndpoint output : getOutputs()) {
			output.accept(visitor);
		}
		visitor.exit(this);
	}

	protected String prefixForToString() {
		return String.format("Block(%s)", getBlockType());
	}

	/**
	 * Inputs are searched first, and the index is the position within whichever list holds the
	 * endpoint, so In1 and Out1 both give 0; an endpoint of another block throws
	 * IllegalStateException.
	 */
	int getEndpointIndex(BlockEndpoint blockEndpoint) {
		if (inputs.contains(blockEndpoint))
			return inputs.indexOf(blockEndpoint);
		else if (outputs.contains(blockEndpoint))
			return outputs.indexOf(blockEndpoint);
		else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Compares references, so two blocks that both have no parent count as having an equal parent.
	 */
	public boolean hasEqualParentAs(Block other) {
		return getParent() == other.getParent() ? true : false;
	}

	public boolean isParentOf(Block other) {
		return this == other.getParent() ? true : false;
	}
}

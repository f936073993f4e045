package com.zalnono.testona.imports.matlab.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Endpoint of a Subsystem. peers holds links to the subsystem's siblings, and internalPeers holds
 * links to its child blocks and to the subsystem's own endpoints.
 */
public class SubsystemEndpoint extends BlockEndpoint {
	private Set<BlockEndpoint> internalPeers = new HashSet<>();

	public SubsystemEndpoint(Block block, String name) {
		super(block, name);
	}

	@Override
	protected Set<BlockEndpoint> getAllPeers() {
		// A new set each call, so callers cannot modify either stored set through it.
		Set<BlockEndpoint> set = new HashSet<>(peers);

		set.addAll(internalPeers);
		return set;
	}

	@Override
	protected void connectMe(BlockEndpoint endpoint) {
		// A peer whose block is a child of this subsystem, or this subsystem itself, is inside it;
		// any other peer (a sibling, or the enclosing subsystem) is outside.
		if (!getBlock().isParentOf(endpoint.getBlock()) && getBlock() != endpoint.getBlock()) {
			peers.add(endpoint);
		} else {
			internalPeers.add(endpoint);
		}

	}

	public Set<BlockEndpoint> getInternalPeers() {
		return internalPeers;
	}

	@Override
	protected String connectionDescription() {
		return connectionDescriptionHelper(false);
	}

	private String connectionDescriptionHelper(boolean printConnections) {
		String externally = isExternallyConnected() ? "+" : "-";
		String internally = isInternallyConnected() ? "+" : "-";

		if (!printConnections) {
			externally = "*";
			internally = "*";
		}

		// The order follows signal flow: for an input the outside side comes first, for an output
		// the inside side.
		return getType().equals(EndpointType.INPUT) ? String.format("%s/%s", externally, internally) : String.format(
				"%s/%s", internally, externally);
	}

	public boolean isInternallyConnected() {
		return internalPeers.size() != 0 ? true : false;
	}

	// outgoing means: an output connected externally, or an input connected internally
	@Override
	public boolean isConnectedOutgoingTo(BlockEndpoint b) {
		return isConnectedTo(b) && getType().equals(EndpointType.OUTPUT) == peers.contains(b) ? true : false;
	}

}

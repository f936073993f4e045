/*
 * A named port of a Block that keeps its links in a set of peer endpoints. connect asks
 * canConnectTo, which accepts opposite kinds between siblings and equal kinds between a block and
 * its direct parent, then records the link on both sides through connectMe, which
 * SubsystemEndpoint overrides to sort peers. Whether the endpoint is an input or output, and its
 * index, are looked up in the owning block's lists on each call, not stored.
 */
package com.zalnono.testona.imports.matlab.model;

import com.zalnono.testona.imports.matlab.exceptions.CannotConnectException;
import com.zalnono.testona.imports.matlab.utils.DFSVisitor;

import java.util.HashSet;
import java.util.Set;

public class BlockEndpoint extends SimulinkObject {
	protected Set<BlockEndpoint> peers = new HashSet<>();
	private Block block;

	public BlockEndpoint(Block block, String name) {
		super(name);
		this.block = block;
	}

	public Set<BlockEndpoint> getPeers() {
		return peers;
	}

	public void connect(BlockEndpoint endpoint) {
		if (endpoint == null)
			throw new NullPointerException();

		if (!canConnectTo(endpoint))
			throw new CannotConnectException(this, endpoint);

		// Relinking an already linked pair returns early, so a repeated connect is a no-op; both
		// connectMe calls below are needed because each side keeps its own set.
		if (isConnectedTo(endpoint)) {
			if (endpoint.isConnectedTo(this)) {
				return;
			} else
				throw new IllegalStateException(); // should never happen
		}

		connectMe(endpoint);
		endpoint.connectMe(this);
	}

	protected void connectMe(BlockEndpoint endpoint) {
		peers.add(endpoint);
	}

	public final boolean isExternallyConnected() {
		return getPeers().size() != 0 ? true : false;
	}

	public Block getBlock() {
		return block;
	}

	public void accept(DFSVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Any endpoint missing from its block's input list counts as an output, even one held in
	 * neither list.
	 */
	public EndpointType getType() {
		if (getBlock().getInputs().contains(this))
			return EndpointType.INPUT;
		else
			return EndpointType.OUTPUT;
	}

	/**
	 * @return the index of this BlockEndpoint within the Block containing this
	 *         BlockEndpoint
	 */
	public int getIndex() {
		// Throws IllegalStateException when the block holds this endpoint in neither list.
		return getBlock().getEndpointIndex(this);
	}

	@Override
	public String toString() {
		String type = null;
		switch (getType()) {
		case INPUT:
			type = "Input";
			break;
		case OUTPUT:
			type = "Output";
			break;
		default:
			break;
		}

		String conn = connectionDescription();

		return String.format("%s:%s %s", type, getName(), conn);
	}

	protected String connectionDescription() {
		String conn = null;
		if (isExternallyConnected())
			conn = "+";
		else
			conn = "-";
		return conn;
	}

	/**
	 * Example with child blocks C and D of subsystem S: C.Out1 to D.In1 passes as siblings of
	 * opposite kinds, C.Out1 to S.Out1 passes as parent and child of the same kind, but C.Out1 to
	 * D.Out1 fails both tests.
	 */
	public final boolean canConnectTo(BlockEndpoint endpoint) {
		if (isEqualParentConnectable(endpoint) || isParentOfTheOtherConnectable(endpoint))
			return true;
		else
			return false;
	}

	public final boolean isParentOfTheOtherConnectable(BlockEndpoint endpoint) {
		return isParentOfTheOther(endpoint) && isEqualType(endpoint) ? true : false;
	}

	public final boolean isEqualParentConnectable(BlockEndpoint endpoint) {
		return isEqualParent(endpoint) && !isEqualType(endpoint) ? true : false;

	}

	protected boolean isEqualType(BlockEndpoint endpoint) {
		return getType() == endpoint.getType() ? true : false;
	}

	protected boolean isEqualParent(BlockEndpoint endpoint) {
		// Two blocks with no parent both give null here and so count as siblings.
		return getBlock().getParent() == endpoint.getBlock().getParent() ? true : false;
	}

	protected boolean isParentOfTheOther(BlockEndpoint endpoint) {
		return (getBlock().getParent() == endpoint.getBlock() || getBlock() == endpoint.getBlock().getParent()) ? true
				: false;
	}

	/**
	 * Goes through getAllPeers so a subsystem endpoint also counts its internal links.
	 */
	public boolean isConnectedTo(BlockEndpoint b) {
		return getAllPeers().contains(b);
	}

	/**
	 * For a plain endpoint only outputs count as outgoing; SubsystemEndpoint redefines this.
	 */
	public boolean isConnectedOutgoingTo(BlockEndpoint b) {
		return isConnectedTo(b) && getType().equals(EndpointType.OUTPUT) ? true : false;
	}

	// used for when peers contains external peers only by contract (true for
	// BlockEndpoint); subclasses may override this for other behaviour
	protected Set<BlockEndpoint> getAllPeers() {
		return getPeers();
	}

}

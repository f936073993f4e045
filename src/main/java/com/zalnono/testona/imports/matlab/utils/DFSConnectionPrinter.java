/*
 * Renders the outgoing connections of a model tree as text, one line per connection, with endpoint
 * indexes shown 1-based. Only endpoint visits produce output; the block, subsystem and model
 * callbacks print nothing. printToString wires a StringWriter-backed PrintWriter to a fresh
 * visitor, runs accept on the root and returns the collected text.
 */
package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;
import com.zalnono.testona.imports.matlab.model.SubsystemEndpoint;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DFSConnectionPrinter implements DFSVisitor {
	private PrintWriter out;

	public static String printToString(Block root) {
		StringWriter stringWriter = new StringWriter();
		DFSConnectionPrinter visitor = new DFSConnectionPrinter(
			new PrintWriter(stringWriter)
		);
		root.accept(visitor);
		return stringWriter.toString();
	}

	public DFSConnectionPrinter(PrintWriter out) {
		this.out = out;
	}

	@Override
	public void visit(Block block) {}

	@Override
	public void visit(BlockEndpoint endpoint) {
		// The peers are copied into a new list, so sorting it and adding internal peers leave the
		// endpoint's own peer list untouched.
		List<BlockEndpoint> peers = new ArrayList<BlockEndpoint>(endpoint.getPeers());
		if (endpoint instanceof SubsystemEndpoint) {
			// Subsystem endpoints also have internal peers, and those are checked for outgoing
			// links as well.
			peers.addAll(((SubsystemEndpoint)endpoint).getInternalPeers());
		}
		
		// The sort key is the endpoint name followed by the block name, for example "Out1" +
		// "Gain" gives "Out1Gain". This makes the output order independent of the order of the
		// peer lists.
		Collections.sort(peers, new Comparator<BlockEndpoint>() {
			@Override
			public int compare(BlockEndpoint a, BlockEndpoint b) {
				String aSortKey = a.getName() + a.getBlock().getName();
				String bSortKey = b.getName() + b.getBlock().getName();
				return aSortKey.compareTo(bSortKey);
			}
		});
		
		for (BlockEndpoint peer : peers) {
			// Only connections that go outgoing from this endpoint are printed. The stored index
			// is 0-based, so index 0 prints as (1).
			if (endpoint.isConnectedOutgoingTo(peer)) {
				out.printf("%s %s (%d) -> %s %s (%d)\r\n",
					endpoint.getBlock().getName(),
					endpoint.getName(),
					endpoint.getIndex() + 1,
					peer.getBlock().getName(),
					peer.getName(),
					peer.getIndex() + 1);
			}
		}
	}

	@Override
	public void visit(Subsystem system) {
		visit((Block)system);
	}

	@Override
	public void visit(SimulinkModel model) {
		visit((Block)model);
	}

	@Override
	public void exit(Block block) {}

	@Override
	public void exit(BlockEndpoint endpoint) {}

	@Override
	public void exit(Subsystem subsystem) {}

	@Override
	public void exit(SimulinkModel model) {}
}

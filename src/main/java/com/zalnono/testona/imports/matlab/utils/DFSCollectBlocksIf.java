/*
 * Visitor that gathers, in visit order, every block, subsystem or model for which the predicate
 * returns true. Endpoints are skipped and exit callbacks do nothing. The list fills up while
 * accept runs and is read afterwards through getBlocks.
 */
package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;

import java.util.ArrayList;
import java.util.List;

public class DFSCollectBlocksIf extends DFSVisitorNoExitAction {
	private List<Block> blocks = new ArrayList<Block>();
	public List<Block> getBlocks() {
		return blocks;
	}

	private Predicate<Block> predicate;

	public DFSCollectBlocksIf(Predicate<Block> predicate) {
		this.predicate = predicate;
	}


	@Override
	public void visit(Block block) {
		if (predicate.funcall(block)) {
			blocks.add(block);
		}
	}

	@Override
	public void visit(BlockEndpoint endpoint) {}

	@Override
	public void visit(Subsystem system) {
		// The cast selects the Block overload, so subsystems and models are tested by the same
		// predicate as plain blocks.
		visit((Block)system);
	}

	@Override
	public void visit(SimulinkModel model) {
		visit((Block)model);
	}
}

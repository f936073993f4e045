// Stand-in for the SLX-reading library, which no registry serves: a model read from an SLX file.
package org.conqat.lib.simulink.model;

import java.util.List;

/**
 * The model's blocks are those of its System.
 */
public class SimulinkModel extends SimulinkBlock {
	public SimulinkModel(String name, List<SimulinkBlock> subBlocks) {
		super("Model", name, null, subBlocks);
	}
}

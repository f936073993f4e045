// Stand-in for the SLX-reading library, which no registry serves: an output of a block.
package org.conqat.lib.simulink.model;

public class SimulinkOutPort {
	private final String index;

	SimulinkOutPort(String index) {
		this.index = index;
	}

	/**
	 * @return "1", "2", ... for the block's outputs
	 */
	public String getIndex() {
		return index;
	}
}

// Stand-in for the SLX-reading library, which no registry serves: an input of a block.
package org.conqat.lib.simulink.model;

public class SimulinkInPort {
	private final String index;

	SimulinkInPort(String index) {
		this.index = index;
	}

	/**
	 * @return "1", "2", ... for the block's inputs, or "enable", "trigger" or "ifaction"
	 */
	public String getIndex() {
		return index;
	}
}

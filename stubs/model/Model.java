// Stand-in for the MDL-reading library, which no registry serves: a model read from an MDL file.
package model;

import java.util.Map;

import model.simulink.SignalLine;
import model.simulink.SimulinkSystem;

public class Model {
	private final SimulinkSystem simulinkSystem;
	private final Map<Integer, SignalLine> lines;

	public Model(SimulinkSystem simulinkSystem, Map<Integer, SignalLine> lines) {
		this.simulinkSystem = simulinkSystem;
		this.lines = lines;
	}

	public SimulinkSystem getSimulinkSystem() {
		return simulinkSystem;
	}

	/**
	 * @return every line of every system, each branch a line of its own
	 */
	public Map<Integer, SignalLine> getLines() {
		return lines;
	}
}

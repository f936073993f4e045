// Stand-in for the MDL-reading library, which no registry serves: the System of a Model.
package model.simulink;

import java.util.Map;

import util.MDLSection;

/**
 * Named by the System's Name. The model's own Inport and Outport blocks are its ports.
 */
public class SimulinkSystem extends SubSystem {
	public SimulinkSystem(MDLSection system, Map<Integer, SignalLine> lines) {
		super(system.getParameters(), null, system, lines);
	}
}

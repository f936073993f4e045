// Stand-in for the MDL-reading library, which no registry serves: builds a model from the parsed sections.
package edu.tum.cs.simulink.builder;

import java.util.HashMap;
import java.util.Map;

import model.Model;
import model.simulink.SignalLine;
import model.simulink.SimulinkSystem;
import util.MDLSection;

public class ModelBuilder {
	/**
	 * @return the model, or null when the file holds no Model with a System
	 */
	public Model buildModel(MDLSection file) {
		MDLSection model = file.getFirstSubSection("Model");
		MDLSection system = model == null ? null : model.getFirstSubSection("System");
		if (system == null) {
			return null;
		}
		Map<Integer, SignalLine> lines = new HashMap<>();
		return new Model(new SimulinkSystem(system, lines), lines);
	}
}

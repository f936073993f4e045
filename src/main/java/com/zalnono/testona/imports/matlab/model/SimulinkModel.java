/*
 * Top-level subsystem of an imported model, with block type "SimulinkModel", usable wherever an
 * InterfaceModel is expected; accept repeats the Subsystem walk of inputs, name-sorted children,
 * then outputs.
 */
package com.zalnono.testona.imports.matlab.model;

import com.zalnono.testona.imports.idmm.transformation.idmm.InterfaceModel;
import com.zalnono.testona.imports.matlab.utils.DFSVisitor;

public class SimulinkModel extends Subsystem implements InterfaceModel {
	public SimulinkModel(String name) {
		super("SimulinkModel", name, 0, 0);
	}

	public SimulinkModel(String name, int numInputs, int numOutputs) {
		super("SimulinkModel", name, numInputs, numOutputs);
	}

	@Override
	public void accept(DFSVisitor visitor) {
		visitor.visit(this);
		for (BlockEndpoint input : getInputs()) {
			input.accept(visitor);
		}
		for (Block block : getBlocksSortedByName()) {
			block.accept(visitor);
		}
		for (BlockEndpoint output : getOutputs()) {
			output.accept(visitor);
		}
		visitor.exit(this);
	}
}

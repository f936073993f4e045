/*
 * Base for visitors that act only on entry. Each of the four exit callbacks has an empty body, so
 * subclasses need to implement only the visit methods.
 */
package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;

public abstract class DFSVisitorNoExitAction implements DFSVisitor {

	@Override
	public void exit(Block block) {}

	@Override
	public void exit(BlockEndpoint endpoint) {}

	@Override
	public void exit(Subsystem subsystem) {}

	@Override
	public void exit(SimulinkModel model) {}
}

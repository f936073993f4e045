// Stand-in for the MDL-reading library, which no registry serves: a block of an MDL model.
package model.simulink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.simulink.interfaces.IInPortConnection;
import model.simulink.interfaces.IOutPortConnection;

public class Block {
	private final Map<String, String> parameters;
	private final SubSystem parent;
	/** Input k is entry k-1. A port block holds the inputs (or outputs) of its enclosing system. */
	List<PortConnection> inputs = new ArrayList<>();
	List<PortConnection> outputs = new ArrayList<>();
	/** On a port block, the port of its enclosing system that it stands for; else null. */
	PortConnection port;

	Block(Map<String, String> parameters, SubSystem parent) {
		this.parameters = parameters;
		this.parent = parent;
	}

	public String getName() {
		return parameters.get("Name");
	}

	/**
	 * @return the block's parameters as written in the file, BlockType included
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}

	public SubSystem getParentBlock() {
		return parent;
	}

	public List<IInPortConnection> getInPortConnections() {
		return Collections.<IInPortConnection> unmodifiableList(inputs);
	}

	public List<IOutPortConnection> getOutPortConnections() {
		return Collections.<IOutPortConnection> unmodifiableList(outputs);
	}
}

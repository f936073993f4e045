// Stand-in for the MDL-reading library, which no registry serves: an input or output of a block.
package model.simulink;

import model.simulink.interfaces.IInPortConnection;
import model.simulink.interfaces.IOutPortConnection;

class PortConnection implements IInPortConnection, IOutPortConnection {
	private final Block parent;

	PortConnection(Block parent) {
		this.parent = parent;
	}

	@Override
	public Block getConnectionParent() {
		return parent;
	}
}

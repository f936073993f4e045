// Stand-in for the MDL-reading library, which no registry serves: one end of a signal line.
package model.simulink.interfaces;

import model.simulink.Block;

public interface IConnectionPort {
	/**
	 * @return the block the port belongs to; for a port of a subsystem, the port block inside it
	 */
	Block getConnectionParent();
}

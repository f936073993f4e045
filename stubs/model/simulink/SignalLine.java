// Stand-in for the MDL-reading library, which no registry serves: a line from one output to one input.
package model.simulink;

import model.simulink.interfaces.IInPortConnection;
import model.simulink.interfaces.IOutPortConnection;

public class SignalLine {
	private final IOutPortConnection srcPort;
	private final IInPortConnection dstPort;

	SignalLine(IOutPortConnection srcPort, IInPortConnection dstPort) {
		this.srcPort = srcPort;
		this.dstPort = dstPort;
	}

	public IOutPortConnection getScrPort() {
		return srcPort;
	}

	public IInPortConnection getDstPort() {
		return dstPort;
	}
}

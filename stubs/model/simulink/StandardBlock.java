// Stand-in for the MDL-reading library, which no registry serves: any block that is no subsystem or port block.
package model.simulink;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.simulink.interfaces.IInPortConnection;
import model.simulink.interfaces.IOutPortConnection;

public class StandardBlock extends Block {
	StandardBlock(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
		// Ports is [inputs, outputs, ...]; where it is absent, the lines of the system size the block
		Matcher number = Pattern.compile("\\d+").matcher(String.valueOf(parameters.get("Ports")));
		for (List<PortConnection> ports : Arrays.asList(inputs, outputs)) {
			if (number.find()) {
				grow(ports, Integer.parseInt(number.group()));
			}
		}
	}

	void grow(List<PortConnection> ports, int size) {
		while (ports.size() < size) {
			ports.add(new PortConnection(this));
		}
	}

	public List<IInPortConnection> getInPorts() {
		return getInPortConnections();
	}

	public List<IOutPortConnection> getOutPorts() {
		return getOutPortConnections();
	}
}

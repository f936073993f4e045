// Stand-in for the MDL-reading library, which no registry serves: a block of type EnablePort.
package model.simulink;

import java.util.Map;

public class EnablePort extends Block {
	EnablePort(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
	}
}

// Stand-in for the MDL-reading library, which no registry serves: a block of type ActionPort.
package model.simulink;

import java.util.Map;

public class ActionPort extends Block {
	ActionPort(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
	}
}

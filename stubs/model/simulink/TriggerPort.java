// Stand-in for the MDL-reading library, which no registry serves: a block of type TriggerPort.
package model.simulink;

import java.util.Map;

public class TriggerPort extends Block {
	TriggerPort(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
	}
}

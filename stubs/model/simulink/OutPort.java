// Stand-in for the MDL-reading library, which no registry serves: a block of type Outport.
package model.simulink;

import java.util.Map;

public class OutPort extends Block {
	OutPort(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
	}
}

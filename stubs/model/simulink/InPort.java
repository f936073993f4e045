// Stand-in for the MDL-reading library, which no registry serves: a block of type Inport.
package model.simulink;

import java.util.Map;

public class InPort extends Block {
	InPort(Map<String, String> parameters, SubSystem parent) {
		super(parameters, parent);
	}
}

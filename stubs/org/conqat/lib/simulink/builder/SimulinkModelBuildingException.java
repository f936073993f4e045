// Stand-in for the SLX-reading library, which no registry serves: an SLX file that holds no readable model.
package org.conqat.lib.simulink.builder;

public class SimulinkModelBuildingException extends Exception {
	private static final long serialVersionUID = 1L;

	public SimulinkModelBuildingException(String message) {
		super(message);
	}

	public SimulinkModelBuildingException(Throwable cause) {
		super(cause);
	}
}

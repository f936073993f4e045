// Stand-in for the SLX-reading library, which no registry serves: a block of an SLX model.
package org.conqat.lib.simulink.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.conqat.lib.commons.collections.UnmodifiableCollection;

public class SimulinkBlock {
	private final String type;
	private final String name;
	private final List<SimulinkBlock> subBlocks;
	private final List<SimulinkInPort> inPorts = new ArrayList<>();
	private final List<SimulinkOutPort> outPorts = new ArrayList<>();

	/**
	 * @param ports the Ports vector [in, out, enable, trigger, state, lconn, rconn, ifaction], trailing
	 *            zeros left out, or null
	 */
	public SimulinkBlock(String type, String name, String ports, List<SimulinkBlock> subBlocks) {
		this.type = type;
		this.name = name;
		this.subBlocks = subBlocks;

		int[] counts = new int[8];
		Matcher number = Pattern.compile("\\d+").matcher(String.valueOf(ports));
		for (int i = 0; i < counts.length && number.find(); i++) {
			counts[i] = Integer.parseInt(number.group());
		}
		for (int i = 1; i <= counts[0]; i++) {
			inPorts.add(new SimulinkInPort(String.valueOf(i)));
		}
		if (counts[2] != 0) {
			inPorts.add(new SimulinkInPort("enable"));
		}
		if (counts[3] != 0) {
			inPorts.add(new SimulinkInPort("trigger"));
		}
		if (counts[7] != 0) {
			inPorts.add(new SimulinkInPort("ifaction"));
		}
		for (int i = 1; i <= counts[1]; i++) {
			outPorts.add(new SimulinkOutPort(String.valueOf(i)));
		}
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the blocks of its System; empty when it has none
	 */
	public UnmodifiableCollection<SimulinkBlock> getSubBlocks() {
		return new UnmodifiableCollection<>(subBlocks);
	}

	public UnmodifiableCollection<SimulinkInPort> getInPorts() {
		return new UnmodifiableCollection<>(inPorts);
	}

	public UnmodifiableCollection<SimulinkOutPort> getOutPorts() {
		return new UnmodifiableCollection<>(outPorts);
	}
}

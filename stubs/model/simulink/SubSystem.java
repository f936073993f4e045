// Stand-in for the MDL-reading library, which no registry serves: a subsystem block and its System.
package model.simulink;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import util.MDLSection;

/**
 * Its inputs are its Inport blocks in port order, then its ActionPort, TriggerPort and EnablePort;
 * its outputs are its Outport blocks in port order.
 */
public class SubSystem extends Block {
	private final Map<String, Block> children = new LinkedHashMap<>();
	private final Map<Integer, InPort> inPorts = new TreeMap<>();
	private final Map<Integer, OutPort> outPorts = new TreeMap<>();
	private ActionPort actionPort;
	private TriggerPort triggerPort;
	private EnablePort enablePort;

	/**
	 * Reads the blocks of the system, then adds its lines to lines.
	 */
	SubSystem(Map<String, String> parameters, SubSystem parent, MDLSection system, Map<Integer, SignalLine> lines) {
		super(parameters, parent);
		for (MDLSection section : system.getSubSections("Block")) {
			Block block = createBlock(section, lines);
			children.put(block.getName(), block);
		}

		for (Block portBlock : inPorts.values()) {
			standFor(portBlock, inputs);
		}
		standFor(actionPort, inputs);
		standFor(triggerPort, inputs);
		standFor(enablePort, inputs);
		for (Block portBlock : outPorts.values()) {
			standFor(portBlock, outputs);
		}

		for (MDLSection line : system.getSubSections("Line")) {
			Map<String, String> src = line.getParameters();
			addLines(line, connection(src.get("SrcBlock"), src.get("SrcPort"), true), lines);
		}
	}

	private Block createBlock(MDLSection section, Map<Integer, SignalLine> lines) {
		Map<String, String> parameters = section.getParameters();
		switch (String.valueOf(parameters.get("BlockType"))) {
		case "SubSystem":
			MDLSection system = section.getFirstSubSection("System");
			return new SubSystem(parameters, this, system == null ? new MDLSection("System") : system, lines);
		case "Inport":
			InPort inPort = new InPort(parameters, this);
			inPorts.put(portNumber(parameters), inPort);
			return inPort;
		case "Outport":
			OutPort outPort = new OutPort(parameters, this);
			outPorts.put(portNumber(parameters), outPort);
			return outPort;
		case "ActionPort":
			return actionPort = new ActionPort(parameters, this);
		case "TriggerPort":
			return triggerPort = new TriggerPort(parameters, this);
		case "EnablePort":
			return enablePort = new EnablePort(parameters, this);
		default:
			return new StandardBlock(parameters, this);
		}
	}

	private static int portNumber(Map<String, String> parameters) {
		return parameters.containsKey("Port") ? Integer.parseInt(parameters.get("Port")) : 1;
	}

	/**
	 * Makes the port block stand for a new port of this system, added to ports.
	 */
	private static void standFor(Block portBlock, List<PortConnection> ports) {
		if (portBlock != null) {
			portBlock.port = new PortConnection(portBlock);
			ports.add(portBlock.port);
			portBlock.inputs = ports;
			portBlock.outputs = ports;
		}
	}

	/**
	 * Adds a line from src to the destination of the Line or Branch section, then one for each of
	 * its branches. A line without both ends is left out.
	 */
	private void addLines(MDLSection line, PortConnection src, Map<Integer, SignalLine> lines) {
		Map<String, String> dst = line.getParameters();
		PortConnection dstPort = connection(dst.get("DstBlock"), dst.get("DstPort"), false);
		if (src != null && dstPort != null) {
			lines.put(lines.size() + 1, new SignalLine(src, dstPort));
		}
		for (MDLSection branch : line.getSubSections("Branch")) {
			addLines(branch, src, lines);
		}
	}

	/**
	 * @return the output (or input) of the child block that a line names, or null when there is
	 *         none
	 */
	private PortConnection connection(String blockName, String port, boolean output) {
		Block block = children.get(blockName);
		if (block == null || port == null) {
			return null;
		} else if (block.port != null) {
			// an Outport block is a line's end, the other port blocks its start
			return block instanceof OutPort == output ? null : block.port;
		} else if (block instanceof SubSystem && !output && !port.matches("\\d+")) {
			SubSystem subSystem = (SubSystem) block;
			Block portBlock = port.equals("ifaction") ? subSystem.actionPort
					: port.equals("trigger") ? subSystem.triggerPort : port.equals("enable") ? subSystem.enablePort : null;
			return portBlock == null ? null : portBlock.port;
		} else if (!port.matches("[1-9]\\d*")) {
			return null;
		}

		int number = Integer.parseInt(port);
		List<PortConnection> ports = output ? block.outputs : block.inputs;
		if (block instanceof StandardBlock && !block.getParameters().containsKey("Ports")) {
			((StandardBlock) block).grow(ports, number);
		}
		return number <= ports.size() ? ports.get(number - 1) : null;
	}

	public Map<Integer, InPort> getInPorts() {
		return inPorts;
	}

	public Map<Integer, OutPort> getOutPorts() {
		return outPorts;
	}

	public ActionPort getActionPort() {
		return actionPort;
	}

	public TriggerPort getTriggerPort() {
		return triggerPort;
	}

	public EnablePort getEnablePort() {
		return enablePort;
	}

	/**
	 * @return all child blocks, port blocks included, by name in file order
	 */
	public Map<String, Block> getChildren() {
		return children;
	}
}

/*
 * Static helpers for the model builders: they read a parsed block's BlockType parameter, wire
 * endpoints of the importer's own Block model by position, copy collections out of subsystems and
 * maps, check that an input file exists and parsed to a non-null model, and read the trailing
 * number of a name. The connect helpers all delegate to BlockEndpoint.connect, so its connection
 * rules and exceptions apply to every call.
 */
package com.zalnono.testona.imports.matlab.builders.internal;

import com.zalnono.testona.imports.matlab.exceptions.InvalidMdlFileException;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.Model;
import model.simulink.Block;
import model.simulink.InPort;
import model.simulink.OutPort;
import model.simulink.SubSystem;

import org.conqat.lib.simulink.model.SimulinkModel;

class ModelBuilderUtils {
	static String getBlockType(Block block) {
		return (String) block.getParameters().get("BlockType");
	}

	/**
	 * Indices are zero-based list positions, so the endpoint named In1 is index 0; an index
	 * outside the list throws IndexOutOfBoundsException before anything is connected.
	 */
	static void connectFromOutputToInput(com.zalnono.testona.imports.matlab.model.Block fromBlock,
			int outputIndex, com.zalnono.testona.imports.matlab.model.Block toBlock, int inputIndex) {
		fromBlock.getOutputs().get(outputIndex).connect(toBlock.getInputs().get(inputIndex));
	}

	/**
	 * Same-kind links like this one pass canConnectTo only between a block and its direct parent,
	 * for example a child's output to its enclosing subsystem's output.
	 */
	static void connectFromOutputToOutput(com.zalnono.testona.imports.matlab.model.Block fromBlock,
			int fromOutputIndex, com.zalnono.testona.imports.matlab.model.Block toBlock, int toOutputIndex) {
		fromBlock.getOutputs().get(fromOutputIndex).connect(toBlock.getOutputs().get(toOutputIndex));
	}

	static void connectFromInputToInput(com.zalnono.testona.imports.matlab.model.Block fromBlock,
			int fromInputIndex, com.zalnono.testona.imports.matlab.model.Block toBlock, int toInputIndex) {
		fromBlock.getInputs().get(fromInputIndex).connect(toBlock.getInputs().get(toInputIndex));
	}

	/**
	 * Opposite-kind links like this one pass only between blocks with the same parent.
	 */
	static void connectFromInputToOutput(com.zalnono.testona.imports.matlab.model.Block fromBlock,
			int inputIndex, com.zalnono.testona.imports.matlab.model.Block toBlock, int outputIndex) {
		fromBlock.getInputs().get(inputIndex).connect(toBlock.getOutputs().get(outputIndex));
	}

	/**
	 * Always throws, but its return type is void, so callers still need their own return or throw
	 * for the compiler.
	 */
	static void unexpectedObjOfClass(Object obj) {
		throw new IllegalArgumentException(String.format("unexpected %s of %s", obj, obj.getClass()));
	}

	static List<Block> getChildrenList(SubSystem subSystem) {
		return new ArrayList<>(subSystem.getChildren().values());
	}

	static List<InPort> getInPortsList(SubSystem subSystem) {
		return new ArrayList<>(subSystem.getInPorts().values());
	}

	static List<OutPort> getOutPortsList(SubSystem subSystem) {
		return new ArrayList<>(subSystem.getOutPorts().values());
	}

	static void assertFileExists(File file) throws FileNotFoundException {
		if (!file.exists())
			throw new FileNotFoundException(String.format("File does not exist: %s", file));
	}

	static void assertValidMdlFile(Model model, File file) throws InvalidMdlFileException {
		if (model == null)
			throw new InvalidMdlFileException(String.format("File is not a valid mdl file: %s", file));
	}

	static void assertValidSlxFile(SimulinkModel slxModel, File file) throws InvalidMdlFileException {
		if (slxModel == null)
			throw new InvalidMdlFileException(String.format("File is not a valid slx file: %s", file));
	}

	final static Pattern pattern = Pattern.compile("(\\d+)$");

	/**
	 * For example "In12" gives 12 and "Out3" gives 3, while "In" has no trailing digits and throws
	 * IllegalArgumentException carrying the name; more digits than an int holds make parseInt
	 * throw NumberFormatException.
	 */
	static int extractIndexFromName(String name) {
		Matcher matcher = pattern.matcher(name);

		if (matcher.find()) {
			return Integer.parseInt(matcher.group(0));
		} else {
			throw new IllegalArgumentException(name);
		}
	}

	static <T> List<T> mapValuesList(Map<?, T> map) {
		return new ArrayList<>(map.values());
	}

	static <T> Set<T> mapValuesSet(Map<?, T> map) {
		return new HashSet<>(map.values());
	}

	/**
	 * The type parameter only makes the compiler check that elem matches the list's element type;
	 * the result is -1 when elem is absent.
	 */
	static <T> int typesafeIndexOf(List<T> list, T elem) {
		return list.indexOf(elem);
	}
}

/*
 * Prints the model tree as an indented outline, with one line per block, subsystem, model and
 * subsystem endpoint. The level counter sets the depth: it rises after a subsystem or model line
 * is printed and falls on that container's exit, so its children appear two spaces deeper. This
 * relies on accept calling exit for every subsystem it visits. printToString runs a fresh visitor
 * over a StringWriter and returns the text.
 */
package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;
import com.zalnono.testona.imports.matlab.model.SubsystemEndpoint;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Deep First Search visit for a model which prints all visited items with proper identation.
 * 
 *
 */
public class DFSPrintVisitor implements DFSVisitor {
	/**
	 * Spaces per nesting level, so level 2 gives 4 spaces.
	 */
	private static int INDENT_PER_LEVEL = 2;
	private PrintWriter out;
	private int level;
	private boolean printConnections;
	
	public static String printToString(Block root, boolean printConnections) {
		StringWriter stringWriter = new StringWriter();
		DFSPrintVisitor visitor = new DFSPrintVisitor(
			new PrintWriter(stringWriter), printConnections
		);
		root.accept(visitor);
		return stringWriter.toString();
	}

	public static String printToStringWithoutConnections(Block root) {
		return printToString(root, false);
	}

	public DFSPrintVisitor(PrintWriter out) {
		this(out, false);
	}

	/**
	 * With printConnections, block and subsystem lines show each endpoint as + (connected) or -
	 * (not connected) instead of *.
	 */
	public DFSPrintVisitor(PrintWriter out, boolean printConnections) {
		this.out = out;
		this.level = 0;
		this.printConnections = printConnections;
	}

	@Override
	public void visit(Block block) {
		printIndentation();
		out.println(printConnections ? block.toStringWithConnections() : block);
	}

	@Override
	public void exit(Block block) {
	}

	@Override
	public void visit(BlockEndpoint endpoint) {
		// Plain block endpoints get no line; only subsystem endpoints are listed.
		if (endpoint instanceof SubsystemEndpoint) {
			printIndentation();
			out.println(endpoint);			
		}
	}

	@Override
	public void exit(BlockEndpoint endpoint) {}


	@Override
	public void visit(Subsystem system) {
		printIndentation();
		out.println(printConnections ? system.toStringWithConnections() : system);
		// The level is raised after printing, so the subsystem itself stays at its parent's depth.
		level += 1;
	}

	@Override
	public void exit(Subsystem system) {
		level -= 1;
	}

	@Override
	public void visit(SimulinkModel model) {
		// The cast picks the Subsystem overload, so a model is printed and indented exactly like a
		// subsystem.
		visit((Subsystem)model);
	}

	@Override
	public void exit(SimulinkModel model) {
		exit((Subsystem)model);
	}

	private void printIndentation() {
		for (int i = 0; i < INDENT_PER_LEVEL * level; i++) {
			out.print(' ');
		}

	}
}

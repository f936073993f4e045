package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;

/**
 * Interface of DFSVisitor (for Ordinary Deep First Search Algorithm) for Simulink Models.
 * <p>
 * Usage: {@code blockTree.accept(visitor)} (for definition of {@code blockTree}
 * see {@link SimulinkModel}).
 * <p>
 * Callback actions are parametrized with corresponding model objects.
 * <p>
 * The callback functions roughly correspond to the <i>PRE</i> and <i>POST</i>
 * custom actions on blocks.
 * 
 *
 */
public interface DFSVisitor {

	/*
	 * Callback actions for all model objects. Note that no return values
	 * are delivered. To search for a specific model object a visitor should
	 * maintain a state variable.
	 */
	
	/**
	 * Called when a block in the model is reached for the first time. See {@code exit} for later calls.
	 * @param block Block reached
	 */
	void visit(Block block);
	
	/**
	 * Called when an endpoint in the model is reached for the first time during traversal. See {@code exit} for later calls.
	 * @param endpoint Endpoint reached
	 */
	void visit(BlockEndpoint endpoint);

	/**
	 * Called when a subsystem is reached for the first time during traversal. See {@code exit}
	 * @param system System reached
	 */
	void visit(Subsystem system);

	/**
	 * Like {@code visit(Subsystem system)} for {@code SimulinkModel}s.
	 * @param model
	 */
	void visit(SimulinkModel model);
	
	/**
	 * Postfix action called once all subsystems where traversed (and the corresponding model actions correspondingly called.)
	 * @param block
	 */
	void exit(Block block);

	/**
	 * Postfix action called once all subsystems (recursively) where processed.
	 * @param endpoint
	 */
	void exit(BlockEndpoint endpoint);
	
	/**
	 * Postfix action called once all blocks of the subsystem (recursively) where processed.
	 * @param subsystem
	 */
	void exit(Subsystem subsystem);
	
	/**
	 * Like {@code exit(Subsystem system)} for {@code SimulinkModel}s.
	 * @param model
	 */
	void exit(SimulinkModel model);
}

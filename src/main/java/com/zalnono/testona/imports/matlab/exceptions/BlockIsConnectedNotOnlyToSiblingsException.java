/*
 * Thrown by Subsystem.add when blocks wired to the new block have a parent other than the target
 * subsystem; getBlock returns the rejected block.
 */
package com.zalnono.testona.imports.matlab.exceptions;

import com.zalnono.testona.imports.matlab.model.Block;

public class BlockIsConnectedNotOnlyToSiblingsException extends IllegalStateException {
	private static final long serialVersionUID = 1L;

	public BlockIsConnectedNotOnlyToSiblingsException(Block block) {
		super(String.format("Block %s is connected not only to siblings.", block));
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	private Block block;
}

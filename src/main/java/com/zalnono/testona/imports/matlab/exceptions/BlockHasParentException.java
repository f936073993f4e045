/*
 * Thrown by Subsystem.add when the block already belongs to another subsystem; getBlock returns
 * that block.
 */
package com.zalnono.testona.imports.matlab.exceptions;

import com.zalnono.testona.imports.matlab.model.Block;

public class BlockHasParentException extends IllegalStateException {
	private static final long serialVersionUID = 1L;

	public BlockHasParentException(Block block) {
		super(String.format("Block %s already has a parent.", block));
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	private Block block;
}

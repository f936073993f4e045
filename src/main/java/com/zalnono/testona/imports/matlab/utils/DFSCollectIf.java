package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.model.Subsystem;

import java.util.ArrayList;
import java.util.List;

/**
 * DFSVisitor that collects all items of a specified class (i.e. all instances of this class)
 * that satisfies an additional condition.
 * 
 *
 * @param <T> Class of objects to be collected.
 */
public class DFSCollectIf<T> extends DFSVisitorNoExitAction {
	/**
	 * Filled in traversal order; the getter hands out this same list.
	 */
	private List<T> items;
	public List<T> getItems() {
		return items;
	}

	/**
	 * Needed because T is erased at runtime, so instances can only be tested through this class
	 * object.
	 */
	final Class<T> typeParameterClass;
	private Predicate<T> predicate;

	public DFSCollectIf(Class<T> typeParameterClass, Predicate<T> predicate) {
		this.typeParameterClass = typeParameterClass;
		this.predicate = predicate;
		items = new ArrayList<T>();
	}

	@SuppressWarnings("unchecked")
	private void visitHelper(Object o) {
		// The runtime check makes the unchecked cast below sound; objects of other types are
		// skipped without calling the predicate.
		if (typeParameterClass.isInstance(o)) {
			T x = (T) o;
			if (predicate.funcall(x)) {
				items.add(x);
			}
		}
	}

	@Override
	public void visit(Block block) {
			visitHelper(block);
	}

	@Override
	public void visit(BlockEndpoint endpoint) {
		visitHelper(endpoint);
	}

	@Override
	public void visit(Subsystem subsystem) {
		visitHelper(subsystem);
	}

	@Override
	public void visit(SimulinkModel model) {
		visitHelper(model);
	}
}

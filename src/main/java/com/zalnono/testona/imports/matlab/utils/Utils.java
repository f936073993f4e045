package com.zalnono.testona.imports.matlab.utils;

import com.zalnono.testona.imports.matlab.model.Block;
import com.zalnono.testona.imports.matlab.model.BlockEndpoint;
import com.zalnono.testona.imports.matlab.model.Subsystem;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Collection of utility functions around Simulink Model Objects.
 * 
 *
 */
public class Utils {
	/**
	 * Describe a set of BlockEdpoints by listing
	 * <i>+</i> for connected endpoints (external connection),
	 * <i>-</i> for disconnected endpoints and
	 * <i>*</i> for ignored endpoints if connection status is to be ignored.
	 * @param endpoints
	 * @param descriptionForZero
	 * @param ignoreConnectionStatus
	 * @return
	 */
	public static String describeEndpoints(List<? extends BlockEndpoint> endpoints, String descriptionForZero, boolean ignoreConnectionStatus) {
		// An empty list returns descriptionForZero verbatim rather than an empty string.
		if (endpoints.isEmpty()) {
			return descriptionForZero;
		} else {
			StringBuilder builder = new StringBuilder();
			for (BlockEndpoint blockEndpoint: endpoints) {
				// One character per endpoint in list order, e.g. connected, disconnected,
				// connected gives "+-+".
				if (ignoreConnectionStatus) {
					builder.append("*");
				} else {
					if (blockEndpoint.isExternallyConnected()) {
						builder.append("+");
					} else {
						builder.append("-");						
					}
				}
			}
			return builder.toString();
		}
	}

	/**
	 * Subsystems and the root itself are candidates too, since the collector tests them as blocks.
	 */
	public static List<Block> findBlocksByName(Block root, final String name) {
		DFSCollectBlocksIf visitor = new DFSCollectBlocksIf(new Predicate<Block>() {
			@Override
			public boolean funcall(Block item) {
				return item.getName().equals(name);
			}
		});
		root.accept(visitor);
		return visitor.getBlocks();
	}

	/**
	 * Return the @{@link Block} with given name and raise an exception if there are multiple
	 * Blocks with that name.
	 * 
	 * @param root
	 * @param name
	 * @return
	 */
	public static Block findUniqueBlockByName(Block root, final String name) {
		List<Block> blocks = findBlocksByName(root, name);
		// Zero matches yields null rather than an exception; findUniqueBlockByNameOrException
		// turns that into an error.
		if (blocks.size() > 1) {
			throw new IllegalStateException(String.format("more than one block has given name %s", name));
		} else if (blocks.size() == 0) {
			return null;
		}
		return blocks.get(0);
	}

	/**
	 * Return the {@link Block} with the given name or raise an exception if the name is not found.
	 * @param root
	 * @param name
	 * @return
	 */
	public static Block findUniqueBlockByNameOrException(Block root, final String name) {
		Block  block = findUniqueBlockByName(root, name);
		if (block == null) {
			throw new IllegalStateException(String.format("no Block of name %s found", name));
		}
		return block;
	}

	/**
	 * Return all {@link BlockEndpoint}s reachable from the given root.
	 * 
	 * @param root
	 * @return
	 */
	public static List<BlockEndpoint> findAllBlockEndpoints(Block root) {
		DFSCollectIf<BlockEndpoint> visitor = new DFSCollectIf<BlockEndpoint>(BlockEndpoint.class, new Predicate<BlockEndpoint>() {
			@Override
			public boolean funcall(BlockEndpoint endpoint) {
				return true;
			}
		});
		root.accept(visitor);
		return visitor.getItems();
	}

	/**
	 * Visit all neighbors in a collection, i.e. pairs A[i] and A[i+1] for all i from 0 to A.length - 1.
	 * @param collection
	 * @param fn
	 */
	public static <T> void doNeighbours(Collection<? extends T> collection, BinaryFunction<T, T> fn) {
		// Copied into a list so the iterator can step back.
		LinkedList<T> list = new LinkedList<T>(collection);
		ListIterator<T> iterator = list.listIterator();
		while (iterator.hasNext()) {
			T a = iterator.next();
			if (iterator.hasNext()) {
				T b = iterator.next();
				// Stepping back makes b the next a, so [x, y, z] gives (x, y) then (y, z); with
				// fewer than two elements fn is never called.
				iterator.previous();
				fn.funcall(a, b);
			}
		}
	}
	
	/**
	 * Performe a function on all pairs.
	 * TODO: Make more efficient (currently <b>O(N<sup>2</sup>)</b>).
	 */
	public static <T> void doPairs(Collection<? extends T> collection, BinaryFunction<T, T> fn) {
		LinkedList<T> list = new LinkedList<T>(collection);
		int indexOfA = 0;
		for (T a : list) {
			// Only later elements are paired with a, so each unordered pair is seen once with a
			// first: [x, y, z] gives (x, y), (x, z), (y, z).
			List<T> tail = list.subList(indexOfA + 1, list.size());
			for (T b: tail) {
				fn.funcall(a, b);
			}
			indexOfA += 1;
		}
	}
	
	/**
	 * Every endpoint under root is paired with every later one in traversal order.
	 */
	public static void doAllBlockEndpointPairs(Subsystem root, BinaryFunction<BlockEndpoint, BlockEndpoint> fn) {
		doPairs(findAllBlockEndpoints(root), fn);
	}

	public static Set<Block> endpointsToBlocks(Set<? extends BlockEndpoint> endpoints) {
		// Several endpoints on one block collapse into a single entry.
		Set<Block> set = new HashSet<Block>();
		for (BlockEndpoint endpoint: endpoints) {
			set.add(endpoint.getBlock());
		}
		return set;

	}

	public static Set<Subsystem> blocksToParents(Set<? extends Block> blocks) {
		Set<Subsystem> set = new HashSet<Subsystem>();
		for (Block block: blocks) {
			// Parentless blocks contribute nothing, so the result may be smaller than the input.
			if (block.getParent() != null) {
				set.add(block.getParent());
			}
		}
		return set;
	}
}

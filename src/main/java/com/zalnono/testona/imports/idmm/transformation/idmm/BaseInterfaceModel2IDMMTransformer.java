package com.zalnono.testona.imports.idmm.transformation.idmm;

import com.zalnono.shared.testing.iftest.model.Domain;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns an interface model into a {@link Domain}. Every element of the model is selected unless
 * the caller deselects it before the transformation.
 *
 * @param <M> the kind of model transformed
 * @param <E> the kind of element that can be deselected
 */
public abstract class BaseInterfaceModel2IDMMTransformer<M extends InterfaceModel, E> {
	private Set<E> deselected = new HashSet<>();

	public abstract Domain transform(M model);

	public void deselect(E element) {
		deselected.add(element);
	}

	public boolean isSelected(E element) {
		return !deselected.contains(element);
	}
}

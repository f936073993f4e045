package com.zalnono.testona.imports.idmm.transformation.idmm;

/**
 * Loads an interface model from a file.
 *
 * @param <M> the kind of model loaded
 */
public interface InterfaceModelBuilder<M extends InterfaceModel> {
	M load(String modelFile) throws InterfaceModelLoadException;
}

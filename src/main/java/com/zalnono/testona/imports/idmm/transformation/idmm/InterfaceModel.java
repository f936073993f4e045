package com.zalnono.testona.imports.idmm.transformation.idmm;

/**
 * A model that an importer loads from a file, before it is turned into a Domain.
 */
public interface InterfaceModel {
}

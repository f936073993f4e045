package com.zalnono.shared.testing.iftest.model;

import java.util.List;

/**
 * Anything that holds components: a Domain, or a Component holding nested ones.
 */
public interface ComponentContainer {
	List<Component> getComponents();
}

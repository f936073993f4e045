// Stand-in for the MDL-reading library, which no registry serves: one section of an MDL file.
package util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A section "Name { ... }" with its parameters (unquoted and unescaped, in file order) and its
 * subsections.
 */
public class MDLSection {
	private final String name;
	private final Map<String, String> parameters = new LinkedHashMap<>();
	private final List<MDLSection> subSections = new ArrayList<>();

	public MDLSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public List<MDLSection> getSubSections() {
		return subSections;
	}

	public List<MDLSection> getSubSections(String name) {
		List<MDLSection> result = new ArrayList<>();
		for (MDLSection subSection : subSections) {
			if (subSection.getName().equals(name)) {
				result.add(subSection);
			}
		}
		return result;
	}

	/**
	 * @return the first subsection of that name, or null
	 */
	public MDLSection getFirstSubSection(String name) {
		List<MDLSection> result = getSubSections(name);
		return result.isEmpty() ? null : result.get(0);
	}
}

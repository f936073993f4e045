// Stand-in for the SLX-reading library, which no registry serves: reads an SLX file (a ZIP archive) with the JDK's ZIP and XML classes.
package org.conqat.lib.simulink.builder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.conqat.lib.commons.logging.SimpleLogger;
import org.conqat.lib.simulink.model.SimulinkBlock;
import org.conqat.lib.simulink.model.SimulinkModel;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SimulinkModelBuilder {
	private final File file;
	private final ZipFile zip;

	/**
	 * @throws IOException when the file is no ZIP archive
	 */
	public SimulinkModelBuilder(File file, SimpleLogger logger) throws IOException {
		this.file = file;
		zip = new ZipFile(file);
	}

	/**
	 * @throws SimulinkModelBuildingException when simulink/blockdiagram.xml, or a system part that
	 *             it refers to, is missing or holds no model
	 */
	public SimulinkModel buildModel() throws SimulinkModelBuildingException {
		List<Element> models = children(part("simulink/blockdiagram.xml"), "Model");
		if (models.isEmpty()) {
			throw new SimulinkModelBuildingException("no Model in " + file);
		}
		String name = models.get(0).getAttribute("Name");
		if (name.isEmpty()) {
			name = file.getName().replaceFirst("\\.[^.]*$", "");
		}
		return new SimulinkModel(name, subBlocks(models.get(0)));
	}

	public void close() throws IOException {
		zip.close();
	}

	/**
	 * @return the blocks of the element's System, inline or in a part of its own
	 */
	private List<SimulinkBlock> subBlocks(Element element) throws SimulinkModelBuildingException {
		List<SimulinkBlock> blocks = new ArrayList<>();
		for (Element system : children(element, "System")) {
			if (system.hasAttribute("Ref")) {
				system = part("simulink/systems/" + system.getAttribute("Ref") + ".xml");
			}
			for (Element block : children(system, "Block")) {
				String ports = null;
				for (Element parameter : children(block, "P")) {
					if (parameter.getAttribute("Name").equals("Ports")) {
						ports = parameter.getTextContent();
					}
				}
				blocks.add(new SimulinkBlock(block.getAttribute("BlockType"), block.getAttribute("Name"), ports,
						subBlocks(block)));
			}
		}
		return blocks;
	}

	/**
	 * @return the root element of the ZIP entry
	 */
	private Element part(String name) throws SimulinkModelBuildingException {
		ZipEntry entry = zip.getEntry(name);
		if (entry == null) {
			throw new SimulinkModelBuildingException(String.format("no %s in %s", name, file));
		}
		try (InputStream in = zip.getInputStream(entry)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (IOException | SAXException | ParserConfigurationException e) {
			throw new SimulinkModelBuildingException(e);
		}
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(tag)) {
				result.add((Element) node);
			}
		}
		return result;
	}
}

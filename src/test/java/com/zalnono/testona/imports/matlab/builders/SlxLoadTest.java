/*
 * Writes small SLX archives into a temporary folder and checks the block tree that
 * MatlabModelBuilder reads from them. It also checks that files without a model part are rejected.
 */
package com.zalnono.testona.imports.matlab.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnono.testona.imports.idmm.transformation.idmm.InterfaceModelLoadException;
import com.zalnono.testona.imports.matlab.utils.DFSPrintVisitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SlxLoadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a ZIP of the given parts, each a name followed by its text.
	 */
	private String slx(String name, String... parts) throws IOException {
		File file = folder.newFile(name);
		// Try-with-resources closes the ZIP stream, which writes the archive's central directory
		// before the path is returned.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// Parts alternate between entry name and text, so an odd count throws
			// ArrayIndexOutOfBoundsException at parts[i + 1].
			for (int i = 0; i < parts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(parts[i]));
				zip.write(parts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return file.getPath();
	}

	@Test
	public void loadsTheBlockTree() throws Exception {
		// The subsystem's System Ref points to systems/system_2.xml, which holds its blocks. The
		// line feed encoded in its name prints as a space in the expected tree.
		String file = slx("demo.slx",
				"simulink/blockdiagram.xml", "<ModelInformation><Model><System>"
						+ "<Block BlockType=\"Inport\" Name=\"In1\"/>"
						+ "<Block BlockType=\"SubSystem\" Name=\"Sub&#xA;System\"><System Ref=\"system_2\"/></Block>"
						+ "<Block BlockType=\"Reference\" Name=\"Lib\"><P Name=\"Ports\">[2, 1]</P></Block>"
						+ "<Block BlockType=\"ModelReference\" Name=\"Ref\"><P Name=\"Ports\">[1, 1, 0, 1]</P></Block>"
						+ "</System></Model></ModelInformation>",
				"simulink/systems/system_2.xml", "<System>"
						+ "<Block BlockType=\"Inport\" Name=\"u\"/>"
						+ "<Block BlockType=\"TriggerPort\" Name=\"Trigger\"/>"
						+ "<Block BlockType=\"Sum\" Name=\"Add\"><P Name=\"Ports\">[2, 1]</P></Block>"
						+ "<Block BlockType=\"Outport\" Name=\"y\"/>"
						+ "</System>");

		// The model takes its name from the file name. It has no Outport, so its line shows "no
		// outs". Lib gets In1, In2 and Out1 from its Ports value, and Ref gets In1, trigger and
		// Out1 from its own.
		assertEquals(Arrays.asList(
				"SimulinkModel:demo */no outs",
				"  Input:In1 */*",
				"  Subsystem:Lib (Library Subsystem) **/*",
				"    Input:In1 */*",
				"    Input:In2 */*",
				"    Output:Out1 */*",
				"  Subsystem:Ref (Reference Subsystem) **/*",
				"    Input:In1 */*",
				"    Input:trigger */*",
				"    Output:Out1 */*",
				"  Subsystem:Sub System **/*",
				"    Input:u */*",
				"    Input:Trigger */*",
				"    Block(Sum):Add **/*",
				"    Output:y */*"),
				Arrays.asList(DFSPrintVisitor.printToStringWithoutConnections(new MatlabModelBuilder().load(file)).split("\\R")));
	}

	@Test
	public void aFileThatIsNoZipOrHasNoModelPartIsNotLoaded() throws Exception {
		File text = folder.newFile("text.slx");
		// The first file is empty and so no ZIP. The second is a ZIP lacking
		// simulink/blockdiagram.xml.
		for (String file : Arrays.asList(text.getPath(), slx("empty.slx", "other.xml", "<x/>"))) {
			try {
				new MatlabModelBuilder().load(file);
				fail(file);
			} catch (InterfaceModelLoadException e) {
				// expected
			}
		}
	}
}

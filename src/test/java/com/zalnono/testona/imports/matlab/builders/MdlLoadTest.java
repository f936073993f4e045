/*
 * Loads sample.mdl and a hand-written MDL file, then compares the printed block tree and
 * connection listings line by line. MatlabModelBuilder yields the tree alone.
 * MatlabModelBuilderWithConnections also wires the endpoints, which DFSConnectionPrinter lists as
 * "block endpoint (number) -> block endpoint (number)". The TemporaryFolder rule gives each test
 * fresh files and deletes them afterwards.
 */
package com.zalnono.testona.imports.matlab.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnono.testona.imports.idmm.transformation.idmm.InterfaceModelLoadException;
import com.zalnono.testona.imports.matlab.builders.internal.MatlabModelBuilderWithConnections;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.utils.DFSConnectionPrinter;
import com.zalnono.testona.imports.matlab.utils.DFSPrintVisitor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MdlLoadTest {
	private static final String SAMPLE = "src/example/sample.mdl";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static List<String> lines(String text) {
		// The pattern \R matches any line break sequence, and split drops trailing empty strings,
		// so a final newline adds no empty element.
		return Arrays.asList(text.split("\\R"));
	}

	@Test
	public void loadsTheBlockTree() throws Exception {
		SimulinkModel model = new MatlabModelBuilder().load(SAMPLE);

		assertEquals(Arrays.asList(
				"SimulinkModel:cruise **/*",
				"  Input:speed */*",
				"  Input:limit */*",
				"  Subsystem:Controller **/*",
				"    Input:a */*",
				"    Input:Trigger */*",
				"    Block(UnitDelay):Hold */*",
				"    Output:cmd */*",
				"  Subsystem:Filter **/*",
				"    Input:u */*",
				"    Input:k */*",
				"    Block(Product):Product **/*",
				"    Output:y */*",
				"  Block(Gain):Gain */*",
				"  Output:throttle */*"), lines(DFSPrintVisitor.printToStringWithoutConnections(model)));
	}

	@Test
	public void loadsTheConnections() throws Exception {
		SimulinkModel model = new MatlabModelBuilderWithConnections().load(SAMPLE);

		// Trigger is Controller's second input, so cruise's speed reaches it as "Controller
		// Trigger (2)".
		assertEquals(Arrays.asList(
				"cruise speed (1) -> Gain In1 (1)",
				"cruise speed (1) -> Controller Trigger (2)",
				"cruise limit (2) -> Filter k (2)",
				"Controller a (1) -> Hold In1 (1)",
				"Hold Out1 (1) -> Controller cmd (1)",
				"Controller cmd (1) -> cruise throttle (1)",
				"Filter u (1) -> Product In1 (1)",
				"Filter k (2) -> Product In2 (2)",
				"Product Out1 (1) -> Filter y (1)",
				"Filter y (1) -> Controller a (1)",
				"Gain Out1 (1) -> Filter u (1)"), lines(DFSConnectionPrinter.printToString(model)));

		// lines straight from an Inport to an Outport, in a subsystem (q -> r) and in the model (c -> e)
		File file = folder.newFile("straight.mdl");
		// The Port parameter gives a port block its number, as the expected "m b (2)" and "m e
		// (2)" confirm. Blocks without it are number 1.
		Files.write(file.toPath(), ("Model {\n System {\n Name \"m\"\n"
				+ " Block {\n BlockType Inport\n Name \"a\"\n }\n"
				+ " Block {\n BlockType Inport\n Name \"b\"\n Port \"2\"\n }\n"
				+ " Block {\n BlockType Inport\n Name \"c\"\n Port \"3\"\n }\n"
				+ " Block {\n BlockType SubSystem\n Name \"S\"\n Ports [2, 1]\n System {\n Name \"S\"\n"
				+ "  Block {\n BlockType Inport\n Name \"p\"\n }\n"
				+ "  Block {\n BlockType Inport\n Name \"q\"\n Port \"2\"\n }\n"
				+ "  Block {\n BlockType Terminator\n Name \"T\"\n Ports [1]\n }\n"
				+ "  Block {\n BlockType Outport\n Name \"r\"\n }\n"
				+ "  Line {\n SrcBlock \"p\"\n SrcPort 1\n DstBlock \"T\"\n DstPort 1\n }\n"
				+ "  Line {\n SrcBlock \"q\"\n SrcPort 1\n DstBlock \"r\"\n DstPort 1\n }\n }\n }\n"
				+ " Block {\n BlockType Outport\n Name \"o\"\n }\n"
				+ " Block {\n BlockType Outport\n Name \"e\"\n Port \"2\"\n }\n"
				+ " Line {\n SrcBlock \"a\"\n SrcPort 1\n DstBlock \"S\"\n DstPort 1\n }\n"
				+ " Line {\n SrcBlock \"b\"\n SrcPort 1\n DstBlock \"S\"\n DstPort 2\n }\n"
				+ " Line {\n SrcBlock \"S\"\n SrcPort 1\n DstBlock \"o\"\n DstPort 1\n }\n"
				+ " Line {\n SrcBlock \"c\"\n SrcPort 1\n DstBlock \"e\"\n DstPort 1\n }\n }\n}\n").getBytes("UTF-8"));
		model = new MatlabModelBuilderWithConnections().load(file.getPath());

		assertEquals(Arrays.asList(
				"m a (1) -> S p (1)",
				"m b (2) -> S q (2)",
				"m c (3) -> m e (2)",
				"S p (1) -> T In1 (1)",
				"S q (2) -> S r (1)",
				"S r (1) -> m o (1)"), lines(DFSConnectionPrinter.printToString(model)));
		// Index 4 is S's line, after the model line and the lines of Inports a, b and c. With
		// status shown, S's connected endpoints all print as +.
		assertEquals("  Subsystem:S ++/+", lines(DFSPrintVisitor.printToString(model, true)).get(4));
	}

	@Test
	public void printsTheTreeWithOrWithoutConnectionStatus() throws Exception {
		SimulinkModel model = new MatlabModelBuilderWithConnections().load(SAMPLE);

		List<String> with = lines(DFSPrintVisitor.printToString(model, true));
		assertEquals("SimulinkModel:cruise --/-", with.get(0));
		assertEquals("  Subsystem:Controller ++/+", with.get(3));
		assertEquals("    Input:a */*", with.get(4));
		assertEquals("    Block(UnitDelay):Hold +/+", with.get(6));
		assertEquals("  Subsystem:Controller **/*", lines(DFSPrintVisitor.printToString(model, false)).get(3));
	}

	@Test
	public void aMissingFileOrAFileThatIsNoModelIsNotLoaded() throws Exception {
		File text = folder.newFile("text.mdl");
		// The file parses but its top section is a Library, not a Model.
		Files.write(text.toPath(), "Library {\n  Name \"lib\"\n}\n".getBytes("UTF-8"));
		for (String file : Arrays.asList(SAMPLE + ".missing.mdl", text.getPath())) {
			try {
				new MatlabModelBuilder().load(file);
				// fail names the path that loaded when it should not have.
				fail(file);
			} catch (InterfaceModelLoadException e) {
				// expected
			}
		}
	}
}

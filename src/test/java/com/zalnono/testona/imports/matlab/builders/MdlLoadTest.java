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
		Files.write(text.toPath(), "Library {\n  Name \"lib\"\n}\n".getBytes("UTF-8"));
		for (String file : Arrays.asList(SAMPLE + ".missing.mdl", text.getPath())) {
			try {
				new MatlabModelBuilder().load(file);
				fail(file);
			} catch (InterfaceModelLoadException e) {
				// expected
			}
		}
	}
}

/*
 * Loads the Simulink model file named by the first argument and prints its block tree with every
 * connection mark shown as *. It then transforms the model into a Domain and prints the domain's
 * name, followed by one line per component. Under each component it lists the direction and name
 * of every parameter on every port. Components nested inside another are printed after it,
 * indented two spaces deeper.
 */
package com.zalnono.testona.imports.matlab.example;

import com.zalnono.shared.testing.iftest.model.Component;
import com.zalnono.shared.testing.iftest.model.Domain;
import com.zalnono.shared.testing.iftest.model.Parameter;
import com.zalnono.shared.testing.iftest.model.Port;
import com.zalnono.testona.imports.matlab.builders.Matlab2IDMMTransformer;
import com.zalnono.testona.imports.matlab.builders.MatlabModelBuilder;
import com.zalnono.testona.imports.matlab.model.SimulinkModel;
import com.zalnono.testona.imports.matlab.utils.DFSPrintVisitor;

import java.util.List;

/**
 * Does the host tool's part: loads the .mdl or .slx file given as the argument, prints its block
 * tree, turns it into a Domain and prints that.
 */
public class PrintModel {
	public static void main(String[] args) throws Exception {
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is
		// printed.
		SimulinkModel model = new MatlabModelBuilder().load(args[0]);
		System.out.print(DFSPrintVisitor.printToStringWithoutConnections(model));

		// The blank line separates the block tree from the domain listing.
		Domain domain = new Matlab2IDMMTransformer().transform(model);
		System.out.println();
		System.out.println("Domain " + domain.getName());
		printComponents(domain.getComponents(), "  ");
	}

	private static void printComponents(List<Component> components, String indent) {
		for (Component component : components) {
			System.out.println(indent + "Component " + component.getName());
			for (Port port : component.getPorts()) {
				for (Parameter parameter : port.getParameters()) {
					// Parameters of all ports are printed together at four extra spaces, so port
					// boundaries do not show, for example "    IN In1".
					System.out.println(indent + "    " + parameter.getDirection() + " " + parameter.getName());
				}
			}
			// Each level of nesting adds two spaces, so Product inside Filter prints as "
			// Component Product".
			printComponents(component.getComponents(), indent + "  ");
		}
	}
}

// Stand-in for the SLX-reading library, which no registry serves: the logger handed to SimulinkModelBuilder. The stand-in logs nothing.
package org.conqat.lib.commons.logging;

public class SimpleLogger {
}

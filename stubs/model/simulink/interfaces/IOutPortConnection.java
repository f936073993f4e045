// Stand-in for the MDL-reading library, which no registry serves: an output, where a signal line starts.
package model.simulink.interfaces;

public interface IOutPortConnection extends IConnectionPort {
}

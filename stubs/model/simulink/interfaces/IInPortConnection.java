// Stand-in for the MDL-reading library, which no registry serves: an input, where a signal line ends.
package model.simulink.interfaces;

public interface IInPortConnection extends IConnectionPort {
}

/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no package registry serves.
 * This phone has no sensors: findSensors answers none.
 */
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection
{
	void setDataListener(DataListener listener, int bufferSize);

	void removeDataListener();
}

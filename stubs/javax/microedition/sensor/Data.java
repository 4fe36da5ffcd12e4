/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no package registry serves.
 * This phone has no sensors: findSensors answers none.
 */
package javax.microedition.sensor;

public interface Data
{
	double[] getDoubleValues();
}

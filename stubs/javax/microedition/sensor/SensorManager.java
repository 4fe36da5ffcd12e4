/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no package registry serves.
 * This phone has no sensors: findSensors answers none.
 */
package javax.microedition.sensor;

public class SensorManager
{
	public static SensorInfo[] findSensors(String quantity, String contextType)
	{
		return new SensorInfo[0];
	}
}

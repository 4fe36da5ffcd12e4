/*
 * Receives accelerometer samples from the listener registered in AccelerometerSensor, one buffered
 * sample per call, and fetches the double values of the first two data channels without keeping
 * them.
 */
package unnamed;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

/**
 * Accelerometer sensor data callback
**/
final class SensorDataListener implements DataListener
{
    private final AccelerometerSensor sensor;
    /**
     * Sensor data callback initialiser
    **/
    SensorDataListener(AccelerometerSensor s)
    {
        sensor = s;
    }
    
    public final void dataReceived(SensorConnection container, Data[] data, boolean flag)
    {
        data[0].getDoubleValues();
        data[1].getDoubleValues();
    }
}

package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * Accelerometer sensor helper class
 * Makes the Java accelerometer API easier to use
**/
public final class AccelerometerSensor
{
    /**
     * Sensor connection
    **/
    private Object connection;
    /**
     * Initialise the helper and start listening for sensor data
    **/
    public final boolean startListening()
    {
        try
        {
            SensorInfo sensorInfo[] = null;
            // Takes the first user acceleration sensor found; none yields false.
            sensorInfo = SensorManager.findSensors("acceleration", "user");
            if (sensorInfo == null) return false;
            if (sensorInfo.length == 0) return false;
            SensorConnection sensorConnection = (SensorConnection) Connector.open(sensorInfo[0].getUrl());
            SensorDataListener dataListener = new SensorDataListener(this);
            // A buffer size of 1 delivers each sample as it arrives.
            sensorConnection.setDataListener(dataListener, 1);
            connection = sensorConnection;
        }
        catch (Exception e) { return false; } // discard all exceptions
        return true;
    }
    /**
     * Stop the helper from listening to sensor data
    **/
    public final boolean stopListening()
    {
        try
        {
            ((SensorConnection) connection).removeDataListener();
            ((SensorConnection) connection).close();
            connection = null;
        }
        catch (Exception e) { return false; } // discard all exceptions
        return true;
    }
}

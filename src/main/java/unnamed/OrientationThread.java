package unnamed;

import com.nokia.mid.ui.orientation.Orientation;

/**
 * Screen orientation monitor
**/
final class OrientationThread extends Thread
{
    /**
     * Continuously binds the app orientation to the display orientation
    **/
    public final void run()
    {
        for (;;)
        {
            // Polls every 100 ms so the app follows rotations within about a tenth of a second.
            Orientation.setAppOrientation(Orientation.getDisplayOrientation());
            try { sleep(100); } catch (Exception e) { }
        }
    }
}

package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Contains methods to make the canvas full screen
**/
public abstract class FullScreenCanvas extends Canvas
{
	/**
	 * Sets the full screen mode
	**/
	public FullScreenCanvas()
	{
		// Full screen mode is set once here, so every subclass canvas starts full screen before
		// any drawing.
		super.setFullScreenMode(true);
	}
	/**
	 * Orientation monitor thread
	 * (Only applies to Nokia phones)
	**/
	public static void startOrientationMonitor()
	{
		try
		{
			// On non-nokia devices this throws ClassNotFoundException and stops here
			Class.forName("com.nokia.mid.ui.orientation.Orientation");
			// On nokia devices start the orientation monitor thread
			OrientationThread thread = new OrientationThread();
			// The thread loops forever and is never stopped, so calling this twice starts two
			// monitors.
			thread.start();
		}
		catch (Exception e)
		{
		}
	}
}

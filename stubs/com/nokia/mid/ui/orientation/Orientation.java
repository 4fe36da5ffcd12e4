/*
 * Stand-in for a phone maker's orientation API (a device API no package registry serves).
 * The display keeps one orientation, and the app's follows whatever it is set to.
 */
package com.nokia.mid.ui.orientation;

public class Orientation
{
	private static int orientation;

	public static int getDisplayOrientation()
	{
		return orientation;
	}

	public static void setAppOrientation(int newOrientation)
	{
		orientation = newOrientation;
	}
}

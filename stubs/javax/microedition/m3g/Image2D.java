/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Image2D
{
	public static final int RGB = 1;

	public Image2D(int format, Object image)
	{
	}
}

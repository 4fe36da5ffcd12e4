/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Texture2D
{
	public static final int FILTER_NEAREST = 1;
	public static final int WRAP_REPEAT = 1;
	public static final int FUNC_MODULATE = 1;

	public Texture2D(Image2D image)
	{
	}

	public void setFiltering(int levelFilter, int imageFilter)
	{
	}

	public void setWrapping(int wrapS, int wrapT)
	{
	}

	public void setBlending(int function)
	{
	}
}

/*
 * A mutable width and height pair, stored as given without checks.
 */
package myApp;

public final class Size
{
	public int width;
	public int height;

	public Size(int w, int h)	{width = w; height = h;}
}

/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Material
{
	public static final int DIFFUSE = 1;

	public void setColor(int target, int argb)
	{
	}

	public void setShininess(float shininess)
	{
	}
}

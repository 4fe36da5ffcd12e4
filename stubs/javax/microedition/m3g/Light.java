/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Light extends Node
{
	public static final int OMNI = 1;

	public void setMode(int mode)
	{
	}

	public void setColor(int rgb)
	{
	}

	public void setIntensity(float intensity)
	{
	}

	public void setAttenuation(float constant, float linear, float quadratic)
	{
	}
}

/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Camera extends Node
{
	public void setPerspective(float fovy, float aspectRatio, float near, float far)
	{
	}
}

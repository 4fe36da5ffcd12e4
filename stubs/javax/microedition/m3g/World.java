/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 * The scene's root: it holds the nodes added to it.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class World extends Node
{
	private final Vector children = new Vector();

	/**
	 * Null or already-parented children are accepted here; M3G throws for both.
	 */
	public void addChild(Node child)
	{
		children.addElement(child);
	}

	public void removeChild(Node child)
	{
		children.removeElement(child);
	}

	public void setActiveCamera(Camera camera)
	{
	}
}

/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Appearance
{
	public void setTexture(int index, Texture2D texture)
	{
	}

	public void setMaterial(Material material)
	{
	}

	public void setPolygonMode(PolygonMode polygonMode)
	{
	}

	public void setCompositingMode(CompositingMode compositingMode)
	{
	}
}

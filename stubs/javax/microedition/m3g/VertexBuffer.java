/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class VertexBuffer
{
	public void setPositions(VertexArray positions, float scale, float[] bias)
	{
	}

	public void setNormals(VertexArray normals)
	{
	}

	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias)
	{
	}
}

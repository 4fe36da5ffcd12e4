/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 */
package javax.microedition.m3g;

public class Mesh extends Node
{
	public Mesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance)
	{
	}
}

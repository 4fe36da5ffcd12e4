/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 * The base of everything a World holds: its transform is translation x scale x matrix.
 */
package javax.microedition.m3g;

public abstract class Node
{
	private final Transform transform = new Transform();
	private float tx, ty, tz;
	private float sx = 1, sy = 1, sz = 1;

	public void getTransform(Transform t)
	{
		t.matrix = (float[]) transform.matrix.clone();
	}

	public void setTransform(Transform t)
	{
		transform.matrix = (float[]) t.matrix.clone();
	}

	public void getCompositeTransform(Transform t)
	{
		Transform composite = new Transform();
		composite.postTranslate(tx, ty, tz);
		composite.postMultiply(new float[] { sx, 0, 0, 0,  0, sy, 0, 0,  0, 0, sz, 0,  0, 0, 0, 1 });
		composite.postMultiply(transform.matrix);
		t.matrix = composite.matrix;
	}

	public void translate(float x, float y, float z)
	{
		tx += x;
		ty += y;
		tz += z;
	}

	public void scale(float x, float y, float z)
	{
		sx *= x;
		sy *= y;
		sz *= z;
	}

	/**
	 * The ID is dropped here; M3G keeps it for getUserID and find.
	 */
	public void setUserID(int userID)
	{
	}
}

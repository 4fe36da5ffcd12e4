/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 * A 4x4 row-major matrix: translation sits in elements 3, 7 and 11.
 */
package javax.microedition.m3g;

public class Transform
{
	float[] matrix = { 1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0,  0, 0, 0, 1 };

	/**
	 * Copies the 16 matrix elements, row by row, into the given array.
	 */
	public void get(float[] values)
	{
		System.arraycopy(matrix, 0, values, 0, 16);
	}

	public void postTranslate(float tx, float ty, float tz)
	{
		postMultiply(new float[] { 1, 0, 0, tx,  0, 1, 0, ty,  0, 0, 1, tz,  0, 0, 0, 1 });
	}

	/**
	 * Multiplies on the right by a rotation of angle degrees, counter-clockwise about the axis.
	 */
	public void postRotate(float angle, float ax, float ay, float az)
	{
		// A zero axis gives NaN here; M3G throws IllegalArgumentException when the angle is
		// nonzero.
		float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		float x = ax / length, y = ay / length, z = az / length;
		float c = (float) Math.cos(Math.toRadians(angle));
		float s = (float) Math.sin(Math.toRadians(angle));
		float t = 1 - c;
		postMultiply(new float[] {
				t * x * x + c,     t * x * y - s * z, t * x * z + s * y, 0,
				t * x * y + s * z, t * y * y + c,     t * y * z - s * x, 0,
				t * x * z - s * y, t * y * z + s * x, t * z * z + c,     0,
				0,                 0,                 0,                 1 });
	}

	/**
	 * matrix = matrix x right
	 */
	void postMultiply(float[] right)
	{
		float[] product = new float[16];
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				for (int k = 0; k < 4; k++)
					product[row * 4 + column] += matrix[row * 4 + k] * right[k * 4 + column];
		matrix = product;
	}
}

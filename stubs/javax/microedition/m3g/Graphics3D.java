/*
 * Stand-in for the Mobile 3D Graphics API (JSR 184), which no package registry serves.
 * The renderer is not rebuilt: render draws no 3D and only clears the bound Graphics to black,
 * as a World without a Background is cleared.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D
{
	public static final int ANTIALIAS = 2;
	public static final int DITHER = 4;
	public static final int TRUE_COLOR = 8;

	private static final Graphics3D instance = new Graphics3D();
	private Graphics target;

	public static Graphics3D getInstance()
	{
		return instance;
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints)
	{
		this.target = (Graphics) target;
	}

	/**
	 * With no target bound, this throws NullPointerException; M3G throws IllegalStateException.
	 */
	public void render(World world)
	{
		target.setColor(0x000000);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
	}

	public void releaseTarget()
	{
		target = null;
	}
}

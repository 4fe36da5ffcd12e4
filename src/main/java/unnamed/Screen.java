package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import myApp.MazeCanvas;
import myApp.MyMidlet;

/**
 * Abstract superclass all screens use
**/
public abstract class Screen
{
	/**
	 * Screen width
	**/
	public static int screenWidth;
	/**
	 * Screen height
	**/
	public static int screenHeight;
	/**
	 * Screen background color
	**/
	public static int fillColor;
	/**
	 * Text and highlight color
	**/
	public static int highlightColor;
	/**
	 * Standard random number generator
	**/
	public static Random random;
	/**
	 * Canvas drawable surface
	**/
	public static MazeCanvas canvas;
	/**
	 * Pointer/touchscreen enabled
	**/
	public static boolean pointerEnabled;
	/**
	 * Key input enabled
	**/
	public static boolean keyEnabled;
	/**
	 * Key codes used (order is up, down, left, right, select, back)
	**/
	public static int[] keyCodes;
	/**
	 * Accelerometer sensor helper
	**/
	public static Object sensorHelper;
	/**
	 * Midlet used for exiting
	**/
	public static MyMidlet midlet;
	/**
	 * Draws this screen to a graphics object
	**/
	public abstract void drawScreen(Graphics g);
	/**
	 * Called when a key callback occurs
	**/
	public void keyPressed(int keyCode)
	{
	}
	/**
	 * Called when a key is released
	**/
	public void onKeyReleased()
	{
	}
	/**
	 * Called when a user clicks the touchscreen
	**/
	public void pointerPressed(int x, int y)
	{
	}
	/**
	 * Loads an image from the res directory
	**/
	public static Image loadImage(String fileName) throws IOException
	{
		// Resources are looked up through the Class object of java.lang.Class, so names resolve
		// against the jar root rather than this package.
		// Null when the file is missing, which Image.createImage then rejects with an exception.
		InputStream in = Class.class.getResourceAsStream(fileName);
		try { return Image.createImage(in); }
		finally { if (in != null) in.close(); }
	}
	/**
	 * Checks if a resource exists in the res directory
	**/
	public static boolean resourceExists(String fileName)
	{
		InputStream in = Class.class.getResourceAsStream(fileName);
		// The stream is only probed for existence and is closed again.
		if (in == null) return false;
		try { in.close(); } catch (IOException e) { }
		return true;
	}
	/**
	 * Returns max of two values
	**/
	public static int max(int a, int b)
	{
		if (a > b) return a;
		else return b;
	}
	/**
	 * Shows this screen
	**/
	public final void show()
	{
		canvas.scene = this;
		canvas.repaint();
	}
	/**
	 * Scales the highlight color by amount / 255 and returns it opaque
	**/
	protected static int dimColor(int amount)
	{
		// Example: highlight 0xFF8040 with amount 128 gives 0x804020 each channel times 128 then
		// divided by 255, returned with alpha 0xFF.
		int b = highlightColor & 255;
		int g = (highlightColor >> 8) & 255;
		int r = (highlightColor >> 16) & 255;
		r = (r * amount) / 255;
		g = (g * amount) / 255;
		b = (b * amount) / 255;
		// The clamps only take effect when amount exceeds 255.
		if (r > 255) r = 255;
		if (g > 255) g = 255;
		if (b > 255) b = 255;
		return (255 << 24) + ((r & 255) << 16) + ((g & 255) << 8) + ((b & 255));
	}
	/**
	 * Called once a frame by the game loop
	**/
	public void update()
	{
	}
	/**
	 * Called when the screen size has changed
	**/
	public void onSizeChanged()
	{
	}
	/**
	 * Back button behavior
	**/
	public void onBack()
	{
	}
}

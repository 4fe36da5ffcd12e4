package myApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator inside the test JVM and reaches its own classes, which the
 * MIDlet's class loader holds, by reflection.
 */
final class Phone
{
	/** Key codes of the six actions, in set-up order: up, down, left, right, select, menu */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, MENU = -6;
	/**
	 * These are in the order bindKeys binds them, so KEYS[i] goes to action i.
	 */
	static final int[] KEYS = { UP, DOWN, LEFT, RIGHT, SELECT, MENU };

	final MIDlet midlet;
	final DisplayAccess display;

	private Phone(MIDlet midlet)
	{
		this.midlet = midlet;
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Starts myApp.MyMidlet with the given record store kind and waits for its first paint */
	static Phone start(String rms) throws Exception
	{
		// Headless runs the MIDlet in this JVM, and MIDletBridge then gives the one it started.
		Headless.main(new String[] { "--rms", rms, "myApp.MyMidlet" });
		Phone phone = new Phone(MIDletBridge.getCurrentMIDlet());
		// Touch positions depend on the screen size, which is known only once screenWidth is above
		// 0.
		phone.waitFor("the first paint",
				() -> phone.display.getCurrent() != null && (Integer) phone.screen("screenWidth") > 0);
		return phone;
	}

	void key(int code)
	{
		// Press and release together make a full key stroke; tests hold a key by calling
		// keyPressed alone.
		display.keyPressed(code);
		display.keyReleased(code);
	}

	void touch(int x, int y)
	{
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
	}

	/** Presses the Back soft key, after the events sent before it */
	void back() throws Exception
	{
		Command back = (Command) field(canvas(), "backCommand");
		// callSerially queues the command behind the events already sent, whereas calling
		// commandAction directly could run it ahead of them.
		display.getDisplay().callSerially(() -> display.commandAction(back, display.getCurrent()));
	}

	/** Waits until the events sent so far have been delivered */
	void sync() throws Exception
	{
		AtomicBoolean delivered = new AtomicBoolean();
		// The serial call runs only after every event queued before it.
		display.getDisplay().callSerially(() -> delivered.set(true));
		waitFor("the events sent before", delivered::get);
	}

	/** Touches item number index of the menu on screen, where the menu drew it */
	void touchItem(int index) throws Exception
	{
		sync();
		// itemHeight stays 0 until the menu has laid itself out.
		waitFor("the menu's layout", () -> intField(scene(), "itemHeight") > 0);
		int top = ((Integer) field(scene(), "listTop")).intValue();
		int height = ((Integer) field(scene(), "itemHeight")).intValue();
		// x 88 is half of the 176 pixel width the tests draw with.
		touch(88, top + index * height + height / 2);
	}

	/** Paints the current screen, once the events sent before are done, and returns its pixels */
	int[][] screenshot() throws Exception
	{
		sync();
		Displayable current = display.getCurrent();
		Image image = Image.createImage(current.getWidth(), current.getHeight());
		// Paints off screen, into an image the size of the current displayable.
		display.paint(image.getGraphics());
		int[][] pixels = new int[image.getHeight()][image.getWidth()];
		for (int y = 0; y < pixels.length; y++)
			image.getRGB(pixels[y], 0, pixels[y].length, 0, y, pixels[y].length, 1);
		return pixels;
	}

	/** The value of a public static field of unnamed.Screen, as the game sees it */
	Object screen(String name) throws Exception
	{
		// The class is loaded through the MIDlet's class loader, because the same name loaded by
		// the test's loader would be another class with its own statics.
		return midlet.getClass().getClassLoader().loadClass("unnamed.Screen").getField(name).get(null);
	}

	Object canvas() throws Exception
	{
		return screen("canvas");
	}

	Object scene() throws Exception
	{
		return field(canvas(), "scene");
	}

	String sceneName() throws Exception
	{
		Object scene = scene();
		return scene == null ? null : scene.getClass().getSimpleName();
	}

	/** Reads a field, declared in the object's class or a superclass, whatever its access */
	static Object field(Object target, String name) throws Exception
	{
		// getDeclaredField sees only one class's own fields, so each superclass is tried in turn,
		// up to Object.
		for (Class c = target.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		// This is reached only when no class in the chain declares the field.
		throw new NoSuchFieldException(name);
	}

	static int intField(Object target, String name) throws Exception
	{
		return ((Integer) field(target, name)).intValue();
	}

	/** The cell of the maze the player stands in, from the camera's composite transform */
	int[] cell() throws Exception
	{
		Object camera = field(field(scene(), "cameraRig"), "camera");
		// The M3G classes also come from the MIDlet's loader, so Transform must be loaded through
		// it.
		Class transformClass = camera.getClass().getClassLoader().loadClass("javax.microedition.m3g.Transform");
		Object transform = transformClass.newInstance();
		camera.getClass().getMethod("getCompositeTransform", transformClass).invoke(camera, transform);
		float[] matrix = new float[16];
		Method get = transformClass.getMethod("get", float[].class);
		get.invoke(transform, matrix);
		// Elements 3 and 7 are the x and y translation. A cell is 20 units and the cast truncates:
		// x 30 gives cell 1.
		return new int[] { (int) (matrix[3] / 20), (int) (matrix[7] / 20) };
	}

	void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		// Polls every 20 ms for up to 20 seconds; a failure names the scene on screen at that
		// moment.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end) Assert.fail("timed out waiting for " + what + "; scene is " + sceneName());
			Thread.sleep(20);
		}
	}

	void waitForScene(String name) throws Exception
	{
		waitFor(name, () -> name.equals(sceneName()));
	}

	/** Waits until the maze has run every action sent so far */
	void waitForMoves() throws Exception
	{
		// The sync comes first, so keys already sent have become actions before the queue is seen
		// as empty.
		sync();
		Object maze = scene();
		waitFor("the moves to end",
				() -> ((Vector) field(maze, "actions")).isEmpty() && field(maze, "currentAction") == null);
	}

	void waitForExit() throws Exception
	{
		// The emulator's current MIDlet changes once this one is destroyed.
		waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** Answers "have touchscreen?" with a key, then binds the given keys to the six actions */
	void bindKeys(int[] keys)
	{
		key(keys[0] - 10);
		for (int i = 0; i < keys.length; i++) key(keys[i]);
	}

	/** Answers the set-up with keys, binds KEYS and goes on to the main menu */
	void setUpKeys() throws Exception
	{
		waitForScene("GameScreen");
		bindKeys(KEYS);
		waitForScene("PlayMenuItem");
		// SELECT dismisses the controls text.
		key(SELECT);
		waitForScene("MainMenu");
	}

	/** Answers the set-up with a touch and goes on to the main menu */
	void setUpTouch() throws Exception
	{
		waitForScene("GameScreen");
		touch(88, 100);
		waitForScene("PlayMenuItem");
		touch(88, 100);
		waitForScene("MainMenu");
	}

	/** The first record of a record store, as the game stored it */
	static byte[] record(String store) throws Exception
	{
		// With false, opening fails instead of creating an empty store when the game saved
		// nothing.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try
		{
			// Record IDs start at 1, so this is the first record added.
			return rs.getRecord(1);
		}
		finally
		{
			rs.closeRecordStore();
		}
	}
}

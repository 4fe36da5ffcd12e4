/*
 * Checks the main menu's navigation by keys and touch, the help and about texts and their layout,
 * the controls set-up reached from the menu, and leaving the game. Each test starts a fresh MIDlet
 * with an in-memory record store and answers the first-start set-up with keys or touch before it
 * drives the menu.
 */
package myApp;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The main menu, help and about, controls config, exit.
 */
public class MenuTest
{
	@Test
	public void keysMoveTheSelectionWithWrapAndTheMenuKeyExits() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpKeys();
		Object menu = phone.scene();
		// The net move is two steps up from the first item, which wraps round to about, the item
		// just above exit.
		phone.key(Phone.UP);
		phone.key(Phone.DOWN);
		phone.key(Phone.DOWN);
		phone.key(Phone.UP);
		phone.key(Phone.UP);
		phone.key(Phone.UP);
		phone.key(Phone.SELECT);
		phone.waitForScene("HelpMenuItem");
		assertEquals("about", ((String[]) Phone.field(menu, "items"))[Phone.intField(menu, "selected")]);
		phone.key(Phone.MENU);
		phone.waitForScene("MainMenu");
		// MENU on the main menu ends the MIDlet.
		phone.key(Phone.MENU);
		phone.waitForExit();
	}

	@Test
	public void touchOpensAnItemAndBackExits() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpTouch();
		phone.touchItem(2);
		phone.waitForScene("ControlsMenuItem");
		// A touch at the top-left of the help screen returns to the menu.
		phone.touch(10, 10);
		phone.waitForScene("MainMenu");
		phone.back();
		phone.waitForExit();
	}

	@Test
	public void helpAndAboutShowTheirTextsAndReturn() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpKeys();
		phone.key(Phone.DOWN);
		phone.key(Phone.DOWN);
		phone.key(Phone.SELECT);
		phone.waitForScene("ControlsMenuItem");
		assertEquals(Phone.field(phone.canvas(), "helpText"), Phone.field(phone.scene(), "text"));
		// Taken after pending events, so the help text is painted.
		int[][] screen = phone.screenshot();
		// The medium font, as the screen is 208 pixels high
		int lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight();
		for (int line = 0; line < 6; line++)
		{
			boolean text = false;
			// Text lines start 8 pixels from the top, one font height apart.
			for (int y = 8 + line * lineHeight; y < 8 + (line + 1) * lineHeight; y++)
				for (int x = 0; x < screen[y].length; x++)
				{
					// Only white pixels count as text, and each must lie left of an 8-pixel right
					// margin.
					if ((screen[y][x] & 0xffffff) != 0xffffff) continue;
					assertTrue("text stays inside the margin at " + x + "," + y, x < screen[y].length - 8);
					text = true;
				}
			assertEquals("two lines, the second wrapped into three: line " + line, line < 4, text);
		}
		// LEFT leaves help, and the menu keeps its selection, so one DOWN reaches about.
		phone.key(Phone.LEFT);
		phone.waitForScene("MainMenu");
		phone.key(Phone.DOWN);
		phone.key(Phone.SELECT);
		phone.waitForScene("HelpMenuItem");
		assertEquals("Cheese Maze 3D\nv1.0\nby Maze Works\n\nmazeworks.example", Phone.field(phone.scene(), "text"));
		phone.key(Phone.RIGHT);
		phone.waitForScene("MainMenu");
		// A text that ends in a line break draws without running past its end
		phone.canvas().getClass().getField("aboutText").set(phone.canvas(), "about\n");
		phone.key(Phone.SELECT);
		phone.waitForScene("HelpMenuItem");
		phone.sync();
		Object about = phone.scene();
		// drawScreen is called directly on a 176 by 208 off-screen image, and any exception it
		// throws fails the test.
		about.getClass().getMethod("drawScreen", Graphics.class).invoke(about, Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void controlsConfigSetsNewKeysThenShowsHelpAndMenu() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpKeys();
		phone.key(Phone.DOWN);
		phone.key(Phone.SELECT);
		phone.waitForScene("LevelScreen");
		assertEquals(0, Phone.intField(phone.scene(), "phase"));
		// Six codes for the six actions in set-up order; bindKeys first presses the first code
		// minus 10 to answer the touchscreen question.
		int[] keys = { 50, 56, 52, 54, 53, 42 };
		phone.bindKeys(keys);
		phone.waitForScene("ReturnCommand");
		assertArrayEquals(keys, (int[]) phone.screen("keyCodes"));
		// The fifth code now acts as select and the sixth as menu, which exits from the main menu.
		phone.key(53);
		phone.waitForScene("MainMenu");
		phone.key(42);
		phone.waitForExit();
	}

	@Test
	public void backInControlsConfigReturnsToTheMenu() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpTouch();
		phone.touchItem(1);
		phone.waitForScene("LevelScreen");
		phone.back();
		phone.waitForScene("MainMenu");
	}

	@Test
	public void exitItemDestroysTheMidlet() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.setUpKeys();
		// UP from the first item wraps to exit.
		phone.key(Phone.UP);
		phone.key(Phone.SELECT);
		phone.waitForExit();
	}
}

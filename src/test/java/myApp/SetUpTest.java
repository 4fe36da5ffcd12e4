/*
 * Checks the first-start set-up: the touchscreen question, binding the six action keys while
 * refusing a repeated key, and the kbd record saved for keys and for touch. It also checks that
 * the orientation monitor thread runs. Each test starts a fresh MIDlet with an in-memory record
 * store.
 */
package myApp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/**
 * The first start, the key and touch set-up, the orientation monitor.
 */
public class SetUpTest
{
	@Test
	public void firstStartAsksForTouchscreen() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.waitForScene("GameScreen");
		// Phase 0 is the touchscreen question, shown when no controls are stored.
		assertEquals(0, Phone.intField(phone.scene(), "phase"));
	}

	@Test
	public void keySetUpRefusesAUsedKeyAndSavesTheSet() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.waitForScene("GameScreen");
		Object setUp = phone.scene();
		// A key answers the touchscreen question, then UP binds the first action.
		phone.key(Phone.UP - 10);
		phone.key(Phone.UP);
		// A lone press of UP again, held while the fields are read, sets keyConflict and leaves
		// index at the second action.
		phone.display.keyPressed(Phone.UP);
		phone.waitFor("key used", () -> (Boolean) Phone.field(setUp, "keyConflict"));
		assertEquals("a used key is refused", 1, Phone.intField(setUp, "index"));
		phone.display.keyReleased(Phone.UP);
		for (int i = 1; i < Phone.KEYS.length; i++) phone.key(Phone.KEYS[i]);
		phone.waitForScene("PlayMenuItem");
		assertEquals("Controls set: press select/left/right to move, press menu to open menu.",
				Phone.field(phone.scene(), "text"));
		assertArrayEquals(Phone.KEYS, (int[]) phone.screen("keyCodes"));

		byte[] stored = Phone.record("kbd");
		assertEquals("kbd ", new String(stored, 0, 4));
		// Six 4-byte codes follow the header, little-endian: DOWN = -2 is stored as fe ff ff ff,
		// read by DataInputStream as 0xfeffffff and turned back into -2 by reverseBytes.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(stored, 4, 24));
		for (int i = 0; i < Phone.KEYS.length; i++)
			assertEquals("little-endian key code " + i, Phone.KEYS[i], Integer.reverseBytes(in.readInt()));

		phone.key(Phone.DOWN);
		phone.waitForScene("MainMenu");
	}

	@Test
	public void touchSetUpAddsBackAndShowsTouchHelp() throws Exception
	{
		Phone phone = Phone.start("memory");
		phone.waitForScene("GameScreen");
		phone.touch(88, 100);
		phone.waitForScene("PlayMenuItem");
		assertEquals(Boolean.TRUE, phone.screen("pointerEnabled"));
		assertEquals(Boolean.FALSE, phone.screen("keyEnabled"));
		assertTrue(((String) Phone.field(phone.scene(), "text")).startsWith("Controls set: touch"));
		assertEquals("tch ", new String(Phone.record("kbd"), 0, 4));
		// Back leaves the touch help for the main menu.
		phone.back();
		phone.waitForScene("MainMenu");
	}

	@Test
	public void orientationMonitorRunsWhereTheApiIsPresent() throws Exception
	{
		Phone.start("memory");
		boolean running = false;
		// Looks for a live thread of class unnamed.OrientationThread among all threads of the JVM.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			running |= thread.getClass().getName().equals("unnamed.OrientationThread") && thread.isAlive();
		assertTrue(running);
	}
}

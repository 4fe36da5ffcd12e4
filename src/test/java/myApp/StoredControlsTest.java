/*
 * Checks that controls saved in the kbd record store are read back at the next start. It also
 * checks that a header ending in 'a' turns the accelerometer helper on and is kept when keys are
 * saved again. File record stores sit under a temporary home folder, so a second start sees what
 * the first wrote.
 */
package myApp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stored controls load at the next start; a header ending in 'a' starts the
 * accelerometer helper. Record stores are files under a fresh home folder.
 */
public class StoredControlsTest
{
	private static File home;

	@BeforeClass
	public static void freshHome() throws Exception
	{
		home = Files.createTempDirectory("maze-home").toFile();
		// MicroEmulator keeps file record stores under user.home, so this points them at the
		// temporary folder.
		System.setProperty("user.home", home.getPath());
	}

	@Before
	public void noStoredData() throws Exception
	{
		File stores = new File(home, ".microemulator");
		if (stores.exists())
			Files.walk(stores.toPath()).map(java.nio.file.Path::toFile).sorted((a, b) -> b.compareTo(a)).forEach(File::delete);
	}

	@Test
	public void storedKeysBringTheMenuAtOnce() throws Exception
	{
		Phone first = Phone.start("file");
		first.setUpKeys();
		// MENU ends the first MIDlet before the second starts.
		first.key(Phone.MENU);
		first.waitForExit();

		Phone phone = Phone.start("file");
		phone.waitForScene("MainMenu");
		assertArrayEquals(Phone.KEYS, (int[]) phone.screen("keyCodes"));
		// With the header written by key set-up, no sensor helper starts.
		assertNull(phone.screen("sensorHelper"));
		phone.key(Phone.DOWN);
		phone.key(Phone.SELECT);
		phone.waitForScene("LevelScreen");
	}

	@Test
	public void accelerometerHeaderStartsTheHelperAndSavingKeepsIt() throws Exception
	{
		Phone first = Phone.start("file");
		first.waitForScene("GameScreen");
		RecordStore store = RecordStore.openRecordStore("kbd", true);
		// Writes only the header tcha, the touch header with a trailing 'a', and no key codes.
		store.addRecord("tcha".getBytes(), 0, 4);
		store.closeRecordStore();

		Phone phone = Phone.start("file");
		phone.waitForScene("MainMenu");
		assertEquals(Boolean.TRUE, phone.screen("pointerEnabled"));
		assertEquals("unnamed.AccelerometerSensor", phone.screen("sensorHelper").getClass().getName());
		phone.touchItem(1);
		phone.waitForScene("LevelScreen");
		phone.bindKeys(Phone.KEYS);
		phone.waitForScene("ReturnCommand");
		// Saving the new keys swaps tch for kbd but keeps the 'a'.
		assertEquals("kbda", new String(Phone.record("kbd"), 0, 4));
		phone.key(Phone.SELECT);
		phone.waitForScene("MainMenu");
		phone.back();
		phone.waitForExit();
	}
}

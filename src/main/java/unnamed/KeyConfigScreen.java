/*
 * Runs a two-phase setup that picks touch or key input and, for keys, records one distinct key
 * code per action name into the shared keyCodes. setActions must run first: it stores the names,
 * resets to phase 0 and shows the screen. A touch in phase 0 picks pointer input, while a key
 * press there picks keys and moves to phase 1, where each later press fills the next entry. Either
 * path stores the choice through saveKeyConfig, which loadKeyConfig reads back on a later start,
 * and then calls onConfigured.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Key configuration screen
**/
public abstract class KeyConfigScreen extends Screen
{
	/**
	 * Key configuration event handlers
	**/
	public abstract void onConfigured();
	public abstract void onConfigLoaded();
	/**
	 * Key status, index and action names of each key
	**/
	private boolean keyConflict, exitOnBack;
	/**
	 * phase is 0 while asking about the touchscreen and 1 while recording keys; index is the next
	 * action to assign, so entries below it are already set.
	 */
	private int index, phase;
	private String[] actionNames;
	/**
	 * Key configuration constructor
	**/
	public KeyConfigScreen(boolean exitOnBack)
	{
		this.exitOnBack = exitOnBack;
	}
	/**
	 * Draws the key configuration screen
	**/
	public final void drawScreen(Graphics g)
	{
		g.setColor(0xFF000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (screenHeight < 170) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		else if (screenHeight < 400) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		else g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		// The box starts one and a half text lines down, leaving room for the heading drawn half a
		// line from the top.
		int standardHeight = g.getFont().getHeight(), listTop = standardHeight;
		listTop += standardHeight / 2;
		if (phase == 0)
		{
			g.setColor(dimColor(192));
			g.drawString("have touchscreen?", screenWidth / 2, listTop - standardHeight, Graphics.TOP | Graphics.HCENTER);
			g.setColor(dimColor(176));
			g.drawRect(5, listTop + 5, screenWidth-11, screenHeight-(listTop+11));
			g.setColor(dimColor(48));
			g.fillRect(6, listTop+6, screenWidth-12, screenHeight-(listTop+12));
			g.setColor(dimColor(192));
			g.drawString("no: press any key", screenWidth / 2, (screenHeight - listTop) / 2 + standardHeight, Graphics.TOP | Graphics.HCENTER);
			g.drawString("yes: touch the screen", screenWidth / 2, (screenHeight - listTop) / 2 - standardHeight, Graphics.TOP | Graphics.HCENTER);
		}
		else if (phase == 1)
		{
			g.setColor(dimColor(192));
			g.drawString("controls config", screenWidth / 2, listTop - standardHeight, Graphics.TOP | Graphics.HCENTER);
			// Centres the block of names in the box; e.g. height 320, font height 20 and six
			// actions give listTop 30 and itemTop 30 + 145 - 60 = 115.
			int itemTop = listTop + (screenHeight - listTop) / 2 - standardHeight * actionNames.length / 2;
			g.setColor(dimColor(176));
			g.drawRect(5, listTop + 5, screenWidth-11, screenHeight-(listTop+11));
			g.setColor(dimColor(48));
			g.fillRect(6, listTop+6, screenWidth-12, screenHeight-(listTop+12));
			int itemColor = dimColor(176);
			for (int count = 0; count < actionNames.length; count++)
			{
				g.setColor(itemColor);
				g.drawString(actionNames[count], screenWidth / 10, itemTop + count * standardHeight,
						Graphics.TOP | Graphics.LEFT);
				if (count < index) g.drawString("[v]", screenWidth / 2 + screenWidth / 4, itemTop + count * standardHeight, Graphics.TOP | Graphics.HCENTER);
				if (count == index)
				{
					// keyConflict is set when the pressed key is already bound and is cleared
					// again when the key is released.
					if (keyConflict) g.drawString("key used", screenWidth / 2 + screenWidth / 6 + 6, itemTop + count * standardHeight, Graphics.TOP | Graphics.HCENTER);
					else g.drawString("? (press key)", screenWidth / 2 + screenWidth / 6 + 6, itemTop + count * standardHeight, Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
	}
	/**
	 * Called on key press
	**/
	public final void keyPressed(int keyCode)
	{
		if (phase == 0)
		{
			// The key press that leaves phase 0 only chooses key input and is not recorded as a
			// binding.
			pointerEnabled = false;
			keyEnabled = true;
			keyCodes = new int[actionNames.length];
			index = 0;
			phase = 1;
		}
		else if (phase == 1)
		{
			keyConflict = false;
			// A key already bound to an earlier action is rejected, so no two actions share a
			// code, and index stays put until an unused key is pressed.
			for (int count = 0; count < index; count++)
			{
				if (keyCodes[count] == keyCode)
				{
					keyConflict = true;
					canvas.repaint();
					return;
				}
			}
			keyCodes[index] = keyCode;
			index++;
			// After the last action the configuration is saved and control passes to onConfigured,
			// skipping the repaint below.
			if (index >= keyCodes.length)
			{
				saveKeyConfig();
				onConfigured();
				return;
			}
		}
		canvas.repaint();
	}
	/**
	 * Called on key release
	**/
	public final void onKeyReleased()
	{
		keyConflict = false;
		canvas.repaint();
	}
	/**
	 * Called on pointer hit
	**/
	public final void pointerPressed(int x, int y)
	{
		if (phase == 0)
		{
            pointerEnabled = true;
            keyEnabled = false;
            saveKeyConfig();
            onConfigured();
            return;
		}
		canvas.repaint();
	}
	/**
	 * Sets the action names that should be configured
	**/
	public final void setActions(String[] actions)
	{
		actionNames = actions;
		phase = 0;
		show();
	}
	/**
	 * Loads key configuration on game start
	 * Returns true if no configuration was stored
	**/
	public static boolean loadKeyConfig(String[] actionNames)
	{
		boolean failed = false;
		String settings;
		RecordStoreFile keyFile = new RecordStoreFile("kbd");
		keyFile.open();
		settings = keyFile.readText(1);
		// Headers ending in 'a' mean the accelerometer helper existed when saving, so it is
		// started if missing; any other header stops and drops it.
		if (settings.startsWith("tcha") || settings.startsWith("kbda"))
		{
			if (sensorHelper == null)
			{
				sensorHelper = new AccelerometerSensor();
				((AccelerometerSensor)sensorHelper).startListening();
			}
		}
		else if (sensorHelper != null)
		{
			((AccelerometerSensor)sensorHelper).stopListening();
			sensorHelper = null;
		}
		// 'kbd' matches both 'kbd ' and 'kbda'. A missing record reads as empty text and falls
		// through to the failed branch.
		if (settings.startsWith("kbd"))
		{
			ByteBuffer buffer = new ByteBuffer(1000);
			buffer.setData(keyFile.readBytes(1));
			// Writing the four header characters only moves the position to 4; each readInt then
			// decodes one code from four little-endian bytes.
			buffer.writeString("kbd "); // moves past the 4-byte header
			// The number of codes read comes from actionNames, not from the record, so callers
			// must pass the same list that was used when saving.
			keyCodes = new int[actionNames.length];
			for (int count = 0; count < keyCodes.length; count++)
			{
				keyCodes[count] = buffer.readInt();
			}
			pointerEnabled = false;
			keyEnabled = true;
			keyFile.close();
		}
		else if (settings.startsWith("tch"))
		{
			pointerEnabled = true;
			keyEnabled = false;
			keyFile.close();
		}
		else { failed = true; keyFile.close(); }
		return failed;
	}
	/**
	 * Saves key configuration to permanent storage
	**/
	private static void saveKeyConfig()
	{
		// The record is a four-character header followed, for keys, by one four-byte int per
		// action; getData returns the whole 1000-byte array, so the unused tail is stored as
		// zeros.
		if (pointerEnabled)
		{
			ByteBuffer buffer = new ByteBuffer(1000);
			if (sensorHelper != null) buffer.writeString("tcha");
			else buffer.writeString("tch ");
			RecordStoreFile keyFile = new RecordStoreFile("kbd");
			keyFile.open();
			// Deleting and reopening empties the store, so the added record becomes record 1, the
			// one loadKeyConfig reads.
			keyFile.recreate();
			keyFile.addRecord(buffer.getData());
			keyFile.close();
		}
		else
		{
			ByteBuffer buffer = new ByteBuffer(1000);
			if (sensorHelper != null) buffer.writeString("kbda");
			else buffer.writeString("kbd ");
			for (int count = 0; count < keyCodes.length; count++)
			{
				buffer.writeInt(keyCodes[count]);
			}
			RecordStoreFile keyFile = new RecordStoreFile("kbd");
			keyFile.open();
			keyFile.recreate();
			keyFile.addRecord(buffer.getData());
			keyFile.close();
		}
	}

    public final void onBack()
    {
        // exitOnBack comes from the constructor and decides whether back leaves the app or returns
        // to the canvas menu.
        if (exitOnBack) midlet.exit();
        else canvas.menu.show();
    }
}

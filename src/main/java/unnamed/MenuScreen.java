package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu screen used for the main menu and the in-game menu
**/
public abstract class MenuScreen extends Screen
{
	/**
	 * Called when an item is selected, or with index -1 on back
	**/
	public abstract void onSelect(String item, int index);
	/**
	 * Menu title and items
	**/
	private String title, items[];
	/**
	 * Selected item index
	**/
	private int selected;
	/**
	 * List view bounds and item height
	**/
	private int listTop, listBottom, itemHeight;
	/**
	 * Menu screen constructor
	**/
	public MenuScreen(String title, String[] items)
	{
		this.items = items;
		this.title = title;
		selected = 0;
	}
	/**
	 * Draws the menu screen
	**/
	public final void drawScreen(Graphics g)
	{
		g.setColor(fillColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// Font size steps up with screen height: under 170 small, under 400 medium, else large.
		if (screenHeight < 170) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		else if (screenHeight < 400) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		else g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		int standardHeight = g.getFont().getHeight();
		listTop = 6;
		listBottom = screenHeight - 6;
		if (title != null)
		{
			g.setColor(dimColor(192));
			g.drawString(title, screenWidth / 2, standardHeight / 2, Graphics.TOP | Graphics.HCENTER);
			// The title takes two text lines of space above the list box.
			listTop += standardHeight * 2;
		}
		g.setColor(dimColor(176));
		g.drawRect(5, listTop - 1, screenWidth-1-10, listBottom+1-listTop);
		g.setColor(dimColor(48));
		g.fillRect(6, listTop, screenWidth-12, listBottom-listTop);
		listTop += 2;
		listBottom -= 2;
		itemHeight = standardHeight;
		while (items.length * (itemHeight + 1) < listBottom - listTop) itemHeight++;
		int selectedColor = dimColor(80);
		int itemColor = dimColor(176);
		for (int count = 0; count < items.length; count++)
		{
			if (count == selected)
			{
				g.setColor(selectedColor);
				g.fillRoundRect(12, listTop + count * itemHeight, screenWidth-24, itemHeight, itemHeight/2, itemHeight/2);
				g.setColor(highlightColor);
				// The vertical offset centres the text inside an item taller than the font.
				g.drawString(items[count], screenWidth / 2, listTop + count * itemHeight + (itemHeight - standardHeight) / 2, Graphics.TOP | Graphics.HCENTER);
			}
			else
			{
				g.setColor(itemColor);
				g.drawString(items[count], screenWidth / 2, listTop + count * itemHeight + (itemHeight - standardHeight) / 2, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}
	/**
	 * Handles called when keys are pressed
	**/
	public final void keyPressed(int keyCode)
	{
		if (!keyEnabled) return; // Ignore keys when key input is disabled
		// Up and down wrap around, so the selection is always a valid index while items is
		// non-empty.
		if (keyCode == keyCodes[0]) if (selected-1 >= 0) selected--; else selected = items.length - 1; // Selection handler
		if (keyCode == keyCodes[1]) if (selected+1 < items.length) selected++; else selected = 0;
		// Select fires the callback without a repaint; the handler is expected to switch screens.
		if (keyCode == keyCodes[4]) onSelect(items[selected], selected); // Select the current item

		else if (keyCode == keyCodes[5]) onSelect("", -1); // Back/Exit button
		else canvas.repaint();
	}

	public final void onBack()
	{
        onSelect("", -1); 
	}
	/**
	 * Handles screen clicks
	**/
    public final void pointerPressed(int x, int y)
	{
		if (!pointerEnabled) return;
		for (int count = 0; count < items.length; count++)
		{
			// Strict comparisons make a tap exactly on an item border select nothing.
			if (listTop + count * itemHeight < y && y < listTop + (count + 1) * itemHeight)
            {
				selected = count;
				canvas.repaint();
				onSelect(items[selected], selected);
				return;
            }
		}
	}
}

/*
 * Lays out numbered level cells at the largest square size that fits the framed area, then lets
 * the player move a cursor with keys or tap a cell to choose a level. drawScreen recomputes
 * cellSize, cellGap, columns and rows on every draw, and both input handlers use the values from
 * the last draw. Cells are numbered row by row from 1; ids above totalLevels are not drawn, and
 * those above unlockedLevels show as locked and cannot be chosen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows a grid of evenly scaled level cells
**/
public abstract class LevelGridScreen extends Screen
{
	/**
	 * Level selection event handler
	**/
	public abstract void onLevelSelected(int levelNumber);
	/**
	 * Number of levels and level unlock status
	**/
	private String heading;
	private int totalLevels, selectedLevel, unlockedLevels;
	/**
	 * Level selection menu state
	**/
	private int headerHeight, cellSize, cellGap, rows, columns, cursorColumn, cursorRow;
	/**
	 * Grid menu screen constructor
	**/
	public LevelGridScreen(String heading, int numberOfLevels, int levelsUnlocked)
	{
		totalLevels = numberOfLevels;
		unlockedLevels = levelsUnlocked;
		if (heading != null) this.heading = heading;
		selectedLevel = 1;
		// selectedLevel starts at the highest unlocked level when that is within the total, else
		// at 1; the cursor itself starts on cell 1.
		if (levelsUnlocked <= totalLevels) selectedLevel = levelsUnlocked;
	}
	/**
	 * Draws the level view
	**/
	public final void drawScreen(Graphics g)
	{
		g.setColor(fillColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (screenHeight < 170) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		else if (screenHeight < 340) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		else g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		int standardHeight = g.getFont().getHeight();
		headerHeight = 0;
		if (heading != null)
		{
			headerHeight += standardHeight;
			headerHeight += standardHeight / 2;
		}
		// Draw title
		if (heading != null)
		{
			g.setColor(dimColor(192));
			g.drawString(heading, screenWidth / 2, headerHeight - standardHeight, Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(dimColor(176));
		g.drawRect(5, 5 + headerHeight, screenWidth-11, screenHeight-(11+headerHeight));
		g.setColor(dimColor(48));
		g.fillRect(6, 6 + headerHeight, screenWidth-12, screenHeight-(12+headerHeight));
		
		int x = 12;
		int y = headerHeight + 12;
		int width = screenWidth - 24;
		int height = screenHeight - (headerHeight + 12 + 12);
		g.setColor(highlightColor);
		
		// Starts from the side of a square whose area is the space per level, then shrinks it by
		// one pixel until the grid holds every level, with a gap of a fifth of the cell. E.g. a
		// 216 by 296 area with 20 levels starts at 56 (3 by 4) and stops at 44: gap 8, 208/52 = 4
		// columns, 288/52 = 5 rows.
		cellSize = (int)Math.sqrt((width * height) / totalLevels);
		while(true)
		{
			cellGap = (int)(0.2 * cellSize);
			columns = (width - cellGap) / (cellSize + cellGap);
			rows = (height - cellGap) / (cellSize + cellGap);
			if (columns * rows >= totalLevels) break;
			else cellSize--;
		}
		// Columns form the outer loop, but ids are row-major: column + row * columns + 1.
		for (int count = 0; count < columns; count++)
		{
			for (int count2 = 0; count2 < rows; count2++)
			{
				// Draw cursor
				if (count == cursorColumn && count2 == cursorRow)
				{
					drawCell(g, x + cellGap + (count * (cellSize + cellGap)), y + cellGap + (count2 * (cellSize + cellGap)),
															cellSize, cellSize, count + (count2 * columns) + 1, true);
				}
				else
				{
					drawCell(g, x + cellGap + (count * (cellSize + cellGap)), y + cellGap + (count2 * (cellSize + cellGap)),
															cellSize, cellSize, count + (count2 * columns) + 1, false);
				}
			}
		}
	}
	/**	
	 * Fills one cell of the grid
	**/
	private void drawCell(Graphics g, int x, int y, int width, int height, int cellId, boolean selected)
	{
		// Out of range check
		if (cellId > totalLevels) return;
		if (selected)
		{
			g.setColor(dimColor(80));
			g.fillRoundRect(x, y, width, height, width / 2, height / 2);
			g.setColor(highlightColor);
		}
		else
		{
			g.setColor(dimColor(128));
		}
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int standardHeight = g.getFont().getHeight();
		// Locked cells show the number above '(locked)' in the small font; unlocked ones use the
		// medium font, placed using the small font's height.
		if (cellId > unlockedLevels)
		{
			g.drawString("" + cellId, x + (width/2), y + (height/2) - standardHeight, Graphics.TOP | Graphics.HCENTER);
			g.drawString("(locked)", x + (width/2), y + (height/2), Graphics.TOP | Graphics.HCENTER);
		}
		else
		{
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			g.drawString("" + cellId, x + (width/2), y + ((height-standardHeight)/2), Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(highlightColor);
		g.drawRoundRect(x, y, width, height, width / 2, height / 2);
	}
	/**
	 * Handles keypress events
	**/
	public final void keyPressed(int keyCode)
	{
		if (!keyEnabled) return;
		// keyCodes is ordered up, down, left, right, select; each key matches at most one branch
		// because the key configuration screen rejects duplicate codes.
		if (keyCode == keyCodes[0])
		{
			if (cursorRow > 0) cursorRow--;
		}
		if (keyCode == keyCodes[1])
		{
			cursorRow++;
			// A move that would land past the last level or outside the grid is undone; e.g. with
			// 20 levels in 4 columns, down from cell 17 would reach 21 and is reverted.
			if (cursorColumn + (cursorRow * columns) + 1 > totalLevels) cursorRow--;
			if (cursorRow >= rows) cursorRow--;
		}
		if (keyCode == keyCodes[2])
		{
			if (cursorColumn > 0) cursorColumn--;
		}
		if (keyCode == keyCodes[3])
		{
			cursorColumn++;
			if (cursorColumn + (cursorRow * columns) + 1 > totalLevels) cursorColumn--;
			if (cursorColumn >= columns) cursorColumn--;
		}
		canvas.repaint();
		if (keyCode == keyCodes[4])
		{
			selectedLevel = cursorColumn + (cursorRow * columns) + 1;
			if (selectedLevel > unlockedLevels) return;
			onLevelSelected(selectedLevel);
		}
	}
	/**
	 * Handles hits on the touchscreen
	**/
	public final void pointerPressed(int x, int y)
	{
		if (!pointerEnabled) return;
		int startX = 12;
		int startY = headerHeight + 12;
		// Uses the layout from the last draw; taps left, above or right of the grid are ignored.
		if (x < startX || y < startY || x - startX >= columns * (cellSize + cellGap)) return;
		// Each pitch of cellSize + cellGap maps to one cell, leading gap included; e.g. with cell
		// 44 and gap 8, x = 120 gives (120 - 12) / 52 = column 2. A tap below the grid gives an id
		// past totalLevels, which is ignored after the cursor moves.
		cursorColumn = (x - startX) / (cellSize + cellGap);
		cursorRow = (y - startY) / (cellSize + cellGap);
		selectedLevel = cursorColumn + (cursorRow * columns) + 1;
		canvas.repaint();
		if (selectedLevel > totalLevels) return;
		if (selectedLevel > unlockedLevels) return;
		onLevelSelected(selectedLevel);
	}

    public final void onBack()
    {
        canvas.menu.show();
    }
}

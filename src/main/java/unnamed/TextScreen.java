/*
 * Draws a body of text word-wrapped inside a framed box, and passes any key press, touch or back
 * action to onDismiss. drawScreen does the wrapping itself, one line per pass, using character
 * widths measured once per draw.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text screen that shows a body of text
**/
public abstract class TextScreen extends Screen
{
	/**
	 * Called when dismissing this screen
	**/
	public abstract void onDismiss();
	/**
	 * Text to display
	**/
	private String text;
	/**
	 * Text screen constructor
	**/
	public TextScreen(String text)
	{
		this.text = text;
	}
	/**
	 * Draws this screen
	**/
	public final void drawScreen(Graphics g)
	{
		g.setColor(fillColor);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (screenHeight < 200 && screenWidth < 200) g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		else g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		// Draw outline
		g.setColor(dimColor(176));
		g.drawRect(5, 5, screenWidth-11, screenHeight-11);
		g.setColor(dimColor(48));
		g.fillRect(6, 6, screenWidth-12, screenHeight-12);
		// Draw text
		int indentOffset = 8;
		int position, lineStart, lineLength, xOffset, yOffset, yIncrement;
		Font font;
		// Null or empty text leaves just the empty frame.
		if (text == null) return;
		else if (text.length() == 0) return;
		screenWidth -= indentOffset * 2;
		screenHeight -= indentOffset * 2;
		int color = highlightColor;
		font = g.getFont();
		yIncrement = font.getHeight();
		yOffset = 0;
		char[] chars = new char[text.length()];
		text.getChars(0, text.length(), chars, 0);
		int[] charWidth = new int[chars.length];
		for (int count = 0; count < chars.length; count++)
		{
			charWidth[count] = font.charWidth(chars[count]);
		}
		position = 0;
		mainLoop:
		while (position < chars.length)
		{
			xOffset = 0;
			lineLength = 0;
			lineStart = position;
			String displayText;
			// Adds characters while the line still fits the width; a newline ends the line early
			// and is not drawn, and reaching the final character draws what remains and stops.
			while (xOffset + charWidth[position] <= screenWidth)
			{
				xOffset += charWidth[position];
				lineLength++;
				if (chars[position] == '\n')
				{
					lineLength--;
					// Draw until line break
					displayText = new String(chars, lineStart, lineLength);
					g.setColor(color);
					g.drawString(displayText, indentOffset, yOffset + indentOffset, Graphics.TOP | Graphics.LEFT);
					yOffset += yIncrement;
					position++;
					continue mainLoop;
				}
				if (position >= chars.length - 1)
				{
					// Draw last line of text
					displayText = new String(chars, lineStart, lineLength);
					g.setColor(color);
					g.drawString(displayText, indentOffset, yOffset + indentOffset, Graphics.TOP | Graphics.LEFT);
					break mainLoop;
				}
				position++;
			}
			int filterCount;
			// When a character overflows, the line is cut back to just after its last space, which
			// stays at the end of the drawn line; with no space the line breaks mid-word at the
			// width. E.g. width 100, 10-pixel characters and 'hello world again': 'hello worl'
			// fits, the cut leaves 'hello ', and the next line starts at 'world'.
			for (filterCount = lineLength - 1; filterCount >= 0; filterCount--)
			{
				if (chars[lineStart + filterCount] == ' ')
				{
					lineLength = filterCount + 1;
					position = lineStart + lineLength;
					break;
				}
			}
			// Draw until word wrap
			displayText = new String(chars, lineStart, lineLength);
			g.setColor(color);
			g.drawString(displayText, indentOffset, yOffset + indentOffset, Graphics.TOP | Graphics.LEFT);
			yOffset += yIncrement;
		}
	}
	/**
	 * Key press handler
	**/
	public final void keyPressed(int keyCode)
	{
		// Any key dismisses while key input is enabled; otherwise the press is ignored.
		if (!keyEnabled) return;
		onDismiss();
	}
	/**
	 * Pointer hit handler
	**/
	public final void pointerPressed(int x, int y)
	{
		if (!pointerEnabled) return;
		onDismiss();
	}

    public final void onBack()
    {
        onDismiss();
    }
}

/*
 * A text screen whose dismissal shows the game's main menu again.
 */
package myApp;

import unnamed.TextScreen;

final class
ThanksScreen
	extends TextScreen
{
	private final MazeCanvas game;

	ThanksScreen(MazeCanvas game, String text)
	{
		super(text);
		this.game = game;
	}

	public final void
	onDismiss()
	{
		game.menu.show();
	}
}

package myApp;

import unnamed.TextScreen;

final class
BackCommand
	extends TextScreen
{
	private final MazeCanvas game;

	BackCommand(MazeCanvas game, String text)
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

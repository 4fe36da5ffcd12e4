/*
 * Links the key configuration screen to the maze game. After keys are configured or loaded, it
 * adds pointer commands when pointers are enabled, then shows the controls help or the game menu.
 */
package myApp;

import unnamed.KeyConfigScreen;

final class
GameScreen
	extends	KeyConfigScreen
{
	private final MazeCanvas game;

	GameScreen(MazeCanvas game, boolean isTouchScreen)
	{
		super(true);
		this.game = game;
	}

	public final void
	onConfigured()
	{
		if (pointerEnabled)
			game.initCommands();
		new PlayMenuItem(this, game.controlsHelpText()).show();
	}

	public final void onConfigLoaded() {
		if (pointerEnabled)
			game.initCommands();
		game.menu.show();
	}

	final MazeCanvas
	getGame()
	{
		return game;
	}
}

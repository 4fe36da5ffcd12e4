package myApp;

import unnamed.GridData;

final class
ScoreScreen
	extends MazeScene
{
	private final MazeCanvas game;

	final MazeCanvas
	getGame()
	{
		return game;
	}

	ScoreScreen(MazeCanvas game, GridData grid, int level)
	{
		super(grid, level);
		this.game = game;
	}
	public final void
	onExit()
	{
		new ScoreCommand(this, game.thanksText).show();
	}

	public final void
	onLevelComplete()
	{
		// Advance first, then compare, so the saved selection only ever grows to the highest level
		// reached.
		game.level++;
		if (game.level > game.lastSelection)
		{
			game.lastSelection = game.level;
			// Persists the new highest level so the level menu can start there later.
			MazeCanvas.saveValue(game.lastSelection);
		}
		game.buildMaze();
	}

	public final void
	onRestart()
	{
		game.buildMaze();
	}

}

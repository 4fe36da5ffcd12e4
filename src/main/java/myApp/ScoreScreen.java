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
		// Advance first, then compare, so the saved highest level reached only ever grows.
		game.level++;
		if (game.level > game.highestLevel)
		{
			game.highestLevel = game.level;
			// Persists the new highest level so the level menu can start there later.
			MazeCanvas.saveValue(game.highestLevel);
		}
		game.buildMaze();
	}

	public final void
	onRestart()
	{
		game.buildMaze();
	}

}
